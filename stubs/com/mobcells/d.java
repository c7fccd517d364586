package com.mobcells;

import android.content.Context;

/**
 * Stand-in for the mobcells ad SDK's remote settings, an ad service that is not rebuilt here: no
 * setting is ever received, so a(context, key, default) returns the default, and the session
 * limits that AdManager compares its count with are fixed.
 */
public class d {
    public static String a(Context context, String key, String defaultValue) {
        return defaultValue;
    }

    /**
     * The session limit before the first completed ad.
     */
    public static int a() {
        return 0;
    }

    /**
     * The session limit after it.
     */
    public static int b() {
        return 1;
    }
}
