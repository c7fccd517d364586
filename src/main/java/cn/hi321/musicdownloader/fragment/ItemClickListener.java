/*
 * Callback taking the clicked row's view and its adapter position.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

interface ItemClickListener {
    void onItemClick(View view, int position);
}
