/*
 * Ad callback that, whatever the event code, opens the song adapter's popup for the song and
 * anchor view captured when the callback was created.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdStateListener;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

class SongPopupCallback
  implements AdStateListener
{
  final ItemActionListener owner;
  final MusicDownLoaded song;
  final View view;
  
  SongPopupCallback(ItemActionListener owner, MusicDownLoaded song, View view)
  {
    this.owner = owner;
    this.song = song;
    this.view = view;
  }
  
  @Override
  public void onAdEvent(int event)
  {
    owner.adapter.showPopup(song, view);
  }
}
