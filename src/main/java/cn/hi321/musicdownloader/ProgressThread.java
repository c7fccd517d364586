/*
 * Posts message 0 to the activity's handler every 100 ms until stopped is set; an interrupt is
 * only logged and the loop goes on.
 */
package cn.hi321.musicdownloader;

class ProgressThread extends Thread {
	ProgressThread(ListenMusicActivity activity) {
		this.listenActivity = activity;
	}

	public void run() {

		while (true) {

			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			if (listenActivity.stopped) {
				return;
			}

			listenActivity.handler.sendEmptyMessage(0);
		}
	}

	final ListenMusicActivity listenActivity;
}
