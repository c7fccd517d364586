/*
 * Turns a tap on a download row into an ad display, handing the tapped view and position on in a
 * TaskMenuCallback.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdManager;

class DownloadItemClickListener implements DownloadRowClickListener {
    final DownLoadFragment fragment;

    DownloadItemClickListener(DownLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        AdManager.showAd(this.fragment.getActivity(), new TaskMenuCallback(this, view, position));
    }
}
