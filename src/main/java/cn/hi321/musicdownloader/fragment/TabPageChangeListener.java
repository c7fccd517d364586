package cn.hi321.musicdownloader.fragment;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * Keeps the tab strip in step with the pager. Every label is first reset to the unselected colour
 * and then the current one is highlighted, so exactly one label stands out.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment fragment;

    TabPageChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(11)
    public void onPageSelected(int position) {
        int i = 0;
        while(true) {
            if(i < this.fragment.tabTexts.length) {
                this.fragment.tabTexts[i].setTextColor(this.fragment.getResources().getColor(2131493091));
                ++i;
                continue;
            }

            break;
        }

        // position indexes tabTexts directly, so the pager must never have more pages than there
        // are tab labels.
        this.fragment.tabTexts[position].setTextColor(this.fragment.getResources().getColor(2131493092));
        // There are only two background sets: page 0 gets one, and every other position gets the
        // other.
        if(position == 0) {
            this.fragment.countContainer.setBackgroundResource(2130837576);
            this.fragment.countText.setTextColor(Color.parseColor("#ffffff"));
            this.fragment.tabViews[0].setBackgroundResource(2130837663);
            this.fragment.tabViews[1].setBackgroundResource(2130837666);
        }
        else {
            this.fragment.countContainer.setBackgroundResource(2130837577);
            this.fragment.countText.setTextColor(Color.parseColor("#Ef6C6A"));
            this.fragment.tabViews[0].setBackgroundResource(2130837665);
            this.fragment.tabViews[1].setBackgroundResource(2130837664);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
