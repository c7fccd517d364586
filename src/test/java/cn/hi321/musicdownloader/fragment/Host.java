package cn.hi321.musicdownloader.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.hi321.musicdownloader.AdManager;
import cn.hi321.musicdownloader.MainActivity;
import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.application.MyApplication;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import musicserver.MusicServer;

/**
 * What a device and its user give the app, done for it under Robolectric by the start and the
 * tests: the stub music server that the app's two base URLs point at, the FileDownloader service
 * that the app binds (Robolectric starts none), the media player's decoding, mounted storage and
 * the storage permissions granted.
 */
public final class Host {
    private static MusicServer server;

    private Host() {
    }

    public static MusicServer setUp() throws Exception {
        if (server == null) {
            server = MusicServer.start(0);
            MyApplication.jamendoSearchUrl = MyApplication.jamendoSearchUrl.replace("https://api.jamendo.com", server.getBaseUrl());
            MyApplication.freeMusicArchiveUrl = MyApplication.freeMusicArchiveUrl.replace("http://freemusicarchive.org", server.getBaseUrl());
        }
        // Each test runs as a new process of the app: its process-wide state starts anew, and the
        // last test's record store is closed.
        DownloadDataManager last = ReflectionHelpers.getStaticField(DownloadDataManager.class, "instance");
        if (last != null) {
            last.recordDatabase.close();
        }
        ReflectionHelpers.setStaticField(DownloadDataManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AdManager.class, "totalAdCount", 0);
        ReflectionHelpers.setStaticField(AdManager.class, "sessionAdCount", 0);
        SearchFragment.searchResults.clear();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        // The service runs in a process of its own, the manifest's ":filedownloader": while it is
        // created, the host's one process goes by that name, which FileDownloader reads once.
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcess = activityManager.getRunningAppProcesses();
        shadowOf(activityManager).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":filedownloader", Process.myPid(), null)));
        ReflectionHelpers.setStaticField(FileDownloadUtils.class, "isDownloaderProcess", null);
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service)
                .create().get().onBind(service);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(), binder);
        shadowOf(activityManager).setProcesses(appProcess);
        ReflectionHelpers.setStaticField(FileDownloadUtils.class, "isDownloaderProcess", null);
        // The device's media player: a player without media answers a duration of 0, and every
        // sound lasts the server's AUDIO_SECONDS.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0));
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(MusicServer.AUDIO_SECONDS * 1000, 0);
            }
        });
        return server;
    }

    /**
     * The user opens the app: its launcher activity, with its first looper tasks run.
     */
    public static MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        return main;
    }

    /**
     * The user types the word and taps the search button; returns the result list once it shows
     * count rows.
     */
    public static RecyclerView search(MainActivity main, String word, int count) throws Exception {
        ((EditText) main.findViewById(R.id.search_input)).setText(word);
        main.findViewById(R.id.search).performClick();
        final RecyclerView list = main.findViewById(R.id.search_result_list);
        waitFor(() -> SearchFragment.searchResults.size() == count && list.getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * The user taps the download icon of the result at this list position.
     */
    public static void queue(RecyclerView results, final int position) throws Exception {
        final int toasts = ShadowToast.shownToastCount();
        results.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_track_menu).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    /**
     * The user opens the sliding menu and taps one of its items.
     */
    public static void openMenuItem(MainActivity main, int item) {
        main.findViewById(R.id.menu_button).performClick();
        main.findViewById(item).performClick();
    }

    /**
     * The user opens the song manager from the menu; returns it once its songs are loaded.
     */
    public static SongManageFragment openSongs(final MainActivity main) throws Exception {
        openMenuItem(main, R.id.tab_two);
        waitFor(() -> songs(main) != null && songs(main).getView() != null
                && songs(main).progressBar.getVisibility() == View.INVISIBLE);
        return songs(main);
    }

    private static SongManageFragment songs(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SongManageFragment) {
                return (SongManageFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The text of a view in the popup window shown last.
     */
    public static String popupText(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /**
     * The texts that the view shows from now on, in order.
     */
    public static List<String> textsShown(TextView view) {
        final List<String> shown = new ArrayList<String>();
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        return shown;
    }

    /**
     * Runs the main looper until the condition holds, while the app's threads talk to the server.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
