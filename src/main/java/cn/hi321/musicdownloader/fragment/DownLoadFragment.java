/*
 * Shows download records in a RecyclerView and lets the user cancel or delete one through a
 * centered popup. The fragment registers itself with DownloadDataManager through a weak reference
 * in onCreate and detaches in onDestroy, where it also pauses every FileDownloader task. The
 * adapter and download listener are static, so other code can reach them, and the adapter exists
 * only between onCreateView and onDestroy. Records are copied into Music or MusicDownLoaded items,
 * and a native ad is requested on create and placed in its container once the view exists.
 */
package cn.hi321.musicdownloader.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.bean.Music;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;
import cn.hi321.musicdownloader.view.DividerItemDecoration;

import com.facebook.ads.NativeAd;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.lang.ref.WeakReference;

public class DownLoadFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Replaced on every onCreateView and set to null in onDestroy, so callers must check for null.
     */
    public static DownloadAdapter adapter;
    PopupWindow popupWindow;

    private static SharedPreferences preferences;

    BitmapUtils imageLoader;

    BitmapDisplayConfig bitmapConfig;

    /**
     * MainFragment reads this through getCount to decide whether the download badge is shown.
     */
    public int count;

    static DbUtils xUtilsHelper;

    TextView countText;
    View countLayout;

    private View emptyView;

    LinearLayout adContainer;

    View adView;

    NativeAd nativeAd;

    /**
     * Created once, when the class loads, and shared by every instance of this fragment.
     */
    public static FileDownloadListener downloadListener = new DownloadTaskListener();

    /**
     * Copies the display fields, URL and local path from the record; id stays 0 and tag -1, so
     * equality with other items rests on the URL alone.
     */
    public static MusicDownLoaded toDownloadedMusic(DownloadRecord record) {

        MusicDownLoaded music = new MusicDownLoaded();
        music.setName(record.getSongName());
        music.setAlbumName(record.getAlbumName());
        music.setArtistName(record.getArtistName());
        music.setDuration(record.getDuration());
        music.setImage(record.getImageUrl());
        music.setAudiodownload(record.getUrl());
        music.setFile_absolutepath(record.getPath());
        return music;
    }

    private void showPopup(View view, final DownloadRecord downloadRecord) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.popup, null);
        View cancel = contentView.findViewById(R.id.page_cancel);
        View delete = contentView.findViewById(R.id.page_delete);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        delete.setOnClickListener(new CancelDownloadClickListener(this, downloadRecord));
        // Width is 300 dp converted to pixels, height wraps the content, and the final true makes
        // the popup focusable.
        popupWindow = new PopupWindow(contentView, MusicUtils.dpToPx(getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        // dim the window while the popup is shown
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Alpha 0.7 dims the window behind the popup; the dismiss listener below restores it to
        // 1.0.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Opens the cancel and delete popup of a download row.
     */
    static void handleTaskClick(DownLoadFragment fragment, View view, DownloadRecord downloadRecord) {
        fragment.showPopup(view, downloadRecord);
    }

    /**
     * Checks the adapter for null because onDestroy clears it, then posts the refresh to the UI
     * thread, where RecyclerView adapters must be notified.
     */
    public void refreshOnUiThread() {
        if (adapter != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


    public int getCount() {
        return count;
    }

    /**
     * A zero or negative count shows the empty view: 0 shows it, and 2 hides it with INVISIBLE,
     * which keeps its space in the layout.
     */
    public void updateEmptyView(int cnt) {
        if (cnt <= 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.INVISIBLE);
    }



    public void setCountViews(TextView countTv, View countLay) {
        countText = countTv;
        countLayout = countLay;
    }

    /**
     * Unlike refreshOnUiThread, this neither checks for null nor switches threads, so it must run
     * on the UI thread while the view exists.
     */
    void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }
    
    public static Music toMusic(DownloadRecord downloadRecord) {

        Music music = new Music();
        music.setName(downloadRecord.getSongName());
        music.setAlbumName(downloadRecord.getAlbumName());
        music.setArtistName(downloadRecord.getArtistName());
        music.setDuration(downloadRecord.getDuration());
        music.setImage(downloadRecord.getImageUrl());
        music.setAudiodownload(downloadRecord.getUrl());
        music.setFile_absolutepath(downloadRecord.getPath());

        return music;
    }

    /**
     * Drops any earlier ad and its view before requesting a new one; the listener receives this
     * fragment so it can hand back the result.
     */
    private void loadNativeAd() {
        adView = null;
        nativeAd = null;
        nativeAd = new NativeAd(getActivity(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new DownLoadAdListener(this));
        nativeAd.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in a static field, so the preferences of the most recently created instance are
        // the ones shared.
        preferences = getActivity().getSharedPreferences(getString(R.string.config), Context.MODE_PRIVATE);

        imageLoader = new BitmapUtils(getActivity());
        Resources resources = getResources();
        bitmapConfig = new BitmapDisplayConfig();
        bitmapConfig.a(resources.getDrawable(R.drawable.audio_cover));
        bitmapConfig.b(resources.getDrawable(R.drawable.audio_cover));

        xUtilsHelper = DbUtils.create(getActivity());
        // The weak reference keeps the manager from holding the fragment alive; onDestroy detaches
        // it.
        DownloadDataManager.getInstance().attach(new WeakReference<DownLoadFragment>(this));
        loadNativeAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_download, null);

        recyclerView = (RecyclerView)view.findViewById(R.id.download_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // A new adapter is made for each view and replaces the static one, so refreshes reach only
        // the current list.
        adapter = new DownloadAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new DownloadItemClickListener(this));

        adapter.setOnItemLongClickListener(new DownloadItemLongClickListener(this));

        adContainer = (LinearLayout) view.findViewById(R.id.adcontainer);

        // Adds the ad view only if the ad loaded before this view was built and the container is
        // still empty, so it is never added twice.
        if (adView != null && adContainer.getChildCount() == 0) {
            adContainer.addView(adView);
        }

        emptyView = view.findViewById(R.id.empty_view);
        updateEmptyView(adapter.getItemCount());
        return view;
    }

    @Override
    public void onDestroy() {
        // Detaches first and clears the static adapter so later refreshes skip it, then pauses all
        // download tasks.
        DownloadDataManager.getInstance().detach();

        adapter = null;
        FileDownloader.getImpl().pauseAll();

        super.onDestroy();
    }


}
