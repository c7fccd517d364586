/*
 * Handles native ad events from the Facebook Audience Network SDK for the search fragment. On load
 * it builds the ad's view from a layout, fills icon, title, subtitle and call-to-action from the
 * fragment's nativeAd, and registers that view for interaction, leaving it in fragment.adView,
 * where the search response handler adds it as a list header. Clicks and errors are only logged.
 */
package cn.hi321.musicdownloader.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hi321.musicdownloader.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

class FacebookAdListener implements AdListener {
    final SearchFragment fragment;

    FacebookAdListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("jdz", "onClick facebook");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the fragment's own current ad is rendered; callbacks for any other Ad object are
        // ignored.
        if(ad == this.fragment.nativeAd) {
            Log.e("jdz", "onLoaded facebook");
            this.fragment.adView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.activity_native_ad, null, false);
            NativeAd.downloadAndDisplayImage(this.fragment.nativeAd.getAdIcon(), (ImageView) this.fragment.adView.findViewById(R.id.native_ad_icon));
            ((TextView) this.fragment.adView.findViewById(R.id.native_ad_title)).setText(this.fragment.nativeAd.getAdTitle());
            ((TextView) this.fragment.adView.findViewById(R.id.native_ad_social_context)).setText(this.fragment.nativeAd.getAdSubtitle());
            ((TextView) this.fragment.adView.findViewById(R.id.native_ad_call_to_action)).setText(this.fragment.nativeAd.getAdCallToAction());
            this.fragment.nativeAd.registerViewForInteraction(this.fragment.adView);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("jdz", "onError facebook : " + error.getErrorMessage() + " : " + error.getErrorCode());
    }
}
