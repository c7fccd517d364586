package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdStateListener;
import cn.hi321.musicdownloader.Utils.MusicUtils;

class TaskMenuCallback implements AdStateListener {
    final DownloadItemClickListener parent;
    final View view;
    final int position;

    TaskMenuCallback(DownloadItemClickListener parent, View view, int position) {
        this.parent = parent;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAdEvent(int result) {
        // position is passed to DownloadDataManager.getRecord, so it must still be a valid record
        // index when the ad finishes.
        MusicUtils.showTrackPopup(parent.fragment.getActivity(), view, DownloadDataManager.getInstance().getRecord(position), parent.fragment.getActivity());
    }
}
