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
		// milliseconds, hence the division by 1000.
		if (time == 0 && music.getFile_absolutepath() != null) {
			MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri
					.fromFile(new File(music.getFile_absolutepath())));
			time = mediaPlayer.getDuration() / 1000;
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
		// The player is stopped and released only while it is playing. stopped is set before the
		// stop call.
		if (player != null && player.isPlaying()) {
			stopped = true;
			player.stop();
			player.release();
		}
	}

	@Override
	public boolean onError(MediaPlayer player, int error, int extra) {
		bufferText.setText("error");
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
	 * setDataSource is only printed.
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
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		playButton.setEnabled(true);
		bufferText.setText("");
		startPlayback();
	}
}
