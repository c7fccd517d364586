/*
 * Handles the confirm button of the delete-song popup in the downloaded-song list. It removes the
 * song from the fragment's list, rebuilds the selection flags, and passes a condition on the
 * song's download URL to the fragment's dbUtils. When the popup's checkbox is ticked it also
 * deletes the music file and tears down any matching download: its database record, its
 * FileDownloader task, its holder and its list entry, then asks the download tab to refresh. In
 * every case the fragment leaves edit mode and the popup closes.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;
import android.widget.CheckBox;

import cn.hi321.musicdownloader.MainActivity;
import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.List;

class DeleteSongClickListener
  implements View.OnClickListener
{
  final SongAdapter adapter;
  final MusicDownLoaded song;
  final CheckBox checkBox;
  
  DeleteSongClickListener(SongAdapter adapter, MusicDownLoaded song, CheckBox checkBox)
  {
    this.adapter = adapter;
    this.song = song;
    this.checkBox = checkBox;
  }
  
  @Override
  public void onClick(View view)
  {
	adapter.fragment.songs.remove(song);
    // The selection list is rebuilt from scratch so its size matches the shortened song list, with
    // every entry unchecked.
    adapter.selections.clear();
    for (int i = 0; i < adapter.fragment.songs.size(); i++)
    {
      adapter.selections.add(Boolean.valueOf(false));
    }
    adapter.notifyDataSetChanged();
    try
    {
      adapter.fragment.dbUtils.a(MusicDownLoaded.class,
          com.lidroid.xutils.b.c.k.a(MusicDownLoaded.AUDIODOWNLOAD, "=", song.getAudiodownload()));
      if (checkBox.isChecked())
      {
    	  MusicUtils.deleteMusicFile((song).getFile_absolutepath(), adapter.fragment.getActivity());
        String audiodownload = (song).getAudiodownload();

        String  file_absolutepath = song.getFile_absolutepath();
        // FileDownloadUtils.generateId turns the URL and path pair into a task id; the loop below
        // compares it with each record's downloadId and keeps the first match, or null if none
        // matches.
        int id = FileDownloadUtils.generateId(audiodownload, file_absolutepath);
        DownloadRecord record = null;
        List<DownloadRecord> records=DownloadDataManager.getInstance().records;
        for (int k = 0; k < records.size(); k++) {
          if (id == records.get(k).getDownloadId()) {
            record = records.get(k);
            break;
          }
        }
        DownloadDataManager.getInstance().recordDatabase.deleteRecord(audiodownload, file_absolutepath);
        // A song whose download record is already gone has no task to pause.
        if (record != null) {
          FileDownloader.getImpl().pause(record.getDownloadId());
        }
        DownloadDataManager.getInstance().removeHolder(id);
        DownloadDataManager.getInstance().records.remove(record);
        ((MainActivity)adapter.fragment.getActivity()).mainFragment.downloadFragment.refreshOnUiThread();
      }
    }
    catch (Exception e)
    {
      // A failure anywhere in the database or teardown steps is only printed, so the list is still
      // shortened, edit mode still ends and the popup still closes.
      e.printStackTrace();
    }
    // Once the last song is gone the toolbar view is shown again.
    if (adapter.fragment.songs.size() == 0) {
      adapter.fragment.toolbarView.setVisibility(View.VISIBLE);
    }
   
    adapter.fragment.exitEditMode();
    adapter.popupWindow.dismiss();
  }
}
