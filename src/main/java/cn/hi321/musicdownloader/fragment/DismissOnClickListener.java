/*
 * Click handler that only closes the song adapter's popup window, leaving the song list and the
 * database untouched.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

class DismissOnClickListener
  implements View.OnClickListener
{
  final SongAdapter adapter;
  
  DismissOnClickListener(SongAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    adapter.popupWindow.dismiss();
  }
}
