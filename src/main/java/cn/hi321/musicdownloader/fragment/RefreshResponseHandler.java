/*
 * Handles a scraped HTML page fetched as a further page of results: each play item found becomes a
 * Music entry appended to the shared result list, and the page counter then moves on. An empty
 * page instead turns the adapter's footer off, which stops the scroll listener from asking for
 * more. Failures are ignored.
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

class RefreshResponseHandler extends RequestCallBack<String> {
    final SearchFragment fragment;

    RefreshResponseHandler(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        List players = MusicHtmlParser.parsePlayItems(responseInfo.result);
        if(players.size() == 0) {
            this.fragment.resultAdapter.footerLayout.setVisibility(View.GONE);
            this.fragment.resultAdapter.setHasFooter(false);
            this.fragment.resultAdapter.notifyDataSetChanged();
        }
        else {
            Iterator iter = players.iterator();
            while(true) {
                if(!iter.hasNext()) {
                    this.fragment.resultAdapter.notifyDataSetChanged();
                    // pageNumber advances only after a non-empty page, so an empty page keeps the
                    // counter where it was.
                    this.fragment.pageNumber = this.fragment.pageNumber + 1;
                    return;
                }

                String item = (String)iter.next();
                Music music = new Music();
                music.setArtistName(MusicHtmlParser.parseArtist(item));
                // Double quotes are stripped from album and track names; duration is not scraped,
                // so it is set to "0".
                music.setAlbumName(MusicHtmlParser.parseAlbum(item).replaceAll("\"", ""));
                music.setName(MusicHtmlParser.parseTrackName(item).replaceAll("\"", ""));
                music.setAudiodownload(MusicHtmlParser.parseLink(item));
                music.setDuration("0");
                music.setTrackLink(MusicHtmlParser.parseTrackUrl(item));
                SearchFragment.searchResults.add(music);
            }
        }
    }
}
