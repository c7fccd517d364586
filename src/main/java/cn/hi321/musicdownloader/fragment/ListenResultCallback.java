/*
 * Ad callback that opens ListenMusicActivity for the clicked download row. Whatever the event
 * code, it reads the holder from the clicked view's tag, converts that row's record with toMusic
 * into MyApplication.playingMusic and starts the activity; a view without a tag does nothing.
 */
package cn.hi321.musicdownloader.fragment;

import android.content.Intent;
import android.view.View;

import cn.hi321.musicdownloader.AdStateListener;
import cn.hi321.musicdownloader.ListenMusicActivity;
import cn.hi321.musicdownloader.application.MyApplication;

class ListenResultCallback
  implements AdStateListener
{
  final ListenClickListener owner;
  final View view;
  
  ListenResultCallback(ListenClickListener owner, View view)
  {
    this.owner = owner;
    this.view = view;
  }
  
  @Override
  public void onAdEvent(int event)
  {
	  if (view.getTag() != null)
      {
    DownloadViewHolder holder = (DownloadViewHolder) view.getTag();
    Intent intent = new Intent(owner.adapter.fragment.getActivity(), ListenMusicActivity.class);
        // playingMusic is assigned before startActivity, so the value is already in place when the
        // player activity is launched.
        MyApplication.playingMusic = DownLoadFragment.toMusic(DownloadDataManager.getInstance().getRecord(holder.position));
        owner.adapter.fragment.startActivity(intent);
      
      }
  }
  
}
