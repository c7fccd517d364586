/*
 * Item click handler for the adapter built by SearchAllHandler; it shows the music popup for the
 * shared search result at the clicked position.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.Utils.MusicUtils;

class SimpleResultClickListener implements ItemClickListener {
    final SearchAllHandler handler;

    SimpleResultClickListener(SearchAllHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(View view, int position) {
        MusicUtils.showMusicPopup(this.handler.fragment.getActivity(), view, SearchFragment.searchResults.get(position), this.handler.fragment.getActivity());
    }
}
