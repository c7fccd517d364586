/*
 * Runs AdManager.showAd over the H5View, which ends through AdShowCallback.
 */
package cn.hi321.musicdownloader;

class AdShowTask implements Runnable {
	
	final H5View view;
	
	AdShowTask(H5View view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		AdManager.showAd(view, new AdShowCallback(this));
	}
}
