/*
 * Checks SongManageFragment's list of downloaded songs over data that the downloaded helper writes
 * before MainActivity starts. Each song gets a stored Music, a DownloadDataManager task, its file
 * if asked for, and a MusicDownLoaded row. The tests open the list through Host.openSongs and
 * check the name order, the row popup and the play, share and delete actions. They also check the
 * batch delete in edit mode and the view shown when no songs exist.
 */
package cn.hi321.musicdownloader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.hi321.musicdownloader.ListenMusicActivity;
import cn.hi321.musicdownloader.MainActivity;
import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.Music;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import musicserver.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class SongManagerTest {
    MusicServer server;
    DbUtils db;

    @Before
    public void setUp() throws Exception {
        server = Host.setUp();
        db = DbUtils.create(MyApplication.appContext);
    }

    @Test
    public void listsDownloadedSongsByNameAndActsOnARow() throws Exception {
        downloaded("beta", true);
        downloaded("Alpha", true);
        downloaded("charlie", true);
        // delta is stored without a file, and the list shows only three songs, so a song whose
        // file is missing is left out.
        downloaded("delta", false);
        MainActivity main = Host.startMain();
        final SongManageFragment songs = Host.openSongs(main);
        assertEquals("My Songs", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_ad_hint).getVisibility());
        assertEquals(3, songs.songAdapter.getCount());
        // Names sort without regard to case, Alpha, beta, charlie, although they were added as
        // beta, Alpha, charlie.
        assertEquals("Alpha", name(songs, 0));
        assertEquals("beta", name(songs, 1));
        assertEquals("charlie", name(songs, 2));
        // The header id of row 1 is the upper-case first letter of beta, the char B, widened for
        // the comparison.
        assertEquals('B', songs.songAdapter.getHeaderId(1));

        // Clicking the first row of the wrapped ListView opens the track popup for Alpha.
        songs.songListView.getWrappedList().performItemClick(row(songs, 0), 0, 0);
        assertEquals("Name: Alpha", Host.popupText(R.id.popup_trackName));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // btn_download starts ListenMusicActivity and sets MyApplication.playingMusic to the row's
        // song.
        row(songs, 0).findViewById(R.id.btn_download).performClick();
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ListenMusicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Alpha", MyApplication.playingMusic.getName());

        // btn_acion opens the row's layoutC; layoutA in it starts a chooser whose wrapped intent
        // is an ACTION_SEND share.
        row(songs, 1).findViewById(R.id.btn_acion).performClick();
        Host.waitFor(() -> row(songs, 1).findViewById(R.id.layoutC).getVisibility() == View.VISIBLE);
        row(songs, 1).findViewById(R.id.layoutA).performClick();
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        // The path is read before deletion so the file's removal can be checked afterwards.
        String betaPath = ((MusicDownLoaded) songs.songs.get(1)).getFile_absolutepath();
        row(songs, 1).findViewById(R.id.layoutB).performClick();
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) popup.findViewById(R.id.cb_mydownload)).setChecked(true);
        // Confirming with cb_mydownload checked removes beta from the list and its file from disk.
        // The stored rows and manager records, delta's included, drop from 4 to 3.
        popup.findViewById(R.id.txt_delet_search).performClick();
        assertEquals(2, songs.songAdapter.getCount());
        assertFalse(new File(betaPath).exists());
        assertEquals(3, db.b(MusicDownLoaded.class).size());
        assertEquals(3, DownloadDataManager.getInstance().getTotalCount());

        // A BACK key-up sent to the fragment's view leaves the song list and restores the main
        // title.
        songs.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("Music Downloader", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void editModeDeletesTheCheckedSongs() throws Exception {
        downloaded("Alpha", true);
        downloaded("beta", true);
        downloaded("charlie", true);
        MainActivity main = Host.startMain();
        final SongManageFragment songs = Host.openSongs(main);
        // Edit mode shows the row check boxes: select all makes delete(3), unchecking clears it,
        // and checking rows 0 and 2 gives delete(2).
        main.findViewById(R.id.edit_button).performClick();
        Host.waitFor(() -> row(songs, 0).findViewById(R.id.cb_mydownload).getVisibility() == View.VISIBLE);
        songs.selectAllBox.setChecked(true);
        assertEquals("delete(3)", songs.deleteButton.getText().toString());
        songs.selectAllBox.setChecked(false);
        ((CheckBox) row(songs, 0).findViewById(R.id.cb_mydownload)).setChecked(true);
        ((CheckBox) row(songs, 2).findViewById(R.id.cb_mydownload)).setChecked(true);
        assertEquals("delete(2)", songs.deleteButton.getText().toString());

        songs.deleteButton.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) popup.findViewById(R.id.select_all)).setChecked(true);
        int toasts = ShadowToast.shownToastCount();
        // With select_all checked in the confirm popup, the delete shows two toasts, the last
        // being Delete Success. Only beta stays, in the list, the store and the manager, and the
        // bottom bar is hidden.
        popup.findViewById(R.id.delete_dialog2).performClick();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
        assertEquals(1, songs.songs.size());
        assertEquals("beta", name(songs, 0));
        assertEquals(1, db.b(MusicDownLoaded.class).size());
        assertEquals(1, DownloadDataManager.getInstance().getTotalCount());
        assertEquals(View.INVISIBLE, songs.bottomBar.getVisibility());
    }

    @Test
    public void noSongsShowsTheHint() throws Exception {
        MainActivity main = Host.startMain();
        final SongManageFragment songs = Host.openSongs(main);
        // With no songs stored, the test passes once toolbarView turns visible.
        Host.waitFor(() -> songs.toolbarView.getVisibility() == View.VISIBLE);
    }

    /**
     * A song as a finished download leaves it: saved, queued, its file on disk and its
     * MusicDownLoaded row stored.
     */
    private void downloaded(String name, boolean fileKept) throws Exception {
        // The URL joins the server's base URL and the name, so each song gets its own link and
        // record.
        String url = server.getBaseUrl() + "/audio/" + name + ".mp3";
        Music music = new Music();
        music.setName(name);
        music.setArtistName("Artist of " + name);
        music.setDuration("120");
        music.setAudiodownload(url);
        db.a(music);
        DownloadDataManager.getInstance().addTask(url);
        // The task just added is taken as the last record, at index total count - 1; with one task
        // already queued, that is index 1.
        DownloadRecord record = DownloadDataManager.getInstance().getRecord(DownloadDataManager.getInstance().getTotalCount() - 1);
        // Only when fileKept is true are the record's folders made and the server's audio bytes
        // written to its path.
        if (fileKept) {
            new File(record.getPath()).getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(record.getPath());
            out.write(MusicServer.audio(1));
            out.close();
        }
        db.a(DownLoadFragment.toDownloadedMusic(record));
    }

    private static String name(SongManageFragment songs, int position) {
        return ((MusicDownLoaded) songs.songAdapter.getItem(position)).getName();
    }

    /**
     * Returns a visible child of the wrapped list, so position counts on-screen rows.
     */
    private static View row(SongManageFragment songs, int position) {
        return songs.songListView.getWrappedList().getChildAt(position);
    }
}
