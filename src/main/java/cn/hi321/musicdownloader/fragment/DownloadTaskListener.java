package cn.hi321.musicdownloader.fragment;

import cn.hi321.musicdownloader.R;

import com.lidroid.xutils.exception.DbException;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

/**
 * Forwards download task callbacks to the row currently bound to each task. Completed, error and
 * paused drop the holder from the manager; pending, connected, progress and started keep it.
 */
final class DownloadTaskListener
  extends FileDownloadSampleListener
{
  // the holder may have been rebound to another task; ignore it then
  private DownloadViewHolder getTaskHolder(BaseDownloadTask paramBaseDownloadTask)
  {
    DownloadViewHolder localDownLoadFragment = (DownloadViewHolder)paramBaseDownloadTask.getTag();
    if (localDownLoadFragment.taskId != paramBaseDownloadTask.getId()) {
      localDownLoadFragment = null;
    }
    return localDownLoadFragment;
  }
  
  @Override
  protected void completed(BaseDownloadTask paramBaseDownloadTask)
  {
    // Each callback calls the base listener first. It touches the row only when getTaskHolder
    // found a matching holder.
    super.completed(paramBaseDownloadTask);
    DownloadViewHolder localDownloadViewHolder = getTaskHolder(paramBaseDownloadTask);
    if (localDownloadViewHolder != null)
    {
      localDownloadViewHolder.showIdle();
      try
      {
        // Saves the record at the holder's bind-time position as a downloaded song. A failure here
        // is logged, and the holder is still removed.
        DownLoadFragment.xUtilsHelper.a(DownLoadFragment.toDownloadedMusic(DownloadDataManager.getInstance().getRecord(localDownloadViewHolder.position)));
      }
      catch (DbException localDbException)
      {
        localDbException.printStackTrace();
      }
      DownloadDataManager.getInstance().removeHolder(paramBaseDownloadTask.getId());
    }
  }
  
  @Override
  protected void connected(BaseDownloadTask paramBaseDownloadTask, String paramString, boolean paramBoolean, int paramInt1, int paramInt2)
  {
    super.connected(paramBaseDownloadTask, paramString, paramBoolean, paramInt1, paramInt2);
    DownloadViewHolder localDownloadViewHolder = getTaskHolder(paramBaseDownloadTask);
    if (localDownloadViewHolder != null)
    {
      // The codes passed to updateProgress map to its branches: 1 is pending, 2 is connect and 3
      // is the percentage.
      localDownloadViewHolder.updateProgress(2, paramInt1, paramInt2);
      localDownloadViewHolder.statusText.setText(R.string.tasks_manager_demo_status_connect);
    }
  }
  
  @Override
  protected void error(BaseDownloadTask paramBaseDownloadTask, Throwable paramThrowable)
  {
    super.error(paramBaseDownloadTask, paramThrowable);
    DownloadViewHolder localDownloadViewHolder = getTaskHolder(paramBaseDownloadTask);
    if (localDownloadViewHolder != null)
    {
      // Error reads the long byte counts from the task, while paused and progress receive the
      // counts as int parameters.
      localDownloadViewHolder.updateStatus(-1, paramBaseDownloadTask.getLargeFileSoFarBytes(), paramBaseDownloadTask.getLargeFileTotalBytes(), paramThrowable.getMessage());
      DownloadDataManager.getInstance().removeHolder(paramBaseDownloadTask.getId());
    }
  }
  
  @Override
  protected void paused(BaseDownloadTask paramBaseDownloadTask, int paramInt1, int paramInt2)
  {
    super.paused(paramBaseDownloadTask, paramInt1, paramInt2);
    DownloadViewHolder localDownloadViewHolder = getTaskHolder(paramBaseDownloadTask);
    if (localDownloadViewHolder != null)
    {
      // In updateStatus, -2 is the paused code and -1 is the error code.
      localDownloadViewHolder.updateStatus(-2, paramInt1, paramInt2, "pause");
      localDownloadViewHolder.statusText.setText(R.string.tasks_manager_demo_status_paused);
      DownloadDataManager.getInstance().removeHolder(paramBaseDownloadTask.getId());
    }
  }
  
  @Override
  protected void pending(BaseDownloadTask paramBaseDownloadTask, int paramInt1, int paramInt2)
  {
    super.pending(paramBaseDownloadTask, paramInt1, paramInt2);
    DownloadViewHolder localDownloadViewHolder = getTaskHolder(paramBaseDownloadTask);
    if (localDownloadViewHolder != null)
    {
      localDownloadViewHolder.updateProgress(1, paramInt1, paramInt2);
      localDownloadViewHolder.statusText.setText(R.string.tasks_manager_demo_status_pending);
    }
  }
  
  @Override
  protected void progress(BaseDownloadTask paramBaseDownloadTask, int paramInt1, int paramInt2)
  {
    super.progress(paramBaseDownloadTask, paramInt1, paramInt2);
    DownloadViewHolder localDownloadViewHolder = getTaskHolder(paramBaseDownloadTask);
    if (localDownloadViewHolder != null) {
      localDownloadViewHolder.updateProgress(3, paramInt1, paramInt2);
    }
  }
  
  @Override
  protected void started(BaseDownloadTask paramBaseDownloadTask)
  {
    super.started(paramBaseDownloadTask);
    DownloadViewHolder localDownloadViewHolder = getTaskHolder(paramBaseDownloadTask);
    if (localDownloadViewHolder != null) {
      localDownloadViewHolder.statusText.setText(R.string.tasks_manager_demo_status_started);
    }
  }
}
