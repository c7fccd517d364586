/*
 * Calls the H5View's onAdFinished for every event, whether completed or skipped.
 */
package cn.hi321.musicdownloader;

class AdShowCallback implements AdStateListener {
	
	final AdShowTask task;
	
	AdShowCallback(AdShowTask task) {
		this.task = task;
	}
	
	@Override
	public void onAdEvent(int event) {
		task.view.onAdFinished();
	}
}
