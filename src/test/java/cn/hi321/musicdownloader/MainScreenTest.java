/*
 * Checks the state MainActivity leaves after it starts. This covers FileDownloader's connection
 * settings, the save path written to shared preferences, and the visible title, tabs, search input
 * and banner. A second test rebuilds the activity and checks that the download page is added
 * again.
 */
package cn.hi321.musicdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.fragment.Host;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.mobcells.CellsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.Proxy;
import java.net.URLConnection;

import musicserver.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startsOnTheSearchPageWithDownloadsSetUp() throws Exception {
        MusicServer server = Host.setUp();
        MainActivity main = Host.startMain();

        // The connection creator and its configuration are private, so reflection reads them.
        // NO_PROXY means downloads connect to the server directly.
        Object creator = ReflectionHelpers.callInstanceMethod(CustomComponentHolder.getImpl(), "getConnectionCreator");
        assertEquals(Proxy.NO_PROXY, ReflectionHelpers.getField(ReflectionHelpers.getField(creator, "mConfiguration"), "proxy"));
        // Creating a real connection to one of the server's audio URLs exposes the underlying
        // URLConnection, whose timeouts show the values the app gave FileDownloader.
        FileDownloadUrlConnection connection = (FileDownloadUrlConnection) CustomComponentHolder.getImpl()
                .createConnection(server.getBaseUrl() + "/audio/1.mp3");
        URLConnection url = ReflectionHelpers.getField(connection, "mConnection");
        assertEquals(905000, url.getConnectTimeout());
        assertEquals(905000, url.getReadTimeout());
        // The preferences file name and the savePath key must match the app's names character for
        // character, or getString returns null and the test fails.
        assertEquals(MusicUtils.downloadDirectory, main.getSharedPreferences("sharePrefrences", Context.MODE_PRIVATE)
                .getString("savePath", null));

        assertEquals("Music Downloader", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
        assertTrue(main.findViewById(R.id.menu_button).isShown());
        // The menu starts closed: tab_one exists but is not shown, and tab_four is only checked to
        // exist.
        assertFalse(main.findViewById(R.id.tab_one).isShown());
        assertTrue(main.findViewById(R.id.tab_four) != null);
        assertEquals("Search", ((TextView) main.findViewById(R.id.search_tab)).getText().toString());
        assertEquals("Download", ((TextView) main.findViewById(R.id.download_tab)).getText().toString());
        assertTrue(main.findViewById(R.id.search_input).isShown());
        assertTrue(((LinearLayout) main.findViewById(R.id.cells_banner_holder)).getChildAt(0) instanceof CellsView);
    }

    @Test
    public void aRecreatedScreenShowsThePagesItsBadgeIsWiredTo() throws Exception {
        Host.setUp();
        // recreate destroys and rebuilds the activity. After the looper runs, the rebuilt
        // activity's download fragment must be attached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        Host.waitFor(() -> true);
        assertTrue(main.mainFragment.downloadFragment.isAdded());
    }
}
