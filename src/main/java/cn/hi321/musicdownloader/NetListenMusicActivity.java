/*
 * Streams the current track through a NetPlayer, working on its own copy of
 * MyApplication.playingMusic so that changes such as the duration stay local. A duration of "0" is
 * shown as 228 seconds while a GET to the track link goes to NetDurationCallback. Playback starts
 * on a separate thread through NetPlayRunnable, and button clicks go to NetControlClickListener.
 * NetProgressThread is started when the views are bound.
 */
package cn.hi321.musicdownloader;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.hi321.musicdownloader.Utils.NetPlayer;
import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.Music;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class NetListenMusicActivity extends Activity implements
		OnBufferingUpdateListener, OnCompletionListener, OnErrorListener,
		OnPreparedListener, OnClickListener {

	TextView nameText;
	TextView artistText;
	Music music;
	TextView durationText;

	TextView elapsedText;

	NetPlayer netPlayer;
	ProgressBar progressBar;
	private SeekBar seekBar;
	private ImageView playButton;
	private ImageView pauseButton;

	Handler handler = new NetMessageHandler(NetListenMusicActivity.this);

	/**
	 * Shows the player's position, read in milliseconds, as "mm : ss"; nothing happens while
	 * NetPlayer has no MediaPlayer.
	 */
	final void updateProgress() {
		if (netPlayer.getMediaPlayer() != null) {
			int time = netPlayer.getMediaPlayer().getCurrentPosition();
			if (time > 300000000) {
				elapsedText.setText("00 : 00");
				return;
			}
			// Example: 125400 ms gives 125 s, so min is 2 and sec is 5, and the text is "02 : 05";
			// any value above 9 is shown without padding.
			int second = time / 1000;
			int min = second / 60;
			int sec = second % 60;
			elapsedText
					.setText((min == 0 ? "00" : min > 9 ? min : "0" + min)
							+ " : "
							+ (sec == 0 ? "00" : sec > 9 ? sec : "0" + sec));
		}
	}

	/**
	 * Copies six fields into the activity's own Music; the local file path is not among them.
	 */
	private void copyMusic(Music source) {
		this.music.setDuration(source.getDuration());
		this.music.setName(source.getName());
		this.music.setArtistName(source.getArtistName());
		this.music.setAudiodownload(source.getAudiodownload());
		this.music.setAudio(source.getAudio());
		this.music.setTrackLink(source.getTrackLink());
	}

	private void bindViews() {
		nameText = (TextView) findViewById(R.id.name_muscic_listen);
		artistText = (TextView) findViewById(R.id.artist_music_listen);
		artistText.setText(music.getArtistName());
		nameText.setText(music.getName());

		elapsedText = (TextView) findViewById(R.id.elapsed);

		durationText = (TextView) findViewById(R.id.duration_muscic_listen);
		// The duration is a string of whole seconds, so parseInt throws on any other text.
		int time = Integer.parseInt(music.getDuration());

		// The length is read from the file only for a zero duration with a local path, converting
		// getDuration's milliseconds to seconds.
		if (time == 0 && music.getFile_absolutepath() != null) {
			MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri
					.fromFile(new File(music.getFile_absolutepath())));
			time = mediaPlayer.getDuration() / 1000;
		}

		int min = time / 60;
		int sec = time % 60;
		if (min == 0 && sec == 0) {
			durationText.setText("time unknown");
		} else
			durationText.setText((min == 0 ? "00" : min > 9 ? min : "0" + min)
					+ " : " + (sec == 0 ? "00" : sec > 9 ? sec : "0" + sec));

		// Both buttons share one NetControlClickListener.
		playButton = (ImageView) findViewById(R.id.play_btn);
		pauseButton = (ImageView) findViewById(R.id.pause_btn);
		NetControlClickListener listener = new NetControlClickListener(this);
		playButton.setOnClickListener(listener);
		pauseButton.setOnClickListener(listener);

		seekBar = (SeekBar) findViewById(R.id.track_seekbar);

		NetProgressThread netProgressThread = new NetProgressThread(this);
		netProgressThread.start();

	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percentage) {

	}

	final void pausePlayback() {
		playButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.INVISIBLE);
		netPlayer.pause();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCompletion(MediaPlayer player) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_listen);
		progressBar = (ProgressBar) findViewById(R.id.play_progress);
		progressBar.setVisibility(View.VISIBLE);
		music = new Music();
		copyMusic(MyApplication.playingMusic);
		// Example: "0" becomes "228", which bindViews shows as "03 : 48" and which becomes the
		// seek bar maximum.
		if (music.getDuration().equals("0")) {
			music.setDuration("228");
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpMethod.GET, music.getTrackLink(),
					new NetDurationCallback(this));
		}
		bindViews();
		// NetPlayer is built after bindViews because it takes the seekBar found there; progressBar
		// was found at the top of onCreate.
		netPlayer = new NetPlayer(seekBar, progressBar);
		seekBar.setOnSeekBarChangeListener(new NetSeekListener(this));
		// The seek bar range is the duration in seconds, so it must be set after the "0" case has
		// been replaced.
		seekBar.setMax(Integer.parseInt(music.getDuration()));
		startPlayback();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released only if onCreate got far enough to create it.
		if (netPlayer != null) {
			Log.i("ddd", "fd");
			netPlayer.release();

		}
	}

	@Override
	public boolean onError(MediaPlayer player, int error, int extra) {
		return false;
	}

	final void startPlayback() {
		pauseButton.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.INVISIBLE);
		// Each call runs NetPlayRunnable on a new thread rather than on the main thread.
		new Thread(new NetPlayRunnable(this)).start();
	}

	@Override
	public void onPrepared(MediaPlayer player) {
	}
}
