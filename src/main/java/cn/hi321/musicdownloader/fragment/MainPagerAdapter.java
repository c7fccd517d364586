/*
 * Pages the main fragment's fixed array of child fragments: the page count is the array length and
 * each position returns the same pre-built instance, so positions must lie within the array.
 */
package cn.hi321.musicdownloader.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainFragment fragment;

    MainPagerAdapter(MainFragment fragment, FragmentManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.fragment.fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragment.fragments[position];
    }
}
