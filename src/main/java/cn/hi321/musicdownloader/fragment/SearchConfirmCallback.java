/*
 * Ad-flow callback created when the keyboard's search action fires; it ignores the event code and
 * runs the fragment's search on the text view that sent the action, printing any DbException.
 */
package cn.hi321.musicdownloader.fragment;

import android.widget.TextView;

import cn.hi321.musicdownloader.AdStateListener;

import com.lidroid.xutils.exception.DbException;

class SearchConfirmCallback implements AdStateListener {
    final SearchEditorActionListener parent;
    final TextView view;

    SearchConfirmCallback(SearchEditorActionListener listener, TextView view) {
        super();
        this.parent = listener;
        this.view = view;
    }

    @Override
    public void onAdEvent(int code) {
        try {
            this.parent.fragment.performSearch(this.view);
        }
        catch(DbException e) {
            e.printStackTrace();
        }
    }
}
