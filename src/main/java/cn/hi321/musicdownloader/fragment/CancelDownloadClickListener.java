/*
 * Click handler for the cancel action in the download popup. It deletes one record's row from the
 * record database by URL and path, pauses its FileDownloader task, drops its registered holder and
 * its in-memory list entry, then redraws the list and closes the fragment's popup.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

class CancelDownloadClickListener
  implements View.OnClickListener
{
  final DownLoadFragment fragment;
  final DownloadRecord record;
  
  CancelDownloadClickListener(DownLoadFragment fragment, DownloadRecord record)
  {
    this.fragment = fragment;
    this.record = record;
  }
  
  @Override
  public void onClick(View view)
  {
    DownloadDataManager.getInstance().recordDatabase.deleteRecord(record.getUrl(), record.getPath());
    FileDownloader.getImpl().pause(record.getDownloadId());
    DownloadDataManager.getInstance().removeHolder(record.getDownloadId());
    DownloadDataManager.getInstance().records.remove(record);
    DownLoadFragment.adapter.notifyDataSetChanged();
    fragment.popupWindow.dismiss();
  }
}
