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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.Music;

import java.io.File;

/**
 * Plays MyApplication.playingMusic. The source is the local file if one is set, else the audio
 * URL, else the download URL.
 */
public class ListenMusicActivity extends Activity implements
		OnBufferingUpdateListener, OnCompletionListener, OnErrorListener,
		OnPreparedListener, OnClickListener {
	MediaPlayer player;
	TextView nameText;
	TextView artistText;
	Music music;
	TextView durationText;
	TextView bufferText;
	SeekBar seekBar;
	boolean stopped;
	TextView elapsedText;
	private ImageView playButton;
	private ImageView pauseButton;

	Handler handler = new ProgressHandler(ListenMusicActivity.this);

	/**
	 * The buttons swap even when nothing is playing. pause() is only called on a playing player.
	 */
	private void pausePlayback() {
		pauseButton.setVisibility(View.INVISIBLE);
		playButton.setVisibility(View.VISIBLE);

		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	private void bindViews() {
		nameText = (TextView) findViewById(R.id.name_muscic_listen);
		artistText = (TextView) findViewById(R.id.artist_music_listen);
		artistText.setText(music.getArtistName());
		nameText.setText(music.getName());

		elapsedText = (TextView) findViewById(R.id.elapsed);

		durationText = (TextView) findViewById(R.id.duration_muscic_listen);
		// Duration is a string of whole seconds. parseInt throws on empty or non-numeric text.
		int time = Integer.parseInt(music.getDuration());

		// A zero duration with a local file is read from the file itself. getDuration is in
		// milliseconds, hence the division by 1000. create gives null for a file it cannot open,
		// and the player made only for this is released at once.
		if (time == 0 && music.getFile_absolutepath() != null) {
			MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri
					.fromFile(new File(music.getFile_absolutepath())));
			if (mediaPlayer != null) {
				time = mediaPlayer.getDuration() / 1000;
				mediaPlayer.release();
			}
		}

		// For example, 185 seconds gives 3 and 5, shown as "03 : 05". A total of zero shows "time
		// unknown".
		int min = time / 60;
		int sec = time % 60;
		if (min == 0 && sec == 0) {
			durationText.setText("time unknown");
		} else
			durationText.setText((min == 0 ? "00" : min > 9 ? min : "0" + min)
					+ " : " + (sec == 0 ? "00" : sec > 9 ? sec : "0" + sec));
		bufferText = (TextView) findViewById(R.id.buffer_music_listen);
		seekBar = (SeekBar) findViewById(R.id.track_seekbar);
		playButton = (ImageView) findViewById(R.id.play_btn);
		pauseButton = (ImageView) findViewById(R.id.pause_btn);
		// Play stays off until onPrepared: startPlayback loops on start() until it plays.
		playButton.setEnabled(false);
		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);

	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percentage) {
		bufferText.setText(percentage + "%");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_btn:
			startPlayback();
			break;
		case R.id.pause_btn:
			pausePlayback();
			break;
		}

	}

	@Override
	public void onCompletion(MediaPlayer player) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_listen);
		music = MyApplication.playingMusic;
		// bindViews must come before prepare below, because it finds the buttons that
		// startPlayback toggles once the player is prepared.
		bindViews();
		if (!TextUtils.isEmpty(music.getFile_absolutepath())) {
			prepare(music.getFile_absolutepath());
		} else if (music.getAudio() != null) {
			prepare(music.getAudio());
		} else
			prepare(music.getAudiodownload());
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is stopped and released, playing or paused. stopped is set before the stop
		// call, so the progress thread ends.
		if (player != null) {
			stopped = true;
			player.stop();
			player.release();
		}
	}

	@Override
	public boolean onError(MediaPlayer player, int error, int extra) {
		bufferText.setText("error");
		// A player in error never starts, so play is turned off again.
		playButton.setEnabled(false);
		// Returning false reports the error as not handled.
		return false;
	}

	void startPlayback() {
		pauseButton.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.INVISIBLE);

		// This loop calls start() until isPlaying returns true, so the player must be prepared
		// first: onPrepared is the first call.
		while (true) {
			Log.i("HEY", player.isPlaying() + "");
			if (player.isPlaying()) {
				break;
			} else {
				player.start();
			}

		}
	}

	/**
	 * Each call creates a new MediaPlayer and starts another ProgressThread. An exception from
	 * setDataSource shows "error", and play stays off.
	 */
	void prepare(String url) {
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnBufferingUpdateListener(this);
		player.setOnErrorListener(this);
		try {
			this.player.setDataSource(url);
			player.prepareAsync();
			new ProgressThread(this).start();
		} catch (Exception e) {
			e.printStackTrace();
			bufferText.setText("error");
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		playButton.setEnabled(true);
		bufferText.setText("");
		startPlayback();
	}
}
