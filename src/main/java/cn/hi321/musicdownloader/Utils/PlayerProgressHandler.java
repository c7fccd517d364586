/*
 * Moves NetPlayer's seek bar to the current playback position when ProgressTimerTask posts a tick,
 * and hides the loading progress bar.
 */
package cn.hi321.musicdownloader.Utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayerProgressHandler extends Handler {
	
	PlayerProgressHandler(NetPlayer player){
		this.player = player;
	}
     
   public void handleMessage(Message msg) {   
       // A message still queued when release nulled the player is dropped.
       if (player.mediaPlayer == null) {
           return;
       }
       int position = player.mediaPlayer.getCurrentPosition();   
       int duration = player.mediaPlayer.getDuration();   
         
       // Nothing is updated until a duration is known; for example, max 100 at 30000 of 120000 ms
       // gives 25.
       if (duration > 0) {   
           long pos = player.seekBar.getMax() * position / duration;   
           player.seekBar.setProgress((int) pos);   
           player.progressBar.setVisibility(View.GONE);
       }   
   }
   
  final NetPlayer player;
}
