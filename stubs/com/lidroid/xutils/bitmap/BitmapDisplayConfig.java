package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for xUtils 2's BitmapDisplayConfig, under the names the app calls: a() sets the
 * drawable shown while an image loads, b() the one shown when it fails.
 */
public class BitmapDisplayConfig {
    private Drawable loadingDrawable;
    private Drawable failedDrawable;

    public void a(Drawable drawable) {
        loadingDrawable = drawable;
    }

    public void b(Drawable drawable) {
        failedDrawable = drawable;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public Drawable getFailedDrawable() {
        return failedDrawable;
    }
}
