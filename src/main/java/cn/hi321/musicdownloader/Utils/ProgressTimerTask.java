package cn.hi321.musicdownloader.Utils;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	
	ProgressTimerTask(NetPlayer player){
		this.player = player;
	}
     
   /**
    * Runs on the Timer thread, so it only posts, and only while playing and the bar is not
    * pressed. It holds the player's lock, so release cannot run in between.
    */
   public void run() { 
       synchronized (player) {
           if (player.mediaPlayer == null){
           	return;
           }
           if (player.mediaPlayer.isPlaying() && !player.seekBar.isPressed()) {   
           	player.progressHandler.sendEmptyMessage(0);
           }   
       }
   } 
   
  final NetPlayer player;
}
