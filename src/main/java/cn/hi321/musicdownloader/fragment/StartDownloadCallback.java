/*
 * Ad callback that starts a download for the clicked row. It reads the holder from the view's tag,
 * builds a FileDownloader task from the row's record URL and path, registers the task and the
 * holder with DownloadDataManager, then starts it. A view without a tag is ignored.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdStateListener;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

class StartDownloadCallback
  implements AdStateListener
{
  final StartDownloadClickListener owner;
  final View view;
  
  StartDownloadCallback(StartDownloadClickListener owner, View view)
  {
    this.owner = owner;
    this.view = view;
  }
  
  @Override
  public void onAdEvent(int event)
  {
    if (view.getTag() != null)
    {
      DownloadViewHolder holder = (DownloadViewHolder)view.getTag();
      DownloadRecord record = DownloadDataManager.getInstance().getRecord(holder.position);
      // The task gets up to 100 progress callbacks and reports to the fragment's shared listener,
      // which updates the row through DownloadTaskListener.
      BaseDownloadTask task = FileDownloader.getImpl().create(record.getUrl()).setPath(record.getPath()).setCallbackProgressTimes(100).setListener(DownLoadFragment.downloadListener);
      DownloadDataManager.getInstance().addTask(task);
      DownloadDataManager.getInstance().putHolder(holder.taskId, holder);
      task.start();
    }
  }
}
