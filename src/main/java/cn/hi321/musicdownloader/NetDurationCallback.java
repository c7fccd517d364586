/*
 * Handles the HTTP reply for a network track's page. The text is flattened to one line, and
 * MusicHtmlParser parses its duration, which is stored on the activity's music and shown in
 * durationText.
 */
package cn.hi321.musicdownloader;

import cn.hi321.musicdownloader.Utils.MusicHtmlParser;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * handling the Duration callback of network music
 */
class NetDurationCallback extends RequestCallBack {

       NetDurationCallback(NetListenMusicActivity activity) {
         this.netActivity = activity;
     }
       
       /**
        * A failed request leaves the duration and its label unchanged.
        */
       @Override
       public void onFailure(HttpException error,
               String msg) {
           
       }
       
       @Override
       public void onSuccess(ResponseInfo responseInfo) {
           
           String temp = (String) responseInfo.result;

           // The parser's patterns use '.', which matches no line terminator, so CR and LF are
           // removed first.
           temp = temp.replaceAll("\r", "");
           temp = temp.replaceAll("\n", "");
           responseInfo.result = temp;

           netActivity.music.setDuration(MusicHtmlParser
                   .parseDuration((String) responseInfo.result));
           netActivity.durationText.setText(netActivity.music.getDuration());
       }
    
   
      final  NetListenMusicActivity netActivity;
}
