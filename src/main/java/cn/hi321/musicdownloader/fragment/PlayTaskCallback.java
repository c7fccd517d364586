/*
 * Opens NetListenMusicActivity for a tapped search result once the ad step reports back, whatever
 * its result code.
 */
package cn.hi321.musicdownloader.fragment;

import android.content.Intent;
import android.view.View;

import cn.hi321.musicdownloader.AdStateListener;
import cn.hi321.musicdownloader.NetListenMusicActivity;
import cn.hi321.musicdownloader.application.MyApplication;

class PlayTaskCallback implements AdStateListener {
    final PlayClickListener parent;
    final View view;

    PlayTaskCallback(PlayClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAdEvent(int result) {
        if (view.getTag() != null) {
            SearchViewHolder holder = (SearchViewHolder) view.getTag();
            Intent intent = new Intent(parent.adapter.fragment.getActivity(), NetListenMusicActivity.class);
            // The song travels through the static MyApplication.playingMusic rather than the
            // intent, so it is set before the activity starts.
            MyApplication.playingMusic = holder.music;
            parent.adapter.fragment.startActivity(intent);
        }
    }
}
