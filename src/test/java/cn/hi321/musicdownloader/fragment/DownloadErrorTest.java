/*
 * Checks how a download row shows a failed download and a retry, with the stub server answering
 * 404 for the song's link. The song is stored through DbUtils and its link queued in
 * DownloadDataManager before the main screen opens, so the download tab lists it. A last step
 * calls the fragment's download listener directly with an exception that carries no message.
 */
package cn.hi321.musicdownloader.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.hi321.musicdownloader.MainActivity;
import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.Music;

import com.lidroid.xutils.DbUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketException;
import java.util.List;

import musicserver.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadErrorTest {

    @Test
    public void aDownloadThatFailsShowsItsErrorAndCanBeRetried() throws Exception {
        MusicServer server = Host.setUp();
        Music gone = new Music();
        gone.setName("Gone");
        gone.setDuration("60");
        gone.setAudiodownload(server.getBaseUrl() + "/audio/99.mp3");
        DbUtils.create(MyApplication.appContext).a(gone);
        DownloadDataManager.getInstance().addTask(gone.getAudiodownload());

        MainActivity main = Host.startMain();
        main.findViewById(R.id.download_tab_view).performClick();
        final RecyclerView downloads = main.findViewById(R.id.download_recycler_view);
        Host.waitFor(() -> downloads.findViewHolderForAdapterPosition(0) != null);
        final DownloadViewHolder row = (DownloadViewHolder) downloads.findViewHolderForAdapterPosition(0);
        row.playIcon.performClick();
        // The failure arrives from the download service, so the test polls until the error icon
        // replaces the play icon.
        Host.waitFor(() -> row.errorIcon.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row.playIcon.getVisibility());
        // The status text carries the server's status line.
        assertEquals(true, row.statusText.getText().toString().contains("HTTP/1.1 404 Not Found"));

        // Texts are recorded from here on, so the retry's pass through "Pending" can be seen even
        // though a later text replaces it.
        final List<String> shown = Host.textsShown(row.statusText);
        row.errorIcon.performClick();
        // The retry must show "Pending" and, after it, the 404 error again as the latest text.
        Host.waitFor(() -> shown.indexOf("Pending") >= 0 && shown.indexOf("Pending") < shown.size() - 1
                && shown.get(shown.size() - 1).contains("HTTP/1.1 404 Not Found"));
        assertEquals(View.VISIBLE, row.errorIcon.getVisibility());

        // an error that carries no message still reaches the row
        DownloadRecord record = DownloadDataManager.getInstance().getRecord(0);
        // A task built by hand and tagged with the row, so the error call updates that row's
        // views.
        BaseDownloadTask task = FileDownloader.getImpl().create(record.getUrl()).setPath(record.getPath()).setTag(row);
        ((DownloadTaskListener) DownLoadFragment.downloadListener).error(task, new SocketException());
        // A missing message shows as an empty status, with the error icon still shown.
        assertEquals("", row.statusText.getText().toString());
        assertEquals(View.VISIBLE, row.errorIcon.getVisibility());
    }
}
