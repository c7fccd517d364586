/*
 * Deletes the songs flagged for removal once the user confirms in the delete popup. Each flagged
 * song whose download link matches an entry returned by dbUtils.b has that entry passed to
 * dbUtils.b and is queued for removal from the fragment's list. If the checkbox is ticked, its
 * file and any matching download task go as well. Afterwards the download screen is refreshed, the
 * in-memory list is pruned, and the fragment leaves edit mode and closes the popup.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;
import android.widget.CheckBox;

import cn.hi321.musicdownloader.MainActivity;
import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

import com.lidroid.xutils.exception.DbException;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

class DeleteConfirmListener implements View.OnClickListener {
    final CheckBox selectAllBox;
    final SongManageFragment fragment;

    DeleteConfirmListener(SongManageFragment fragment, CheckBox selectAllBox) {
        this.fragment = fragment;
        this.selectAllBox = selectAllBox;
    }

    public void onClick(View v) {
        MusicDownLoaded music;
        int i;
        this.fragment.songAdapter.resetSelection();
        this.selectAllBox.setVisibility(View.INVISIBLE);
        // Hiding the box leaves its checked state intact, and that state still decides below
        // whether files are deleted.
        this.fragment.bottomBar.setVisibility(View.INVISIBLE);
        // Songs are collected here and removed only after both loops, because the second pass
        // finds the songs whose files it deletes by their flags in fragment.songs.
        List<MusicDownLoaded> willBeRemoved = new ArrayList();
        for (i = 0; i < this.fragment.songs.size(); i++) {
            music = (MusicDownLoaded) this.fragment.songs.get(i);
            if (music.isManage_isRetangle()) {
                try {
                    List<MusicDownLoaded> dataBaseSongs = this.fragment.dbUtils.b(MusicDownLoaded.class);
                    for (int j = 0; j < dataBaseSongs.size(); j++) {
                        // Songs are matched to stored entries by download link, and a song
                        // matching several entries is added once per match; removeAll then drops
                        // every equal element, so the duplicates are harmless.
                        if (music.getAudiodownload().equals(dataBaseSongs.get(j).getAudiodownload())) {
                            this.fragment.dbUtils.b(dataBaseSongs.get(j));
                            willBeRemoved.add(music);
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        // When checked, the files and their download tasks are removed as well
        if (this.selectAllBox.isChecked()) {
            for (i = 0; i < this.fragment.songs.size(); i++) {
                music = (MusicDownLoaded) this.fragment.songs.get(i);
                if (music.isManage_isRetangle()) {
                    try {
                        MusicUtils.deleteMusicFile(music.getFile_absolutepath(), this.fragment.getActivity());

                        String url= music.getAudiodownload();
                        String path = music.getFile_absolutepath();
                        // The id is built from link and path the same way the downloader builds
                        // it, so it finds this file's record among DownloadDataManager's records.
                        int taskId = FileDownloadUtils.generateId(url, path);
                        List<DownloadRecord> records = DownloadDataManager.getInstance().records;
                        DownloadRecord removedRecord = null;
                        for (int i1 = 0; i1 < records.size(); i1++) {
                            if (taskId == records.get(i1).getDownloadId()) {
                                removedRecord = records.get(i1);
                                break;
                            }
                        }
                        // The stored record is deleted by link and path whether or not an
                        // in-memory record matched; only a match is paused.
                        DownloadDataManager.getInstance().recordDatabase.deleteRecord(url, path);
                        if (removedRecord != null) {
                            FileDownloader.getImpl().pause(removedRecord.getDownloadId());
                        }
                        DownloadDataManager.getInstance().removeHolder(taskId);
                        DownloadDataManager.getInstance().records.remove(removedRecord);
                    } catch (DbException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        ((MainActivity) this.fragment.getActivity()).mainFragment.downloadFragment.refreshOnUiThread();
        this.fragment.songs.removeAll(willBeRemoved);
        // With nothing left, the toolbar view is shown again, as ManageHandler does for an empty
        // load.
        if (this.fragment.songs.size() == 0) {
            this.fragment.toolbarView.setVisibility(View.VISIBLE);
        }
        this.fragment.exitEditMode();
        this.fragment.deletePopup.dismiss();
    }
}
