/*
 * Ad-flow callback that ignores the event code and switches the main fragment's pager to its first
 * page.
 */
package cn.hi321.musicdownloader.fragment;

import cn.hi321.musicdownloader.AdStateListener;

class SelectFirstTabCallback implements AdStateListener {
    final MainFragment fragment;

    SelectFirstTabCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdEvent(int code) {
        this.fragment.viewPager.setCurrentItem(0);
    }
}
