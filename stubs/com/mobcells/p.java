package com.mobcells;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the mobcells ad SDK's entry points, an ad service that is not rebuilt here. It has
 * no ads of its own: a(activity, showOwnAd, callback) answers at once with 10001 when the app's
 * own interstitial should show and with a skip otherwise, and the lifecycle calls do nothing.
 */
public class p {
    public static final int SHOW_OWN_AD = 10001;
    public static final int SKIP = 10002;

    public static void a(Activity activity, boolean showOwnAd, j callback) {
        callback.a(showOwnAd ? SHOW_OWN_AD : SKIP);
    }

    public static void a(Activity activity, View bannerView) {
    }

    public static void a(Activity activity) {
    }
}
