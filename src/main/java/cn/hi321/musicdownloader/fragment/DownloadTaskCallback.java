/*
 * Queues a search result for download after the ad step reports back. It animates a ball from the
 * clicked view toward the search button, then looks up a stored Music entry with the same link
 * after https is rewritten to http. If that song's file already exists it stops with a toast.
 * Otherwise it tears down any earlier task for the same link and path, stores the song and hands
 * its link to DownloadDataManager.addTask.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.hi321.musicdownloader.AdStateListener;
import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.bean.Music;

import com.lidroid.xutils.db.sqlite.Selector;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.List;

class DownloadTaskCallback implements AdStateListener {
    final DownloadClickListener parent;
    final View view;

    DownloadTaskCallback(DownloadClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAdEvent(int result) {
        // The result code is not read; only a view whose tag holds a SearchViewHolder goes on to
        // the download steps.
        if (view.getTag() != null) {
            int[] startLocation = new int[2];
            view.getLocationOnScreen(startLocation);
            final ImageView ball = new ImageView(parent.adapter.fragment.getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ball.setLayoutParams(params);
            ball.setImageResource(R.drawable.download_ball);
            // The animation starts before any database work, so it plays even when the file then
            // turns out to exist.
            parent.adapter.fragment.flyToTarget(view, ball, parent.adapter.fragment.searchButton);
            SearchViewHolder holder = (SearchViewHolder) view.getTag();

            try {
                Music saved = (Music) parent.adapter.fragment.dbUtils.a(Selector.from(Music.class)
                        .where(Music.AUDIODOWNLOAD, "=", holder.music.getAudiodownload().replaceAll("https", "http")));
                if (saved != null) {
                    // The path is built from the stored link, so an existing file for that song
                    // ends the flow with a toast and nothing is queued.
                    if (new File(MusicUtils.getMusicFilePath(saved.getAudiodownload())).exists()) {
                        Toast.makeText(parent.adapter.fragment.getActivity(), "File already exists", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A previous, unfinished download of the same song is dropped before queuing it again
                    String url = saved.getAudiodownload();
                    String path = MusicUtils.getMusicFilePath(saved.getAudiodownload());
                    // The id is derived from link and path as the downloader derives it, which
                    // lets the loop find the old in-memory record.
                    int taskId = FileDownloadUtils.generateId(url, path);
                    List<DownloadRecord> records = DownloadDataManager.getInstance().records;
                    DownloadRecord oldRecord = null;
                    for (int i = 0; i < records.size(); i++) {
                        if (taskId == records.get(i).getDownloadId()) {
                            oldRecord = records.get(i);
                            break;
                        }
                    }
                    // The stored record is deleted even without an in-memory match, and the holder
                    // is removed by id either way; pausing and list removal need the match.
                    DownloadDataManager.getInstance().recordDatabase.deleteRecord(url, path);
                    if (oldRecord != null) {
                        FileDownloader.getImpl().pause(oldRecord.getDownloadId());
                        DownloadDataManager.getInstance().records.remove(oldRecord);
                    }
                    DownloadDataManager.getInstance().removeHolder(taskId);
                }
                // The rewritten link goes back onto the song before it is stored and queued, so it
                // stays equal to the lookup key above. The toast follows only once it is queued.
                holder.music.setAudiodownload(holder.music.getAudiodownload().replaceAll("https", "http"));
                parent.adapter.fragment.dbUtils.a(holder.music);
                DownloadDataManager.getInstance().addTask(holder.music.getAudiodownload());
                Toast.makeText(parent.adapter.fragment.getActivity(), "Added to the download queue", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
