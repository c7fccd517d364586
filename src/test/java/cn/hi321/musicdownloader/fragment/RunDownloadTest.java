/*
 * Runs one download end to end against the MusicServer returned by Host.setUp(). A result is
 * queued, the download tab is opened, and the row's play and pause controls are clicked while its
 * status texts are collected. It then checks the saved file's bytes against the server's audio and
 * the stored MusicDownLoaded path. Finally it checks that queuing the song again is refused, that
 * the song list holds it once, and that a new MainActivity shows the row with its delete icon.
 */
package cn.hi321.musicdownloader.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.hi321.musicdownloader.MainActivity;
import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import musicserver.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class RunDownloadTest {

    @Test
    public void runsPausesAndCompletesADownload() throws Exception {
        MusicServer server = Host.setUp();
        final MainActivity main = Host.startMain();
        RecyclerView results = Host.search(main, "blue", 8);
        Host.queue(results, 1);
        main.findViewById(R.id.download_tab_view).performClick();
        final ViewPager pager = main.findViewById(R.id.view_pager);
        // The tab click switches the ViewPager to page 1, and the download list is looked up only
        // once that page is current.
        Host.waitFor(() -> pager.getCurrentItem() == 1);
        final RecyclerView downloads = main.findViewById(R.id.download_recycler_view);
        Host.waitFor(() -> downloads.findViewHolderForAdapterPosition(0) != null);
        final DownloadViewHolder row = (DownloadViewHolder) downloads.findViewHolderForAdapterPosition(0);
        // The list from textsShown is taken before any click, so brief states such as Pending and
        // Connected, which one read at the end could miss, can be checked later.
        final List<String> shown = Host.textsShown(row.statusText);

        row.playIcon.performClick();
        // A status ending in % means the transfer is under way, so the pause that follows acts on
        // a running download.
        Host.waitFor(() -> row.statusText.getText().toString().endsWith("%"));
        row.pauseView.performClick();
        Host.waitFor(() -> "Paused".equals(row.statusText.getText().toString()));
        row.playIcon.performClick();
        // The delete icon turning visible is what the test waits on as the end of the resumed
        // download.
        Host.waitFor(() -> row.deleteIcon.getVisibility() == View.VISIBLE);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Pending", "Connected", "Paused")));
        // The count area must go GONE once the only queued download has finished.
        Host.waitFor(() -> main.findViewById(R.id.count_layout).getVisibility() == View.GONE);

        String url = server.getBaseUrl() + "/audio/1.mp3";
        // The file path is rebuilt here from the download URL: its MD5 hex plus .mp3 inside
        // MusicUtils.downloadDirectory.
        File file = new File(MusicUtils.downloadDirectory, MusicUtils.md5Hex(url) + ".mp3");
        assertArrayEquals(MusicServer.audio(1), Files.readAllBytes(file.toPath()));
        List<MusicDownLoaded> songs = DbUtils.create(MyApplication.appContext).b(MusicDownLoaded.class);
        assertEquals(file.getPath(), songs.get(0).getFile_absolutepath());

        // Queuing the same result again is refused with a toast because its file exists, and the
        // song list still holds one song.
        Host.queue(results, 1);
        assertEquals("File already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Host.openSongs(main).songAdapter.getCount());

        // A second MainActivity checks that the finished state outlasts the first one: its row 0
        // must come up with the delete icon visible.
        MainActivity again = Host.startMain();
        final RecyclerView rows = again.findViewById(R.id.download_recycler_view);
        Host.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null
                && ((DownloadViewHolder) rows.findViewHolderForAdapterPosition(0)).deleteIcon.getVisibility() == View.VISIBLE);
    }
}
