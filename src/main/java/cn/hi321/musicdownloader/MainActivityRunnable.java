package cn.hi321.musicdownloader;

class MainActivityRunnable implements Runnable {
    MainActivityRunnable(MainActivity activity) {
        this.mainActivity = activity;
    }

    /**
     * Wraps loadNativeAd so the load can be scheduled as a Runnable.
     */
    public void run() {
        mainActivity.loadNativeAd();
    }

    final MainActivity mainActivity;
}
