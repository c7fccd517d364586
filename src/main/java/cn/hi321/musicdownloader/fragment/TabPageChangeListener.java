/*
 * Restyles the main fragment's tab bar when the pager settles on a page: every tab label is reset
 * to the normal colour, the selected one gets the selected colour, and the count badge and both
 * tab backgrounds switch between search and download styling. Scroll progress and scroll-state
 * callbacks are ignored.
 */
package cn.hi321.musicdownloader.fragment;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.support.v4.view.ViewPager;

import cn.hi321.musicdownloader.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment fragment;

    TabPageChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(11)
    public void onPageSelected(int position) {
        // Resetting all labels first leaves exactly one highlighted, whatever the number of tabs.
        int i = 0;
        while(true) {
            if(i < this.fragment.tabTexts.length) {
                this.fragment.tabTexts[i].setTextColor(this.fragment.getResources().getColor(R.color.tab_text_normal));
                ++i;
                continue;
            }

            break;
        }

        this.fragment.tabTexts[position].setTextColor(this.fragment.getResources().getColor(R.color.tab_text_selected));
        // Page 0 gets search styling with white count text; any other position, such as 1, gets
        // download styling. tabViews indices 0 and 1 are used directly, so both must exist.
        if(position == 0) {
            this.fragment.countContainer.setBackgroundResource(R.drawable.count_bg_search);
            this.fragment.countText.setTextColor(Color.parseColor("#ffffff"));
            this.fragment.tabViews[0].setBackgroundResource(R.drawable.tab_search_selected);
            this.fragment.tabViews[1].setBackgroundResource(R.drawable.tab_download_normal);
        }
        else {
            this.fragment.countContainer.setBackgroundResource(R.drawable.count_bg_download);
            this.fragment.countText.setTextColor(Color.parseColor("#Ef6C6A"));
            this.fragment.tabViews[0].setBackgroundResource(R.drawable.tab_search_normal);
            this.fragment.tabViews[1].setBackgroundResource(R.drawable.tab_download_selected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
