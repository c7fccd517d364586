package cn.hi321.musicdownloader;

/**
 * thread of update the progress
 *
 */
class NetProgressThread extends Thread {
  
       NetProgressThread(NetListenMusicActivity activity) {
         this.netActivity = activity;
     }

       /**
        * Posts message 1 every 100 ms until the activity is destroyed; an interrupt is only
        * logged.
        */
       public void run() {

           while (true) {

               try {
                   Thread.sleep(100);
               } catch (InterruptedException ex) {
                   ex.printStackTrace();
               }
               
               if (netActivity.isDestroyed()) {
                   return;
               }
               netActivity.handler.sendEmptyMessage(1);
           }
       }
       
      
      final NetListenMusicActivity netActivity;
}
