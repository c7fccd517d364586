/*
 * Callback for a tap on a download row, given the tapped view and the holder's adapter position.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

abstract interface DownloadRowClickListener
{
  public abstract void onItemClick(View view, int position);
}
