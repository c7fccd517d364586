/*
 * Seeks ListenMusicActivity's player only when the user releases the seek bar, mapping bar units
 * to milliseconds.
 */
package cn.hi321.musicdownloader;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	ProgressSeekListener(ListenMusicActivity activity) {
		this.listenActivity = activity;
	}

	public void onStopTrackingTouch(SeekBar seekBar) {

		int progress = seekBar.getProgress();
		int total = listenActivity.player.getDuration();
		int maxProgress = seekBar.getMax();

		// For example, progress 50 of max 100 on a 200000 ms track seeks to 100000.
		listenActivity.player.seekTo(progress * total / maxProgress);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	final ListenMusicActivity listenActivity;
}
