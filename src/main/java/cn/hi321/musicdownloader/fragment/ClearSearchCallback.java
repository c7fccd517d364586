package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdStateListener;

class ClearSearchCallback implements AdStateListener {
    final SearchFragment fragment;

    ClearSearchCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdEvent(int code) {
        // Empties the keyword box, refreshes the history list, then hides the result list.
        this.fragment.keywordInput.setText("");
        this.fragment.updateListVisibility();
        this.fragment.resultList.setVisibility(View.GONE);
    }
}
