/*
 * Looks up the tapped row's song in fragment.songs by position and hands it, the row view and the
 * activity, passed twice, to MusicUtils.showDownloadedPopup.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

class SongItemClickListener implements AdapterView.OnItemClickListener {
    final SongManageFragment fragment;

    SongItemClickListener(SongManageFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MusicDownLoaded music = (MusicDownLoaded) this.fragment.songs.get(position);
        MusicUtils.showDownloadedPopup(this.fragment.getActivity(), view, music, this.fragment.getActivity());
    }
}
