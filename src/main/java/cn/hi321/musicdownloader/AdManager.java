/*
 * Decides on each showAd whether the interval since the last completed ad has passed, then hands
 * com.mobcells.p.a a flag and an AdRewardHandler that can show the interstitial. State sits in one
 * lazily created instance plus static counters that AdRewardHandler also updates. init must come
 * first, because loadInterstitial uses the Activity and id that init stores. Each showAd call then
 * replaces the Activity and listener.
 */
package cn.hi321.musicdownloader;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

public class AdManager {
	private static AdManager instance = null;
	static int totalAdCount = 0;
	static int sessionAdCount = 0;
	private String adId;
	InterstitialAd interstitialAd = null;
	private Activity activity;
	private AdStateListener listener = null;
	private static synchronized AdManager getInstance() {
	    if (instance == null) {
	    	instance = new AdManager();
	    }
	    return instance;
	}
	boolean adReady = false;

	/**
	 * Epoch seconds of the last completed ad; the starting value of 0 lets the first check pass
	 * the interval test.
	 */
	private long lastAdTime = 0;
	private String interval = "60";
	public static void showAd(Activity activity) {
		showAd(activity, null);
	}
	public static void showAd(Activity activity, AdStateListener listener) {
		AdManager.getInstance().setCallback(activity, listener);
		AdManager.getInstance().checkAndShow();
	}
	
	public static void init(Activity activity, String adId) {
		AdManager.getInstance().setup(activity, adId);
		AdManager.getInstance().loadInterstitial();
	}
	
	public static void init(Activity activity, String adId, int interval) {
		AdManager.getInstance().setInterval(interval);
		AdManager.init(activity, adId);
	}
	
	private void setInterval(int interval) {
		this.interval = interval + "";
	}
	
	private void setCallback(Activity activity, AdStateListener listener) {
		this.activity = activity;
		this.listener = listener;
	}
	
	private void setup(Activity activity, String adId) {
		this.activity = activity;
		this.adId = adId;
		this.lastAdTime = 0;
		// The counters are static, so setup resets them for the whole process.
		this.sessionAdCount = 0;
		this.totalAdCount = 0;
	}
	
	final void onAdCompleted() {
		lastAdTime = System.currentTimeMillis() / 1000;
		if (listener != null) {
			listener.onAdEvent(10000);
		}
	}
	final void onAdSkipped() {
		if (listener != null) {
			listener.onAdEvent(10001);
		}
	}
	
	final void loadInterstitial() {
		interstitialAd = null;
        String admobid=com.mobcells.d.a(activity,"admobid",adId);
		interstitialAd = new InterstitialAd(activity, admobid);
		interstitialAd.setAdListener(new AdInterstitialListener(this));
		interstitialAd.loadAd();
	}

	private void checkAndShow() {
		// do we have any?
		adReady = false;
		if (interstitialAd != null) {
			if (interstitialAd.isAdLoaded()) {
				
				if (com.mobcells.d.a(activity, "admob", "on").equals("on")) {
					adReady = true;
				}
			}
		} else {
			loadInterstitial();
		}
		
		
		final long now = System.currentTimeMillis() / 1000;
		final String intervalValue = com.mobcells.d.a(activity, "adinterval", interval);
		// Example: with interval 60, lastAdTime 1000 and now 1030, the gap is 30, which is under
		// 60, so the listener gets 10001 at once.
		if (now - lastAdTime < Integer.parseInt(intervalValue)) {
			onAdSkipped();
			return;
		} else {
			// is it time for facebook ad?
			boolean showOwnAd = true;
			// showOwnAd is false only when adReady holds and sessionAdCount is under
			// com.mobcells.d.a() before any completed ad, or under com.mobcells.d.b() after one.
			if (totalAdCount < 1) {
				if (!adReady || sessionAdCount >= com.mobcells.d.a()) {
					showOwnAd = true;
				} else {
					showOwnAd = false;
				}
			} else {
				if (!adReady || sessionAdCount >= com.mobcells.d.b()) {
					showOwnAd = true;
				} else {
					showOwnAd = false;
				}
			}
			
			com.mobcells.p.a(activity, showOwnAd, new AdRewardHandler(this));
		}
	}
}
