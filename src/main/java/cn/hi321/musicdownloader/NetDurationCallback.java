package cn.hi321.musicdownloader;

import cn.hi321.musicdownloader.Utils.MusicHtmlParser;

/**
 * handling the Duration callback of network music
 */
class NetDurationCallback extends com.lidroid.xutils.d.a.d {

       NetDurationCallback(NetListenMusicActivity activity) {
         this.netActivity = activity;
     }
       
       /**
        * Failures are ignored, leaving the duration label unchanged.
        */
       @Override
       public void a(com.lidroid.xutils.c.c_2 paramHttpException,
               String paramString) {
           
       }
       
       /**
        * Line breaks are removed and written back before parsing, because the duration pattern
        * uses "." and that does not match line terminators.
        */
       @Override
       public void a(com.lidroid.xutils.d.h paramResponseInfo) {
           
           String temp = (String) paramResponseInfo.a;

           temp = temp.replaceAll("\r", "");
           temp = temp.replaceAll("\n", "");
           paramResponseInfo.a = temp;

           netActivity.music.setDuration(MusicHtmlParser
                   .parseDuration((String) paramResponseInfo.a));
           netActivity.durationText.setText(netActivity.music.getDuration());
       }
    
   
      final  NetListenMusicActivity netActivity;
}
