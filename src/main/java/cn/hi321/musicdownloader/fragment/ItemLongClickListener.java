/*
 * Callback for a long press on a download row, given the pressed view and its adapter position.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

abstract interface ItemLongClickListener
{
  public abstract void onItemLongClick(View view, int position);
}
