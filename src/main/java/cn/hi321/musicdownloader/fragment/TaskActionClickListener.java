/*
 * Click handler for a text button whose label chooses the action: pause pauses the holder's task,
 * download builds and starts a task from the row's record in the same way as
 * StartDownloadCallback, and delete removes the downloaded file and redraws the row stopped. Any
 * other label, or a view without a tag, does nothing.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;
import android.widget.TextView;

import cn.hi321.musicdownloader.R;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

class TaskActionClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;
  
  TaskActionClickListener(DownloadAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    if (view.getTag() != null)
    {
      DownloadViewHolder holder = (DownloadViewHolder)view.getTag();
      // The view must be a TextView; its label is compared with resource strings, so the match
      // follows the strings of the current locale.
      CharSequence label = ((TextView)view).getText();
      if (label.equals(view.getResources().getString(R.string.pause)))
      {
        FileDownloader.getImpl().pause(holder.taskId);
      }
      else if (label.equals(view.getResources().getString(R.string.download)))
      {
        DownloadRecord record = DownloadDataManager.getInstance().getRecord(holder.position);
        BaseDownloadTask task = FileDownloader.getImpl().create(record.getUrl()).setPath(record.getPath()).setCallbackProgressTimes(100).setListener(DownLoadFragment.downloadListener);
        DownloadDataManager.getInstance().addTask(task);
        DownloadDataManager.getInstance().putHolder(holder.taskId, holder);
        task.start();
      }
      else if (label.equals(view.getResources().getString(R.string.delete)))
      {
        new File(DownloadDataManager.getInstance().getRecord(holder.position).getPath()).delete();
        // Status 0 matches neither the paused nor the error case in updateStatus, and the message
        // delete ends up as the status text.
        holder.updateStatus(0, 0L, 0L, "delete");
      }
    }
  }
}
