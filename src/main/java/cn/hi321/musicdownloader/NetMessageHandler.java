/*
 * Runs on the thread whose Looper it was built on and turns message 1, which NetProgressThread
 * posts every 100 ms, into a call to updateProgress; any other code is ignored.
 */
package cn.hi321.musicdownloader;

import android.os.Handler;
import android.os.Message;

/**
 * message handling the network music
 *
 */
final class NetMessageHandler extends Handler {
   
       NetMessageHandler(NetListenMusicActivity activity) {
        this.netActivity = activity;
    }

       public void handleMessage(Message msg) {
           switch (msg.what) {
           case 1:

               netActivity.updateProgress();

               break;

           default:
               break;
           }
       }
       
      final NetListenMusicActivity netActivity;
}
