/*
 * Ad-flow callback that ignores the event code and runs the fragment's search with the view
 * captured at construction; a DbException from the search is printed and otherwise dropped.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdStateListener;

import com.lidroid.xutils.exception.DbException;

class PerformSearchCallback implements AdStateListener {
    final SearchFragment fragment;
    final View view;

    PerformSearchCallback(SearchFragment fragment, View view) {
        super();
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAdEvent(int code) {
        try {
            this.fragment.performSearch(this.view);
        }
        catch(DbException e) {
            e.printStackTrace();
        }
    }
}
