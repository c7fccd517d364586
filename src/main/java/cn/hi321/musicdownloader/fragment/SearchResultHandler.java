/*
 * Handles a scraped HTML page loaded as the next page of results: play items are appended to the
 * shared result list, not replacing it. An empty page disables the adapter's footer so scrolling
 * stops asking for more; otherwise the page counter advances, results are shown, and the adapter
 * is either refreshed with its footer re-enabled or, on first use, created, attached and wired to
 * PagedResultClickListener. Failure shows the empty state and exceptions are printed.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.Utils.MusicHtmlParser;
import cn.hi321.musicdownloader.bean.Music;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Iterator;
import java.util.List;

class SearchResultHandler extends RequestCallBack<String> {
    final SearchFragment fragment;

    SearchResultHandler(SearchFragment fragment) {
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
            List list = MusicHtmlParser.parsePlayItems(responseInfo.result);
            Iterator iter = list.iterator();
            while(true) {
                if(!iter.hasNext()) {
                    // The emptiness test uses this page's list, not the shared one, so earlier
                    // results stay on screen when the page adds nothing.
                    if(list.size() == 0) {
                        this.fragment.resultAdapter.footerLayout.setVisibility(View.GONE);
                        this.fragment.resultAdapter.setHasFooter(false);
                        this.fragment.resultAdapter.notifyDataSetChanged();
                        return;
                    }
                    // The page added items, so the next scraped page is the following one.
                    this.fragment.pageNumber = this.fragment.pageNumber + 1;

                    if(SearchFragment.searchResults.size() == 0) {
                        this.fragment.showEmpty();
                        return;
                    }

                    this.fragment.showResults();
                    // With an adapter in place, break leads to the code after the loop, which
                    // turns the footer back on and notifies.
                    if(this.fragment.resultAdapter != null) {
                        break;
                    }

                    SearchFragment.SearchAdapter adapter = new SearchFragment.SearchAdapter(this.fragment);
                    this.fragment.resultAdapter = adapter;
                    this.fragment.resultList.setAdapter(adapter);
                    this.fragment.resultAdapter.setActionListener(new PagedResultClickListener(this));
                    return;
                }

                String item = (String)iter.next();
                Music music = new Music();
                // Fields are parsed from each item; quotes are stripped from album and track names
                // and duration is fixed at "0".
                music.setArtistName(MusicHtmlParser.parseArtist(item));
                music.setAlbumName(MusicHtmlParser.parseAlbum(item).replaceAll("\"", ""));
                music.setName(MusicHtmlParser.parseTrackName(item).replaceAll("\"", ""));
                music.setAudiodownload(MusicHtmlParser.parseLink(item));
                music.setDuration("0");
                music.setTrackLink(MusicHtmlParser.parseTrackUrl(item));
                SearchFragment.searchResults.add(music);
            }

            this.fragment.resultAdapter.setHasFooter(true);
            this.fragment.resultAdapter.notifyDataSetChanged();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
