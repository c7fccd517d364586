/*
 * Seeks the network player when the user releases the seek bar, turning bar units into
 * milliseconds as the bar moves.
 */
package cn.hi321.musicdownloader;

import android.widget.SeekBar;

/**
 * the listenner of slide seekbar
 *
 */
class NetSeekListener implements SeekBar.OnSeekBarChangeListener {
   
       NetSeekListener(NetListenMusicActivity activity) {
         this.netActivity = activity;
     }
       
       @Override
       public void onStopTrackingTouch(SeekBar seekBar) {
           netActivity.netPlayer.mediaPlayer.seekTo(progress);
       }
       
       @Override
       public void onStartTrackingTouch(SeekBar seekBar) {
       
       }
       
       @Override
     public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
       // For example, 50 of max 100 on a 240000 ms track gives 120000; the value stays 0 until the
       // bar first changes.
       this.progress = progress * netActivity.netPlayer.mediaPlayer.getDuration() / seekBar.getMax();  
     }
       
       int progress;
       final NetListenMusicActivity netActivity;
}
