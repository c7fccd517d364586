/*
 * Wraps MainActivity.loadNativeAd in a Runnable so the load can be posted or run later.
 */
package cn.hi321.musicdownloader;

class LoadNativeAdRunnable implements Runnable {
    LoadNativeAdRunnable(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void run() {
        mainActivity.loadNativeAd();
    }

    final MainActivity mainActivity;
}
