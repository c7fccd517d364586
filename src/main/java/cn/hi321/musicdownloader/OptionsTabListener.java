/*
 * Switches MainActivity to the options tab on any ad-state event: it highlights the third icon,
 * hides the hint, sets the title to the options string and swaps in optionsFragment.
 */
package cn.hi321.musicdownloader;

import android.graphics.Color;
import android.view.View;

class OptionsTabListener implements AdStateListener {
    OptionsTabListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void onAdEvent(int state) {
        mainActivity.iconTwo.setBackgroundColor(Color.parseColor("#00ffffff"));
        mainActivity.iconOne.setBackgroundColor(Color.parseColor("#00ffffff"));
        mainActivity.iconThree.setBackgroundColor(Color.parseColor("#Ef6c6a"));

        mainActivity.findViewById(R.id.rl_ad_hint).setVisibility(View.INVISIBLE);
        mainActivity.titleText.setText(mainActivity.getResources().getString(R.string.options));

        // pendingFragment must be set before the call, because it is what switchFragment receives
        // as the target.
        mainActivity.pendingFragment = mainActivity.optionsFragment;
        mainActivity.switchFragment(mainActivity.currentFragment, mainActivity.pendingFragment);
    }

    final MainActivity mainActivity;
}
