/*
 * Walks the download list rows: two search results are queued and the download tab is opened.
 * Tapping the second row shows a details popup and dims the window, and a long press deletes it
 * from both the list and the record store. The remaining row is then started, and the icon that
 * appears once it is ready opens ListenMusicActivity on its file.
 */
package cn.hi321.musicdownloader.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.hi321.musicdownloader.ListenMusicActivity;
import cn.hi321.musicdownloader.MainActivity;
import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadRowsTest {

    @Test
    public void rowsShowTheirSongDeleteAndPlay() throws Exception {
        Host.setUp();
        final MainActivity main = Host.startMain();
        // Three results for "love"; positions 1 and 3 are queued, each confirmed by a new toast.
        RecyclerView results = Host.search(main, "love", 3);
        Host.queue(results, 1);
        Host.queue(results, 3);
        main.findViewById(R.id.download_tab_view).performClick();
        final RecyclerView downloads = main.findViewById(R.id.download_recycler_view);
        Host.waitFor(() -> downloads.findViewHolderForAdapterPosition(1) != null);

        downloads.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The popup fills its fields as the data comes back, so the name and then the duration are
        // polled for.
        Host.waitFor(() -> Host.popupText(R.id.popup_trackName).equals("Name: Love Song for Nobody"));
        // The window behind the popup is dimmed to alpha 0.7 while it shows.
        assertEquals(0.7f, main.getWindow().getAttributes().alpha, 0);
        Host.waitFor(() -> Host.popupText(R.id.popup_duration).equals("Duration: 3 : 07"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        downloads.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.page_delete).performClick();
        Host.waitFor(() -> downloads.getAdapter().getItemCount() == 1);
        // Deleting also removes the record from the store, leaving one.
        assertEquals(1, DownloadDataManager.getInstance().recordDatabase.getAllRecords().size());

        final DownloadViewHolder row = (DownloadViewHolder) downloads.findViewHolderForAdapterPosition(0);
        row.playIcon.performClick();
        // The row's icons change as its download runs; the test waits until deleteIcon shows, and
        // tapping it then starts playback.
        Host.waitFor(() -> row.deleteIcon.getVisibility() == View.VISIBLE);
        row.deleteIcon.performClick();
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ListenMusicActivity.class.getName(), started.getComponent().getClassName());
        // The player gets the downloaded file's path through MyApplication.playingMusic.
        assertEquals(DownloadDataManager.getInstance().getRecord(0).getPath(), MyApplication.playingMusic.getFile_absolutepath());
    }
}
