/*
 * Handles one AdManager's interstitial callbacks. A failed load clears adManager.interstitialAd so
 * that the next checkAndShow loads again. A dismissal requests the next ad before reporting
 * completion, and completion stamps the time used for the interval.
 */
package cn.hi321.musicdownloader;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class AdInterstitialListener implements InterstitialAdListener {

	final AdManager adManager;
	
	AdInterstitialListener(AdManager adManager) {
		this.adManager = adManager;
	}
	@Override
	public void onAdClicked(Ad ad) {
		
	}

	@Override
	public void onAdLoaded(Ad ad) {
		Log.e("wxm", "facebook ad loaded");
	}

	@Override
	public void onError(Ad ad, AdError error) {
		adManager.interstitialAd = null;
		Log.e("wxm", "facebook ad failed: " + error.getErrorCode() + " : " + error.getErrorMessage());
	}

	@Override
	public void onInterstitialDismissed(Ad arg0) {
		adManager.loadInterstitial();
		adManager.onAdCompleted();
	}

	@Override
	public void onInterstitialDisplayed(Ad arg0) {
	}

}
