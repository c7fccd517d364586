/*
 * Keeps SearchFragment's clear button in step with the search input after every edit. Only
 * afterTextChanged does work; the other two callbacks are empty.
 */
package cn.hi321.musicdownloader.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the keyword input holds text.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE frees the button's space while the input is empty, and typing
        // one character shows it again.
        this.fragment.clearInputButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
