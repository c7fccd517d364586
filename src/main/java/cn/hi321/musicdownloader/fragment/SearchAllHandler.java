/*
 * Handles a scraped HTML result page used as a fresh search: it replaces the shared result list
 * with the page's play items and shows either the results or the empty state. The loop's exit
 * branch does the finishing work; its break falls through to a data-set refresh of an existing
 * adapter, while the first search builds the adapter, attaches it to the list and wires item
 * clicks to SimpleResultClickListener. Any exception is printed.
 */
package cn.hi321.musicdownloader.fragment;

import cn.hi321.musicdownloader.Utils.MusicHtmlParser;
import cn.hi321.musicdownloader.bean.Music;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Iterator;

class SearchAllHandler extends RequestCallBack<String> {
    final SearchFragment fragment;

    SearchAllHandler(SearchFragment fragment) {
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
            // Clearing first means this page replaces, rather than extends, the previous results.
            SearchFragment.searchResults.clear();
            Iterator iter = MusicHtmlParser.parsePlayItems(responseInfo.result).iterator();
            while(true) {
                if(!iter.hasNext()) {
                    if(SearchFragment.searchResults.size() == 0) {
                        this.fragment.showEmpty();
                        return;
                    }
                    // The page added items, so the next scraped page is the following one.
                    this.fragment.pageNumber = this.fragment.pageNumber + 1;

                    this.fragment.showResults();
                    if(this.fragment.resultAdapter != null) {
                        // An existing adapter only needs notifying, which is done after the loop.
                        break;
                    }

                    SearchFragment.SearchAdapter adapter = new SearchFragment.SearchAdapter(this.fragment);
                    this.fragment.resultAdapter = adapter;
                    this.fragment.resultList.setAdapter(adapter);
                    this.fragment.resultAdapter.setActionListener(new SimpleResultClickListener(this));
                    return;
                }

                String item = (String)iter.next();
                Music music = new Music();
                // Each item is parsed field by field; quotes are stripped from album and track
                // names and duration is fixed at "0".
                music.setArtistName(MusicHtmlParser.parseArtist(item));
                music.setAlbumName(MusicHtmlParser.parseAlbum(item).replaceAll("\"", ""));
                music.setName(MusicHtmlParser.parseTrackName(item).replaceAll("\"", ""));
                music.setAudiodownload(MusicHtmlParser.parseLink(item));
                music.setDuration("0");
                music.setTrackLink(MusicHtmlParser.parseTrackUrl(item));
                SearchFragment.searchResults.add(music);
            }

            this.fragment.resultAdapter.notifyDataSetChanged();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
