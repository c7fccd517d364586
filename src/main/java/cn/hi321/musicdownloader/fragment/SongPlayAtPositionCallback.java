/*
 * Ad callback that plays a downloaded song. Whatever the event code, it takes the song at the
 * stored position in the fragment's songs list, converts it with SongManageFragment.toMusic into
 * MyApplication.playingMusic and starts ListenMusicActivity. The position is fixed when the
 * callback is created, so it is read against the list as it is when the callback fires.
 */
package cn.hi321.musicdownloader.fragment;

import android.content.Intent;

import cn.hi321.musicdownloader.AdStateListener;
import cn.hi321.musicdownloader.ListenMusicActivity;
import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

class SongPlayAtPositionCallback
  implements AdStateListener
{
  final ItemActionListener owner;
  final int position;
  
  SongPlayAtPositionCallback(ItemActionListener owner, int position)
  {
    this.owner = owner;
    this.position = position;
  }
  
  @Override
  public void onAdEvent(int event)
  {
	  Intent intent = new Intent(owner.adapter.fragment.getActivity(), ListenMusicActivity.class);
        MusicDownLoaded music = (MusicDownLoaded)owner.adapter.fragment.songs.get(position);
        MyApplication.playingMusic = SongManageFragment.toMusic(owner.adapter.fragment, music);
        owner.adapter.fragment.startActivity(intent);
  }
  
}
