/*
 * Callback taking the selected row's view and its adapter position.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

interface ItemSelectListener {
    void onItemSelected(View view, int position);
}
