package cn.hi321.musicdownloader.fragment;

import android.util.SparseArray;

import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.Music;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Process-wide list of the queued songs' download records, kept in recordDatabase, and of the
 * FileDownloader tasks started for them. A task's tag is the row holder that shows it.
 */
public class DownloadDataManager {
    private static DownloadDataManager instance;

    final DownloadRecordDatabase recordDatabase;
    final List<DownloadRecord> records;
    private final SparseArray<BaseDownloadTask> tasks = new SparseArray<BaseDownloadTask>();
    private WeakReference<DownLoadFragment> fragmentRef;
    private FileDownloadConnectListener connectListener;

    private DownloadDataManager() {
        recordDatabase = new DownloadRecordDatabase(MyApplication.appContext);
        records = recordDatabase.getAllRecords();
    }

    public static synchronized DownloadDataManager getInstance() {
        if (instance == null) {
            instance = new DownloadDataManager();
        }
        return instance;
    }

    /**
     * Binds FileDownloader's service if it is not connected; when it connects, the fragment's list
     * is refreshed so that its rows can show their status.
     */
    public void attach(WeakReference<DownLoadFragment> fragmentRef) {
        this.fragmentRef = fragmentRef;
        if (FileDownloader.getImpl().isServiceConnected()) {
            return;
        }
        if (connectListener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(connectListener);
        }
        connectListener = new FileDownloadConnectListener() {
            @Override
            public void connected() {
                refresh();
            }

            @Override
            public void disconnected() {
                refresh();
            }
        };
        FileDownloader.getImpl().addServiceConnectListener(connectListener);
        FileDownloader.getImpl().bindService();
    }

    /**
     * Stops refreshing the fragment and forgets the tasks' row holders.
     */
    public void detach() {
        if (connectListener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(connectListener);
            connectListener = null;
        }
        fragmentRef = null;
        tasks.clear();
    }

    private void refresh() {
        DownLoadFragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment != null && fragment.getActivity() != null) {
            fragment.refreshOnUiThread();
        }
    }

    /**
     * Makes, stores and lists the record of the song saved under url, with the save path's file
     * and the id that FileDownloader gives that url and path, then refreshes the download list.
     */
    public void addTask(String url) throws DbException {
        Music music = DbUtils.create(MyApplication.appContext)
                .a(Selector.from(Music.class).where(Music.AUDIODOWNLOAD, "=", url));
        String path = MusicUtils.getMusicFilePath(url);
        DownloadRecord record = new DownloadRecord();
        record.setDownloadId(FileDownloadUtils.generateId(url, path));
        record.setUrl(url);
        record.setPath(path);
        record.setSongName(music.getName());
        record.setAlbumName(music.getAlbumName());
        record.setArtistName(music.getArtistName());
        record.setDuration(music.getDuration());
        record.setAudio(music.getAudio());
        record.setImageUrl(music.getImage());
        record.setTrackLink(music.getTrackLink());
        record.setAddTime(System.currentTimeMillis());
        recordDatabase.addRecord(record);
        records.add(record);
        refresh();
    }

    public void addTask(BaseDownloadTask task) {
        tasks.put(task.getId(), task);
    }

    public void putHolder(int id, DownloadViewHolder holder) {
        BaseDownloadTask task = tasks.get(id);
        if (task != null) {
            task.setTag(holder);
        }
    }

    public void removeHolder(int id) {
        tasks.remove(id);
    }

    public DownloadRecord getRecord(int position) {
        return records.get(position);
    }

    public int getTotalCount() {
        return records.size();
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public int getStatus(int id) {
        return FileDownloader.getImpl().getStatus(id, getPath(id));
    }

    public long getSoFarBytes(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public long getTotalBytes(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    /**
     * Whether the status is that of a finished download.
     */
    public boolean isIdle(int status) {
        return status == FileDownloadStatus.completed;
    }

    /**
     * Whether the download of this id has begun: its file, or FileDownloader's temporary file, is
     * on disk. A finished download keeps its file, so it still counts after a restart.
     */
    public boolean isTaskRunning(int id) {
        String path = getPath(id);
        return path != null && (new File(path).exists() || new File(FileDownloadUtils.getTempPath(path)).exists());
    }

    private String getPath(int id) {
        for (DownloadRecord record : records) {
            if (record.getDownloadId() == id) {
                return record.getPath();
            }
        }
        return null;
    }
}
