/*
 * Ad-flow callback for a history tap: it ignores the event code, copies the stored keyword into
 * the search box and starts a search for it.
 */
package cn.hi321.musicdownloader.fragment;

import cn.hi321.musicdownloader.AdStateListener;

class SearchKeywordCallback implements AdStateListener {
    final SearchHistoryClickListener handler;

    SearchKeywordCallback(SearchHistoryClickListener listener) {
        this.handler = listener;
    }

    @Override
    public void onAdEvent(int code) {
        String keyword = this.handler.word.getStrSearch();
        this.handler.adapter.fragment.keywordInput.setText(keyword);
        SearchFragment.startSearch(this.handler.adapter.fragment, keyword);
    }
}
