package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAd, an ad service that is not rebuilt
 * here. A load answers onAdLoaded on the main thread with a blank creative: plain text and no
 * images. A registered view reports its clicks to onAdClicked.
 */
public class NativeAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    /**
     * An ad image; the blank creatives carry none.
     */
    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return "Sponsored";
    }

    public String getAdSubtitle() {
        return "An ad keeps this app free";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(NativeAd.this);
            }
        });
    }

    /**
     * Shows the image in the view; a blank creative has none, and the view is left as it is.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }
}
