/*
 * Defers a search result's download until AdManager.showAd has been handed a DownloadTaskCallback,
 * which keeps the clicked view so its holder tag can be read later.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdManager;

class DownloadClickListener implements View.OnClickListener {
    final SearchFragment.SearchAdapter adapter;

    DownloadClickListener(SearchFragment.SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        AdManager.showAd(this.adapter.fragment.getActivity(), new DownloadTaskCallback(this, view));
    }
}
