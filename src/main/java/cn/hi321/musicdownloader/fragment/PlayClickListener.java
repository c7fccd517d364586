/*
 * Defers playing a search result until AdManager.showAd has been handed a PlayTaskCallback holding
 * the clicked view, whose tag supplies the song.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdManager;

class PlayClickListener implements View.OnClickListener {
    final SearchFragment.SearchAdapter adapter;

    PlayClickListener(SearchFragment.SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        AdManager.showAd(this.adapter.fragment.getActivity(), new PlayTaskCallback(this, view));
    }
}
