/*
 * Appends one further page of parsed tracks to the shared search results and keeps the fragment's
 * paging state. On failure the fragment shows its empty state.
 */
package cn.hi321.musicdownloader.fragment;

import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.application.MyApplication;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.StringReader;
import java.util.List;

class LoadMoreResponseHandler extends RequestCallBack<String> {
	final SearchFragment fragment;

	LoadMoreResponseHandler(SearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		this.fragment.showEmpty();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			List tracks = MusicUtils.parseTracks(new StringReader(
					responseInfo.result));
			// A full page advances offset by searchLimit, e.g. 20 becomes 40 with a limit of 20; a
			// short page is still appended but resets offset to 0; an empty page only resets it.
			if (tracks.size() == MyApplication.searchLimit) {
				this.fragment.offset = this.fragment.offset
						+ MyApplication.searchLimit;
				SearchFragment.searchResults.addAll(tracks);
				this.fragment.resultAdapter.notifyDataSetChanged();
			}else if (tracks.size() > 0) {
				this.fragment.offset = 0;
				SearchFragment.searchResults.addAll(tracks);
				this.fragment.resultAdapter.notifyDataSetChanged();

			} else {
				this.fragment.offset = 0;
			}
			// LoadMoreRunnable compares this page size with searchLimit to choose the next load.
			this.fragment.resultCount = tracks.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
