/*
 * Switches MainActivity to its home tab on any ad-state event, ignoring the state value: it shows
 * the main fragment, highlights the first icon, clears the other two and hides the ad hint.
 */
package cn.hi321.musicdownloader;

import android.graphics.Color;
import android.view.View;

class HomeTabListener implements AdStateListener {
    HomeTabListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void onAdEvent(int state) {
        mainActivity.showMainFragment();

        mainActivity.iconOne.setBackgroundColor(Color.parseColor("#Ef6c6a"));
        mainActivity.iconTwo.setBackgroundColor(Color.parseColor("#00ffffff"));
        mainActivity.iconThree.setBackgroundColor(Color.parseColor("#00ffffff"));

        mainActivity.findViewById(R.id.rl_ad_hint).setVisibility(View.INVISIBLE);
    }

    final MainActivity mainActivity;
}
