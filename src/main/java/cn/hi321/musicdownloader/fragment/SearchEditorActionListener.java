package cn.hi321.musicdownloader.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.hi321.musicdownloader.AdManager;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // The search runs only after the ad flow calls back.
        // Other actions return false, so default handling still applies.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            AdManager.showAd(this.fragment.getActivity(), new SearchConfirmCallback(this, view));
            handled = true;
        }

        return handled;
    }
}
