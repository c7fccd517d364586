package cn.hi321.musicdownloader.fragment;

import android.view.View;
import android.widget.TextView;

import cn.hi321.musicdownloader.R;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Picks the action from the button's current label, so labels must equal the pause, download or
 * delete strings exactly. Any other text does nothing.
 */
class TaskActionClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;
  
  TaskActionClickListener(DownloadAdapter paramDownloadAdapter)
  {
    adapter = paramDownloadAdapter;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (paramView.getTag() != null)
    {
      DownloadViewHolder localDownloadViewHolder = (DownloadViewHolder)paramView.getTag();
      CharSequence localCharSequence = ((TextView)paramView).getText();
      if (localCharSequence.equals(paramView.getResources().getString(R.string.pause)))
      {
        FileDownloader.getImpl().pause(localDownloadViewHolder.taskId);
      }
      else if (localCharSequence.equals(paramView.getResources().getString(R.string.download)))
      {
        DownloadRecord localDownLoadFragment = DownloadDataManager.getInstance().getRecord(localDownloadViewHolder.position);
        BaseDownloadTask localBaseDownloadTask = FileDownloader.getImpl().create(localDownLoadFragment.getUrl()).setPath(localDownLoadFragment.getPath()).setCallbackProgressTimes(100).setListener(DownLoadFragment.downloadListener);
        DownloadDataManager.getInstance().addTask(localBaseDownloadTask);
        DownloadDataManager.getInstance().putHolder(localDownloadViewHolder.taskId, localDownloadViewHolder);
        localBaseDownloadTask.start();
      }
      else if (localCharSequence.equals(paramView.getResources().getString(R.string.delete)))
      {
        // Delete removes only the file on disk. The record stays, and the row is reset to zero
        // progress.
        new File(DownloadDataManager.getInstance().getRecord(localDownloadViewHolder.position).getPath()).delete();
        localDownloadViewHolder.updateStatus(0, 0L, 0L, "delete");
      }
    }
  }
}
