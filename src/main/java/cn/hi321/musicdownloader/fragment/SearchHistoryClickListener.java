/*
 * Tap handler for a history row: it shows an ad via AdManager and, through SearchKeywordCallback,
 * searches the row's stored keyword once the ad flow calls back.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdManager;
import cn.hi321.musicdownloader.bean.SearchKeyWord;

class SearchHistoryClickListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;
    final SearchKeyWord word;

    SearchHistoryClickListener(SearchHistoryAdapter adapter, SearchKeyWord word) {
        super();
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        AdManager.showAd(this.adapter.fragment.getActivity(), new SearchKeywordCallback(this));
    }
}
