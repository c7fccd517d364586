/*
 * Reacts to native-ad SDK callbacks for MainActivity. Errors and clicks are only logged. A loaded
 * ad is inflated into a view, given its cover image, registered for interaction, stored in the
 * activity's adView and shown in menuLayout.
 */
package cn.hi321.musicdownloader;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

class FacebookAdListener implements AdListener {
    FacebookAdListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void onError(Ad ad, AdError error) {
        Log.e("wxm", "onError facebook : " + error.getErrorMessage() + " : " + error.getErrorCode());
    }

    public void onAdLoaded(Ad ad) {
        // Callbacks for any ad other than the activity's current nativeAd are ignored.
        if (ad == mainActivity.nativeAd) {
            Log.e("wxm", "onLoaded facebook");

            mainActivity.adView = LayoutInflater.from(mainActivity).inflate(R.layout.facebook_ad_view, null,
                    false);
            ImageView image = (ImageView) mainActivity.adView.findViewById(R.id.img_cover_image);
            NativeAd.downloadAndDisplayImage(mainActivity.nativeAd.getAdCoverImage(), image);

            mainActivity.nativeAd.registerViewForInteraction(mainActivity.adView);

            // The view is added only when menuLayout exists and is still empty, so a second load
            // does not stack a second ad view.
            if (mainActivity.menuLayout != null && mainActivity.menuLayout.getChildCount() == 0) {
                mainActivity.menuLayout.addView(mainActivity.adView);
            }
        }
    }

    public void onAdClicked(Ad ad) {
        Log.e("wxm", "onClick facebook");
    }

    final MainActivity mainActivity;
}
