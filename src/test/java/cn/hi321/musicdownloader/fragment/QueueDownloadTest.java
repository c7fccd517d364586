/*
 * Drives the running app through a search and two queue actions, then checks that each layer of
 * the download queue agrees. It checks a toast, the drawable of the search page's last child, the
 * Music rows, the DownloadDataManager's record database, the count badge and the second row of the
 * download list. Host provides setup, activity start, search and polling, so every check runs only
 * after Host.setUp().
 */
package cn.hi321.musicdownloader.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hi321.musicdownloader.MainActivity;
import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.Music;

import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueueDownloadTest {

    @Test
    public void queuesTwoSongs() throws Exception {
        Host.setUp();
        MainActivity main = Host.startMain();
        RecyclerView results = Host.search(main, "blue", 8);
        final RecyclerView downloads = main.findViewById(R.id.download_recycler_view);
        Host.queue(results, 1);
        assertEquals("Added to the download queue", ShadowToast.getTextOfLatestToast());
        ViewGroup searchPage = (ViewGroup) main.findViewById(R.id.search_bar).getParent();
        // The ball is read as the page's last child, so this check depends on nothing else being
        // added to that ViewGroup after the queue call.
        ImageView ball = (ImageView) searchPage.getChildAt(searchPage.getChildCount() - 1);
        assertEquals(R.drawable.download_ball, shadowOf(ball.getDrawable()).getCreatedFromResId());
        Host.queue(results, 2);
        // The download list fills after the queue calls return, so the stored counts below are
        // checked only once the adapter reports two rows.
        Host.waitFor(() -> downloads.getAdapter().getItemCount() == 2);

        assertEquals(2, DbUtils.create(MyApplication.appContext).b(Music.class).size());
        assertEquals(2, DownloadDataManager.getInstance().recordDatabase.getAllRecords().size());
        final TextView badge = main.findViewById(R.id.download_count);
        Host.waitFor(() -> "2".equals(badge.getText().toString()));
        // findViewHolderForAdapterPosition returns null until the row is laid out, hence the wait
        // before the cast on the next line.
        Host.waitFor(() -> downloads.findViewHolderForAdapterPosition(1) != null);
        DownloadViewHolder row = (DownloadViewHolder) downloads.findViewHolderForAdapterPosition(1);
        assertEquals("Blue Hour", row.titleView.getText().toString());
        // Row 1 is the second song queued; right after queuing, with no download started, its
        // status is expected to read Error while its play icon stays visible.
        assertEquals("Error", row.statusText.getText().toString());
        assertEquals(View.VISIBLE, row.playIcon.getVisibility());
    }
}
