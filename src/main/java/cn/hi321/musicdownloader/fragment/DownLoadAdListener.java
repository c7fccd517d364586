/*
 * Listener for the download tab's native ad. When the loaded ad is the fragment's own nativeAd, it
 * inflates the ad layout, fills the icon, title, subtitle and call-to-action text from that ad,
 * registers the view for interaction and places it in the fragment's ad container. Clicks and
 * errors are only logged under the devlog tag.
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

class DownLoadAdListener
  implements AdListener
{
  final DownLoadFragment fragment;
  
  DownLoadAdListener(DownLoadFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onAdClicked(Ad ad)
  {
    Log.e("devlog",  "onClick facebook");
  }
  
  @Override
  public void onAdLoaded(Ad ad)
  {
    // Load events for any other ad instance are ignored.
    if (ad == fragment.nativeAd)
    {
      Log.e("devlog",  "onLoaded facebook");
      fragment.adView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.activity_native_ad, null, false);
      NativeAd.downloadAndDisplayImage(fragment.nativeAd.getAdIcon(), (ImageView)fragment.adView.findViewById(R.id.native_ad_icon));
      ((TextView)fragment.adView.findViewById(R.id.native_ad_title)).setText(fragment.nativeAd.getAdTitle());
      ((TextView)fragment.adView.findViewById(R.id.native_ad_social_context)).setText(fragment.nativeAd.getAdSubtitle());
      ((TextView)fragment.adView.findViewById(R.id.native_ad_call_to_action)).setText(fragment.nativeAd.getAdCallToAction());
      fragment.nativeAd.registerViewForInteraction(fragment.adView);
      // The view is added only into an existing, empty container, so a repeated load does not
      // stack a second ad view; the new view is still stored in adView.
      if ((fragment.adContainer != null) && (fragment.adContainer.getChildCount() == 0)) {
        fragment.adContainer.addView(fragment.adView);
      }
    }
  }
  
  @Override
  public void onError(Ad ad, AdError error)
  {
    Log.e("devlog", "onError facebook : " + error.getErrorMessage() + " : " + error.getErrorCode());
  }
}
