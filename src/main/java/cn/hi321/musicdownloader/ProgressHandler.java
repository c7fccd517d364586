/*
 * Refreshes ListenMusicActivity's elapsed-time label and seek bar from the player's position each
 * time message 0 arrives, which ProgressThread sends every 100 ms until the activity stops.
 */
package cn.hi321.musicdownloader;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    ProgressHandler(ListenMusicActivity activity) {
        this.listenActivity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            int elapsedTime = listenActivity.player.getCurrentPosition();
            int maxProgress = listenActivity.seekBar.getMax();

            int elapsedSeconds = elapsedTime / 1000;
            int minutes = elapsedSeconds / 60;
            int seconds = elapsedSeconds % 60;
            // Each part is padded to two digits, and minutes above 9 are not capped; for example,
            // 75000 ms gives 1 min 15 s, shown as "01 : 15".
            String minString = "";
            String secString = "";
            if (minutes == 0) {
                minString = "00";
            } else {
            	if(minutes > 9){
            		minString = minutes + "";
            	}else{
            		minString = "0" + minutes;
            	}
            }
            if (seconds == 0) {
                secString = "00";
            } else {
            	if(seconds > 9){
            		secString = seconds + "";
            	}else{
            		secString = "0" + seconds;
            	}
            }
            listenActivity.elapsedText.setText(minString + " : " + secString);

            int total = listenActivity.player.getDuration();
            // A duration of 0, meaning not yet known, would divide by zero, so the bar is reset
            // instead.
            if (total == 0) {
                listenActivity.seekBar.setProgress(0);
            } else {
                // For example, 60000 ms of 240000 with max 100 gives 25.
                listenActivity.seekBar.setProgress(elapsedTime * maxProgress / total);
            }
            break;
        default:
            break;
        }
    }

    final ListenMusicActivity listenActivity;
}
