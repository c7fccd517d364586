/*
 * Drives the save-folder option and the folder picker activity under Robolectric. Each test starts
 * from Host.setUp, which resets the app's process-wide state. It then builds a small tree on the
 * emulated external storage: two folders, one nested folder and a plain file, so listings can be
 * checked. The first test goes from the options screen through the picker and back, then queues a
 * download to see the new folder used; the others drive FileActivity alone. The helpers names and
 * click read and tap picker rows by their shown name rather than by position.
 */
package cn.hi321.musicdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.fragment.DownloadDataManager;
import cn.hi321.musicdownloader.fragment.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * External storage root, read after Host.setUp has marked storage mounted; every expected path
     * in these tests is built from it.
     */
    File root;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        root = Environment.getExternalStorageDirectory();
        new File(root, "Music/Albums").mkdirs();
        new File(root, "Podcasts").mkdirs();
        // A plain file at the root, so the listing test can show that the picker lists only
        // folders and the parent entry.
        new File(root, "notes.txt").createNewFile();
    }

    @Test
    public void theChosenFolderTakesTheNextDownload() throws Exception {
        MainActivity main = Host.startMain();
        Host.openMenuItem(main, R.id.tab_three);
        // Opening the menu item brings in the options screen through the looper, so its path view
        // may not exist until the looper has run.
        Host.waitFor(() -> main.findViewById(R.id.path_name) != null);
        assertEquals("Options", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
        assertEquals(MusicUtils.downloadDirectory, ((TextView) main.findViewById(R.id.path_name)).getText().toString());
        main.findViewById(R.id.option_savepath).performClick();
        // The click asks for a result from the picker; Robolectric starts no activity, so the test
        // takes that intent and builds the picker itself from it.
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;

        FileActivity files = Robolectric.buildActivity(FileActivity.class, picker).setup().get();
        click(files, "Music");
        files.findViewById(R.id.confirm_button).performClick();
        // The picker reports a chosen folder with result code 1, and the test hands that result
        // back to the main activity as the system would.
        assertEquals(1, shadowOf(files).getResultCode());
        shadowOf(main).receiveResult(picker, 1, shadowOf(files).getResultIntent());
        String music = new File(root, "Music").getPath();
        assertEquals(music, ((TextView) main.findViewById(R.id.path_name)).getText().toString());

        // Back is dispatched to whichever view holds focus, as a key press would reach it; the
        // title then shows the main screen again.
        main.findViewById(R.id.option_savepath).getRootView().findFocus()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("Music Downloader", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
        RecyclerView results = Host.search(main, "love", 3);
        Host.queue(results, 1);
        // The record's path must lie inside the chosen folder; appending the separator keeps a
        // sibling such as Music2 from passing.
        assertTrue(DownloadDataManager.getInstance().getRecord(0).getPath().startsWith(music + File.separator));
    }

    @Test
    public void thePickerListsFoldersAndGoesInAndUp() throws Exception {
        FileActivity files = Robolectric.buildActivity(FileActivity.class).setup().get();
        // The parent entry comes first; the rest are compared as a set, so their order does not
        // matter here.
        assertEquals(Arrays.asList(".."), names(files).subList(0, 1));
        assertEquals(new HashSet<String>(Arrays.asList("..", "Music", "Podcasts")), new HashSet<String>(names(files)));
        click(files, "Music");
        assertEquals(new File(root, "Music").getPath(), ((TextView) files.findViewById(R.id.path)).getText().toString());
        assertEquals(Arrays.asList("..", "Albums"), names(files));
        click(files, "..");
        assertEquals(root.getPath(), ((TextView) files.findViewById(R.id.path)).getText().toString());

        // The folder is removed while its row still shows; tapping that stale row finishes the
        // picker with the folder's path as its result.
        new File(root, "Podcasts").delete();
        click(files, "Podcasts");
        assertTrue(files.isFinishing());
        assertEquals(new File(root, "Podcasts").getPath(), shadowOf(files).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void confirmWithoutChoiceReturnsTheRootAndCancelCloses() throws Exception {
        FileActivity files = Robolectric.buildActivity(FileActivity.class).setup().get();
        files.findViewById(R.id.confirm_button).performClick();
        // With nothing chosen, confirm returns the absolute path of the storage root.
        assertEquals(root.getAbsolutePath(), shadowOf(files).getResultIntent().getStringExtra("path"));

        FileActivity cancelled = Robolectric.buildActivity(FileActivity.class).setup().get();
        cancelled.findViewById(R.id.cancel_button).performClick();
        assertTrue(cancelled.isFinishing());
        // Cancel finishes without setting any result intent.
        assertEquals(null, shadowOf(cancelled).getResultIntent());
    }

    @Test
    public void deniedStoragePermissionClosesThePicker() {
        // Permission is denied before the picker starts, and the denial is then delivered by hand
        // with request code 1, which the picker answers by finishing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FileActivity files = Robolectric.buildActivity(FileActivity.class).setup().get();
        files.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(files.isFinishing());
    }

    /**
     * Reads each adapter item as a map and takes its "filenames" entry, keeping adapter order.
     */
    private static List<String> names(FileActivity files) {
        ListView list = files.findViewById(R.id.file_list);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) ((java.util.Map<?, ?>) list.getAdapter().getItem(i)).get("filenames"));
        }
        return names;
    }

    private static void click(FileActivity files, String name) {
        ListView list = files.findViewById(R.id.file_list);
        int position = names(files).indexOf(name);
        // ListView under Robolectric lays out no child views until populated, so this comes before
        // getChildAt; a name not listed gives position -1.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
    }
}
