package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for xUtils 2's BitmapUtils (not served by any registry), written from this app's
 * calls: display() shows the config's loading drawable, fetches and decodes the image on a thread
 * of its own and shows it on the main thread, or the config's failure drawable. A view that has
 * been given another address since keeps that one.
 */
public class BitmapUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
    }

    public void display(final ImageView view, final String url, final BitmapDisplayConfig config) {
        view.setTag(url);
        view.setImageDrawable(config.getLoadingDrawable());
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // no image: the failure drawable shows
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url == null ? view.getTag() != null : !url.equals(view.getTag())) {
                            return;
                        }
                        if (loaded != null) {
                            view.setImageBitmap(loaded);
                        } else {
                            view.setImageDrawable(config.getFailedDrawable());
                        }
                    }
                });
            }
        }.start();
    }
}
