/*
 * Handles the first response of a keyword search, parsed as a track list by MusicUtils. It
 * replaces the shared results, records paging state, shows the list and creates or refreshes the
 * result adapter, adding the loaded native ad view as a header when there is one. A thin result
 * also triggers the scraped first-page search for the same keyword, while no tracks at all hands
 * over to refreshResults. HTTP failure shows the empty state.
 */
package cn.hi321.musicdownloader.fragment;

import android.util.Log;

import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.application.MyApplication;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.StringReader;
import java.util.List;

class SearchResponseHandler extends RequestCallBack<String> {
    final SearchFragment fragment;
    final String keyword;

    SearchResponseHandler(SearchFragment fragment, String keyword) {
        super();
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.fragment.showEmpty();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            SearchFragment.searchResults.clear();
            List tracks = MusicUtils.parseTracks(new StringReader(responseInfo.result));
            if(tracks != null && tracks.size() != 0) {
                // offset is set to searchLimit only on a full page, e.g. 20 tracks with a limit of
                // 20 gives offset 20; a shorter page leaves offset as it was.
                if(tracks.size() == MyApplication.searchLimit) {
                    this.fragment.offset = MyApplication.searchLimit;
                }

                this.fragment.resultCount = tracks.size();
                SearchFragment.searchResults.addAll(tracks);
                this.fragment.showResults();
                // Few results: fetch more for the same keyword
                if(SearchFragment.searchResults.size() <= 6) {
                    this.fragment.searchFirstPage(this.keyword);
                }

                // The first search builds the adapter and binds item clicks; later searches reuse
                // it and scroll back to the top.
                if(this.fragment.resultAdapter == null) {
                    SearchFragment.SearchAdapter adapter = new SearchFragment.SearchAdapter(this.fragment);
                    this.fragment.resultAdapter = adapter;
                    this.fragment.resultList.setAdapter(adapter);
                    this.fragment.resultAdapter.setActionListener(new SearchListClickListener(this));
                }
                else {
                    this.fragment.resultAdapter.notifyDataSetChanged();
                    this.fragment.resultList.smoothScrollToPosition(0);
                }

                // adView is set by FacebookAdListener once the ad loads, so results that arrive
                // earlier get no header.
                if(this.fragment.adView != null) {
                    this.fragment.resultAdapter.setHeaderView(this.fragment.adView);
                    this.fragment.resultAdapter.setHasHeader(true);
                    this.fragment.resultAdapter.notifyDataSetChanged();
                    this.fragment.resultList.smoothScrollToPosition(0);
                }
            }
            else {
                this.fragment.resultCount = 0;
                this.fragment.refreshResults(this.keyword);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            Log.i("Exception", e.toString());
            // The results were cleared above, so the list learns of it and the empty view shows.
            if(this.fragment.resultAdapter != null) {
                this.fragment.resultAdapter.notifyDataSetChanged();
            }
            this.fragment.showEmpty();
        }
    }
}
