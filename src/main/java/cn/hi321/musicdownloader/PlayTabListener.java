/*
 * Switches MainActivity to the play tab on any ad-state event: it highlights the second icon, sets
 * the title to the play string and swaps in songManageFragment.
 */
package cn.hi321.musicdownloader;

import android.graphics.Color;
import android.view.View;

class PlayTabListener implements AdStateListener {
    PlayTabListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void onAdEvent(int state) {
        mainActivity.iconOne.setBackgroundColor(Color.parseColor("#00ffffff"));
        mainActivity.iconTwo.setBackgroundColor(Color.parseColor("#Ef6c6a"));
        mainActivity.iconThree.setBackgroundColor(Color.parseColor("#00ffffff"));

        mainActivity.titleText.setText(mainActivity.getResources().getString(R.string.play));

        mainActivity.pendingFragment = mainActivity.songManageFragment;
        mainActivity.switchFragment(mainActivity.currentFragment, mainActivity.pendingFragment);

        // Unlike the other two tab listeners, this one shows the ad hint, and only after the
        // fragment switch.
        mainActivity.findViewById(R.id.rl_ad_hint).setVisibility(View.VISIBLE);
    }

    final MainActivity mainActivity;
}
