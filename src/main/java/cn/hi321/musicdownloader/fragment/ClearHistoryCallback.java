/*
 * Ad-flow callback that ignores the event code, passes the SearchKeyWord class to the fragment's
 * dbUtils.a, then refreshes the history list's visibility; a DbException is printed and the
 * refresh skipped.
 */
package cn.hi321.musicdownloader.fragment;

import cn.hi321.musicdownloader.AdStateListener;
import cn.hi321.musicdownloader.bean.SearchKeyWord;

import com.lidroid.xutils.exception.DbException;

class ClearHistoryCallback implements AdStateListener {
    final SearchFragment fragment;

    ClearHistoryCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdEvent(int code) {
        try {
            this.fragment.dbUtils.a(SearchKeyWord.class);
            this.fragment.updateListVisibility();
        }
        catch(DbException e) {
            e.printStackTrace();
        }
    }
}
