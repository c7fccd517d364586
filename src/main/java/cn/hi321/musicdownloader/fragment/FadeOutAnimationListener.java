package cn.hi321.musicdownloader.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the view to GONE when the animation ends, so it stops taking layout space. Start and
 * repeat need no action.
 */
class FadeOutAnimationListener implements Animation.AnimationListener {
    final SearchFragment fragment;
    final View view;

    FadeOutAnimationListener(SearchFragment fragment, View view) {
        super();
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
