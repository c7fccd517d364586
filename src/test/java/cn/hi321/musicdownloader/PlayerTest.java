/*
 * Checks the two player screens: NetListenMusicActivity, reached from a search result and
 * streaming from the stub server, and ListenMusicActivity, which plays the file that
 * MyApplication.playingMusic points at. Host.setUp makes the shadow media player report every
 * source as lasting the server's audio length. The tests drive play and pause through the buttons,
 * call the buffering listeners directly, and check that leaving a screen stops its timer, progress
 * thread or player. One test uses NetPlayer alone to check its seek bar before any duration is
 * known.
 */
package cn.hi321.musicdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.hi321.musicdownloader.Utils.NetPlayer;
import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.Music;

import cn.hi321.musicdownloader.fragment.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import musicserver.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Stub server from Host.setUp, kept for building the audio URL of the downloaded song.
     */
    MusicServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.setUp();
    }

    @Test
    public void streamsAResultAndPausesAndPlaysAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is true at once still idles the main looper one step, running the tasks
        // the start queued.
        Host.waitFor(() -> true);
        ((EditText) main.findViewById(R.id.search_input)).setText("blue morning");
        main.findViewById(R.id.search).performClick();
        final RecyclerView list = main.findViewById(R.id.search_result_list);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The download button on a result row opens the streaming player; the track menu button is
        // the one that queues a download, as Host.queue uses it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_download).performClick();
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NetListenMusicActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<NetListenMusicActivity> screen = Robolectric.buildActivity(NetListenMusicActivity.class, intent).setup();
        final NetListenMusicActivity player = screen.get();
        assertEquals("Blue Morning", ((TextView) player.findViewById(R.id.name_muscic_listen)).getText().toString());
        assertEquals("Ana Ruiz", ((TextView) player.findViewById(R.id.artist_music_listen)).getText().toString());
        // 185 seconds shown as minutes and seconds: 185 = 3 × 60 + 5, giving "03 : 05"; the seek
        // bar counts in seconds, so its maximum is 185.
        assertEquals("03 : 05", ((TextView) player.findViewById(R.id.duration_muscic_listen)).getText().toString());
        assertEquals(185, ((SeekBar) player.findViewById(R.id.track_seekbar)).getMax());
        // Preparing the stream runs through the looper, so playing starts only after it has been
        // idled.
        Host.waitFor(() -> player.netPlayer.getMediaPlayer().isPlaying());

        player.findViewById(R.id.pause_btn).performClick();
        assertFalse(player.netPlayer.getMediaPlayer().isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.play_btn).getVisibility());
        player.findViewById(R.id.play_btn).performClick();
        Host.waitFor(() -> player.netPlayer.getMediaPlayer().isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.pause_btn).getVisibility());

        // leaving the screen: a progress tick still queued is dropped, the timer and thread end
        ReflectionHelpers.<Handler>getField(player.netPlayer, "progressHandler").sendEmptyMessage(0);
        // The progress message queued just above is still pending at destroy; idling the looper
        // afterwards lets it run against the torn-down screen.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Timer timer = ReflectionHelpers.getField(player.netPlayer, "timer");
        // Scheduling on a cancelled Timer throws IllegalStateException, so this proves the timer
        // was cancelled on destroy.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        // The progress thread ends on its own after destroy, so the test polls until no
        // NetProgressThread is left among the live threads.
        Host.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof NetProgressThread));
    }

    @Test
    public void aBufferingUpdateBeforeTheDurationIsKnownMovesTheBar() {
        // A bare NetPlayer whose player has no media: Host's create listener gives it a duration
        // of 0, yet 30 percent buffered still shows as secondary progress 30.
        SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
        NetPlayer netPlayer = new NetPlayer(bar, new ProgressBar(RuntimeEnvironment.getApplication()));
        netPlayer.onBufferingUpdate(netPlayer.getMediaPlayer(), 30);
        assertEquals(30, bar.getSecondaryProgress());
    }

    @Test
    public void playsADownloadedFile() throws Exception {
        // The file holds the server's audio for track 1 while the song's URL names track 2; the
        // data-source check below shows the local file is the one opened.
        File file = new File(MyApplication.appContext.getFilesDir(), "song.mp3");
        FileOutputStream out = new FileOutputStream(file);
        out.write(MusicServer.audio(1));
        out.close();
        Music music = new Music();
        music.setName("Blue Morning");
        music.setArtistName("Ana Ruiz");
        music.setDuration("185");
        music.setAudio(server.getBaseUrl() + "/audio/2.mp3");
        music.setFile_absolutepath(file.getPath());
        // The listening screen takes its song from this static field, not from the intent.
        MyApplication.playingMusic = music;

        ActivityController<ListenMusicActivity> screen = Robolectric.buildActivity(ListenMusicActivity.class).setup();
        final ListenMusicActivity player = screen.get();
        Host.waitFor(() -> player.player.isPlaying());
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(player.player).getDataSource());
        assertEquals("03 : 05", ((TextView) player.findViewById(R.id.duration_muscic_listen)).getText().toString());
        // The buffering listener is read from the player's private field and called by hand with
        // 40 percent, which the screen shows as "40%".
        ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(player.player, "mOnBufferingUpdateListener")
                .onBufferingUpdate(player.player, 40);
        assertEquals("40%", ((TextView) player.findViewById(R.id.buffer_music_listen)).getText().toString());

        player.findViewById(R.id.pause_btn).performClick();
        assertFalse(player.player.isPlaying());
        player.findViewById(R.id.play_btn).performClick();
        assertTrue(player.player.isPlaying());

        // leaving while paused releases the player and ends the progress thread
        player.findViewById(R.id.pause_btn).performClick();
        // Leaving comes while paused; stopped marks that teardown ran, and END is the shadow's
        // state once the player is released.
        screen.pause().stop().destroy();
        assertTrue(player.stopped);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.player).getState());
    }

    @Test
    public void aFileThePlayerCannotOpenShowsAnErrorAndPlayStaysOff() throws Exception {
        File file = new File(MyApplication.appContext.getFilesDir(), "broken.mp3");
        new FileOutputStream(file).close();
        // The shadow player throws on open for a source registered here; both the plain path and
        // its file URI form are registered, so opening by either fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("unreadable"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(Uri.fromFile(file).toString()), new IOException("unreadable"));
        Music music = new Music();
        music.setName("Broken");
        music.setDuration("0");
        music.setFile_absolutepath(file.getPath());
        MyApplication.playingMusic = music;

        ListenMusicActivity player = Robolectric.buildActivity(ListenMusicActivity.class).setup().get();
        // A duration of "0" is shown as "time unknown" rather than "00 : 00".
        assertEquals("time unknown", ((TextView) player.findViewById(R.id.duration_muscic_listen)).getText().toString());
        assertEquals("error", ((TextView) player.findViewById(R.id.buffer_music_listen)).getText().toString());
        // With no media opened, play stays disabled.
        assertFalse(player.findViewById(R.id.play_btn).isEnabled());
    }
}
