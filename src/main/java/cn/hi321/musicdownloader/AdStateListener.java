/*
 * Receives AdManager's result codes: 10000 for a completed ad and 10001 for a skip.
 */
package cn.hi321.musicdownloader;

public interface AdStateListener {
	void onAdEvent(int event);
}
