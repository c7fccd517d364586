/*
 * Streams the activity's track through NetPlayer.playUrl when it has a download URL; playUrl
 * blocks in prepare(), so the running thread waits.
 */
package cn.hi321.musicdownloader;

class NetPlayRunnable implements Runnable {
     NetPlayRunnable(NetListenMusicActivity activity) {
         this.netActivity = activity;
    }

   public void run() {
       if (netActivity.music.getAudiodownload() != null) {
           netActivity.netPlayer.playUrl(netActivity.music.getAudiodownload());
       }
   }

   final NetListenMusicActivity netActivity;
}
