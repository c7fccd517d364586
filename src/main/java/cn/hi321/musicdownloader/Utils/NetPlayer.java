/*
 * Streams audio from a URL with one MediaPlayer and drives a SeekBar from it. playUrl prepares the
 * source and schedules ProgressTimerTask every second; the task posts to PlayerProgressHandler,
 * which moves the bar and hides the progress bar once a duration is known. onPrepared starts
 * playback, and release stops both the timer and the player, neither of which is created again.
 */
package cn.hi321.musicdownloader.Utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

public class NetPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {  
	
	private Timer timer = new Timer();   
    public MediaPlayer mediaPlayer;       // 媒体播放器   
    SeekBar seekBar;                // 拖动条   
    ProgressBar progressBar;
    TimerTask progressTask = new ProgressTimerTask(this);
    
    /**
     * The handler is built with the constructing thread's Looper, so progress updates run there
     * and NetPlayer must be created on a Looper thread such as the UI thread.
     */
    Handler progressHandler = new PlayerProgressHandler(this); 
   
    
    /**  
     *  
     * @param seekBar  
     * @param progressBar  
     */   
    public NetPlayer(SeekBar seekBar, ProgressBar progressBar) {   
        try {
        	this.seekBar = seekBar;   
        	this.progressBar = progressBar;
        	mediaPlayer = new MediaPlayer();   
            // 设置媒体流类型   
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);   
            mediaPlayer.setOnBufferingUpdateListener(this);   
            mediaPlayer.setOnPreparedListener(this);   
        } catch (Exception e) {   
            e.printStackTrace();   
        }   
    }  
    
    /**
     * @return 返回mediaPlayer
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
    
    
    /**  
     *  
     * @param url  
     *            url地址   
     */   
    public void playUrl(String url) {   
        try {   
            // reset returns the player to idle, so a new source can be set even while another one
            // is playing or prepared.
            mediaPlayer.reset();   
            mediaPlayer.setDataSource(url);   
            // prepare() blocks the calling thread until the stream can play; playback itself
            // starts in onPrepared.
            mediaPlayer.prepare();// 缓冲   
            // Progress ticks start at once and repeat every 1000 ms until release cancels the
            // timer.
            timer.schedule(progressTask, 0, 1000);
        } catch (Exception e) {   
            e.printStackTrace();   
            Log.i("Exception", e.toString());   
        }   
    }   
    
    
    
    public void pause() {   
        mediaPlayer.pause();   
    }   
    
 // 销毁操作   
    public synchronized void release() {   
        // A second call does nothing because the field is nulled. The timer stops here, and its
        // task takes the same lock, so it never reads a released player.
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();   
            mediaPlayer = null;   
        }   
    }   
    
    
    
    /**  
     * 通过onPrepared播放   
     */   
    @Override   
    public void onPrepared(MediaPlayer arg0) {   
        // Playback starts as soon as the player reports that it is prepared.
        arg0.start();   
        Log.e("mediaPlayer", "onPrepared");   
    }   
  
    
    /**  
     * 播放完成   
     */   
    @Override   
    public void onCompletion(MediaPlayer arg0) {   
        Log.e("mediaPlayer", "onCompletion");   
    }   
  
    
    /**  
     * 缓冲更新   
     */   
    @Override   
    public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {   
        // The buffered percentage goes straight to the secondary progress.
        seekBar.setSecondaryProgress(bufferingProgress);   
        // Only logged; e.g. max 100 at 60000 of 240000 ms gives 25. A duration not yet known (0)
        // logs 0.
        int duration = mediaPlayer.getDuration();
        int currentProgress = duration == 0 ? 0 : seekBar.getMax()   
                * mediaPlayer.getCurrentPosition()   
                / duration;   
        Log.e(currentProgress + "% play", bufferingProgress + " buffer");   
       
    } 
}
