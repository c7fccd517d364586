package cn.hi321.musicdownloader.fragment;

import cn.hi321.musicdownloader.R;

import com.lidroid.xutils.exception.DbException;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

final class DownloadTaskListener
  extends FileDownloadSampleListener
{
  // the holder may have been rebound to another task; ignore it then
  private DownloadViewHolder getTaskHolder(BaseDownloadTask task)
  {
    DownloadViewHolder holder = (DownloadViewHolder)task.getTag();
    if (holder.taskId != task.getId()) {
      holder = null;
    }
    return holder;
  }
  
  @Override
  protected void completed(BaseDownloadTask task)
  {
    super.completed(task);
    DownloadViewHolder holder = getTaskHolder(task);
    if (holder != null)
    {
      holder.showIdle();
      try
      {
        // The record is looked up by the holder's current position, that is the row the holder
        // shows; a DbException from this step is only printed and the holder is still
        // unregistered.
        DownLoadFragment.xUtilsHelper.a(DownLoadFragment.toDownloadedMusic(DownloadDataManager.getInstance().getRecord(holder.position)));
      }
      catch (DbException e)
      {
        e.printStackTrace();
      }
      DownloadDataManager.getInstance().removeHolder(task.getId());
    }
  }
  
  @Override
  protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes)
  {
    super.connected(task, etag, isContinue, soFarBytes, totalBytes);
    DownloadViewHolder holder = getTaskHolder(task);
    if (holder != null)
    {
      // The connected state is drawn with progress and its label is then set again on the status
      // text.
      holder.updateProgress(FileDownloadStatus.connected, soFarBytes, totalBytes);
      holder.statusText.setText(R.string.tasks_manager_demo_status_connect);
    }
  }
  
  @Override
  protected void error(BaseDownloadTask task, Throwable e)
  {
    super.error(task, e);
    DownloadViewHolder holder = getTaskHolder(task);
    if (holder != null)
    {
      // The error look uses the large-file byte counts and shows the exception's message as status
      // text.
      holder.updateStatus(FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes(), e.getMessage());
      DownloadDataManager.getInstance().removeHolder(task.getId());
    }
  }
  
  @Override
  protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes)
  {
    super.paused(task, soFarBytes, totalBytes);
    DownloadViewHolder holder = getTaskHolder(task);
    if (holder != null)
    {
      // updateStatus always ends by writing its message argument, so the paused label is set
      // afterwards to replace the pause text.
      holder.updateStatus(FileDownloadStatus.paused, soFarBytes, totalBytes, "pause");
      holder.statusText.setText(R.string.tasks_manager_demo_status_paused);
      DownloadDataManager.getInstance().removeHolder(task.getId());
    }
  }
  
  @Override
  protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes)
  {
    super.pending(task, soFarBytes, totalBytes);
    DownloadViewHolder holder = getTaskHolder(task);
    if (holder != null)
    {
      holder.updateProgress(FileDownloadStatus.pending, soFarBytes, totalBytes);
      holder.statusText.setText(R.string.tasks_manager_demo_status_pending);
    }
  }
  
  @Override
  protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes)
  {
    super.progress(task, soFarBytes, totalBytes);
    DownloadViewHolder holder = getTaskHolder(task);
    if (holder != null) {
      // Only the bar and percentage change; for example 512 of 2048 bytes shows 25%.
      holder.updateProgress(FileDownloadStatus.progress, soFarBytes, totalBytes);
    }
  }
  
  @Override
  protected void started(BaseDownloadTask task)
  {
    super.started(task);
    DownloadViewHolder holder = getTaskHolder(task);
    if (holder != null) {
      // On start only the label changes; bar and icons keep their previous state.
      holder.statusText.setText(R.string.tasks_manager_demo_status_started);
    }
  }
}
