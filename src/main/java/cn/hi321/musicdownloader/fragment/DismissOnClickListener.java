package cn.hi321.musicdownloader.fragment;

import android.view.View;

/**
 * Click handler whose only job is to close the adapter's popup window.
 */
class DismissOnClickListener
  implements View.OnClickListener
{
  final SongAdapter adapter;
  
  DismissOnClickListener(SongAdapter paramSongAdapter)
  {
    adapter = paramSongAdapter;
  }
  
  @Override
  public void onClick(View paramView)
  {
    adapter.popupWindow.dismiss();
  }
}
