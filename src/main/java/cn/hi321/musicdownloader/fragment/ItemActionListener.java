/*
 * Handles taps on four parts of a downloaded-song row, reading the row position from the tapped
 * view's tag. Each branch defers its work to AdManager.showAd with its own callback. btn_acion
 * toggles the row's mark through SelectItemCallback and layoutA shares the song's file through
 * ShareFileCallback. The other two pass either the position or the song and view to their
 * callbacks.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdManager;
import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

class ItemActionListener implements View.OnClickListener {
    final SongAdapter adapter;

    ItemActionListener(SongAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        int id = v.getId();
        // Every view wired to this listener gets an Integer position tag in SongAdapter.getView,
        // which this cast requires.
        int position = ((Integer) v.getTag()).intValue();
        MusicDownLoaded music = (MusicDownLoaded) this.adapter.fragment.songs.get(position);
        SongAdapter songAdapter;
        switch (id) {
            case R.id.btn_download:
                AdManager.showAd(this.adapter.fragment.getActivity(), new SongPlayAtPositionCallback(this, position));
                break;
            case R.id.layoutB:
                songAdapter = this.adapter;
                AdManager.showAd(songAdapter.fragment.getActivity(), new SongPopupCallback(this, music, v));
                break;
            case R.id.btn_acion:
                AdManager.showAd(this.adapter.fragment.getActivity(), new SelectItemCallback(this, position));
                break;
            case R.id.layoutA:
                AdManager.showAd(this.adapter.fragment.getActivity(), new ShareFileCallback(this, music));
            default:
                break;
        }

    }
}
