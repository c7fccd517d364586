package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (not served by any registry), with the members this app
 * calls. It takes the window's content inside itself, holds the menu layout, so that
 * findViewById() finds the menu's items, and toggle() shows the menu over the content's left side
 * or hides it again. It does not slide: mode, shadow, touch mode and fade only change the looks of
 * the real library, and are taken without effect.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_WINDOW = 0;

    private View menu;
    private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setMode(int mode) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setFadeDegree(float degree) {
    }

    /**
     * The menu is as wide as the screen less this offset.
     */
    public void setBehindOffset(int offset) {
        setBehindWidth(getResources().getDisplayMetrics().widthPixels - offset);
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        if (menu != null) {
            menu.getLayoutParams().width = width;
            menu.requestLayout();
        }
    }

    /**
     * Moves the window's content into this view, which takes its place in the window.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        menu.setVisibility(GONE);
        addView(menu, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT));
    }

    public void toggle() {
        menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
