/*
 * Acts on event codes. 10001 shows the ready interstitial and counts it in sessionAdCount, or else
 * skips; 10000 counts a completed ad and resets sessionAdCount; any other code skips.
 */
package cn.hi321.musicdownloader;

class AdRewardHandler implements com.mobcells.j {

	final AdManager adManager;
	
	AdRewardHandler(AdManager adManager) {
		this.adManager = adManager;
	}
	
	@Override
	public void a(int eventId) {
		if (eventId == 10001) {
			if (adManager.adReady) {
				AdManager.sessionAdCount++;
				adManager.interstitialAd.show();
			} else 
				adManager.onAdSkipped();
		} else if (eventId == 10000) {
			AdManager.totalAdCount += 1;
			AdManager.sessionAdCount = 0;
			adManager.onAdCompleted();
		} else {
			adManager.onAdSkipped();
		}
	}
}
