package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdStateListener;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Ad callback that creates and starts a new download task for the tapped row's record. The event
 * code is ignored.
 */
class StartDownloadCallback
  implements AdStateListener
{
  final StartDownloadClickListener owner;
  final View view;
  
  StartDownloadCallback(StartDownloadClickListener paramDownloadClickListener2, View paramView)
  {
    owner = paramDownloadClickListener2;
    view = paramView;
  }
  
  @Override
  public void onAdEvent(int paramInt)
  {
    if (view.getTag() != null)
    {
      DownloadViewHolder localDownloadViewHolder = (DownloadViewHolder)view.getTag();
      DownloadRecord localDownLoadFragment = DownloadDataManager.getInstance().getRecord(localDownloadViewHolder.position);
      // Progress callbacks are capped at 100 per download, and every task shares the fragment's
      // static listener.
      BaseDownloadTask localBaseDownloadTask = FileDownloader.getImpl().create(localDownLoadFragment.getUrl()).setPath(localDownLoadFragment.getPath()).setCallbackProgressTimes(100).setListener(DownLoadFragment.downloadListener);
      DownloadDataManager.getInstance().addTask(localBaseDownloadTask);
      // The task and holder are registered with the manager before start() is called.
      DownloadDataManager.getInstance().putHolder(localDownloadViewHolder.taskId, localDownloadViewHolder);
      localBaseDownloadTask.start();
    }
  }
}
