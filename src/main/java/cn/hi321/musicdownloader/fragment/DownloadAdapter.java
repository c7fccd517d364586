/*
 * RecyclerView adapter for the download list. Row data comes from the DownloadDataManager
 * singleton by position, and each bound holder is registered there under its task id. Binding
 * picks the row's look from the task status: a loading label before the manager is ready, progress
 * for in-flight tasks, an error look for tasks that are not running, the finished look for idle
 * ones. getItemCount also recounts unfinished tasks into the fragment's count, toggles the count
 * layout and updates the empty view.
 */
package cn.hi321.musicdownloader.fragment;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hi321.musicdownloader.R;

import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.List;

class DownloadAdapter
  extends RecyclerView.Adapter
{
  final DownLoadFragment fragment;
  private DownloadRowClickListener itemClickListener = null;
  private ItemLongClickListener itemLongClickListener = null;
  /**
   * Click handlers are created once and shared by all rows; each finds its row through the holder
   * stored as the clicked view's tag in bindHolder.
   */
  private View.OnClickListener pauseListener = new PauseClickListener(this);
  private View.OnClickListener listenListener = new ListenClickListener(this);
  private View.OnClickListener downloadListener = new StartDownloadClickListener(this);
  private View.OnClickListener startListener = new TaskActionClickListener(this);
  
  DownloadAdapter(DownLoadFragment fragment)
  {
	  this.fragment=fragment;
  }
  
  /**
   * Inflates one row and wires the play and error icons to start a download, the pause view to
   * pause, and the delete icon to the listen handler that opens the player.
   */
  public DownloadViewHolder createHolder(ViewGroup parent, int viewType)
  {
    DownloadViewHolder holder = new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_download_song_item2, parent, false), itemClickListener, itemLongClickListener);
    holder.playIcon.setOnClickListener(downloadListener);
    holder.errorIcon.setOnClickListener(downloadListener);
    holder.pauseView.setOnClickListener(pauseListener);
    holder.deleteIcon.setOnClickListener(listenListener);
    return holder;
  }
  
  public void setOnItemClickListener(DownloadRowClickListener listener)
  {
    itemClickListener = listener;
  }
  
  public void setOnItemLongClickListener(ItemLongClickListener listener)
  {
    itemLongClickListener = listener;
  }
  
  /**
   * The four clickable views are tagged with this holder on each bind, so recycled rows always
   * point the handlers at their current task and position.
   */
  public void bindHolder(DownloadViewHolder holder, int position)
  {
    DownloadRecord record = DownloadDataManager.getInstance().getRecord(position);
    holder.setTaskId(record.getDownloadId(), position);
    holder.pauseView.setTag(holder);
    holder.playIcon.setTag(holder);
    holder.errorIcon.setTag(holder);
    holder.deleteIcon.setTag(holder);
    holder.titleView.setText(record.getSongName());
    holder.artistView.setText(record.getArtistName());
    fragment.imageLoader.display(holder.coverImage, record.getImageUrl(), fragment.bitmapConfig);
    // The holder is registered before any status check, so it is registered even when the manager
    // is not ready yet.
    DownloadDataManager.getInstance().putHolder(holder.taskId, holder);
    // Until the manager is ready no status is known, so the row shows only a loading label and
    // keeps whatever icons it had.
    if (!DownloadDataManager.getInstance().isReady())
    {
      holder.statusText.setText(R.string.tasks_manager_demo_status_loading);
      return;
    }
    int status = DownloadDataManager.getInstance().getStatus(record.getDownloadId());
    // In-flight states are drawn with progress.
    if ((status == FileDownloadStatus.pending) || (status == FileDownloadStatus.started) || (status == FileDownloadStatus.connected))
    {
      holder.updateProgress(status, DownloadDataManager.getInstance().getSoFarBytes(record.getDownloadId()), DownloadDataManager.getInstance().getTotalBytes(record.getDownloadId()));
      return;
    }
    // A task that is not running and not in one of the in-flight states above is drawn with an
    // empty bar in the error look.
    if (!DownloadDataManager.getInstance().isTaskRunning(record.getDownloadId()))
    {
      holder.updateStatus(status, 0L, 0L, fragment.getString(R.string.tasks_manager_demo_status_error));
      return;
    }
    // A running task in an idle state gets the finished look with only the delete icon.
    if (DownloadDataManager.getInstance().isIdle(status))
    {
      holder.showIdle();
      return;
    }
    // Progress draws the bar from the byte counts; for example 300 of 1200 bytes gives 25 percent.
    if (status == FileDownloadStatus.progress)
    {
      holder.updateProgress(status, DownloadDataManager.getInstance().getSoFarBytes(record.getDownloadId()), DownloadDataManager.getInstance().getTotalBytes(record.getDownloadId()));
      return;
    }
    // Any other status of a running task is drawn stopped, with its byte counts and the
    // not-finished label as message.
    holder.updateStatus(status, DownloadDataManager.getInstance().getSoFarBytes(record.getDownloadId()), DownloadDataManager.getInstance().getTotalBytes(record.getDownloadId()), fragment.getString(R.string.tasks_manager_demo_status_not_finished));
  }
  
  @Override
  public int getItemCount()
  {
    // Besides returning the record total, this recounts unfinished tasks into fragment.count,
    // shows or hides the count layout and updates the empty view, each time RecyclerView asks for
    // the item count.
    int total = DownloadDataManager.getInstance().getTotalCount();
    fragment.count = 0;
    List<DownloadRecord> records = DownloadDataManager.getInstance().records;
    // count the entries that are not finished yet
    if (DownloadDataManager.getInstance().isReady())
    {
      for (int j = 0; j < records.size(); j++)
      {
        DownloadRecord record = records.get(j);
        int status = DownloadDataManager.getInstance().getStatus(record.getDownloadId());
        if ((status == FileDownloadStatus.pending) || (status == FileDownloadStatus.started) || (status == FileDownloadStatus.connected))
        {
          fragment.count += 1;
        }
        else if (!DownloadDataManager.getInstance().isTaskRunning(record.getDownloadId())) {
          fragment.count += 1;
        } else if (!DownloadDataManager.getInstance().isIdle(status)) {
          if (status == FileDownloadStatus.progress) {
            fragment.count += 1;
          } else {
            fragment.count += 1;
          }
        }
      }
    }
    if (fragment.count > 0)
    {
      fragment.countLayout.setVisibility(View.VISIBLE);
      // The label text is written 600 ms later by CountUpdateRunnable, which reads fragment.count
      // at that moment.
      new Handler().postDelayed(new CountUpdateRunnable(this), 600L);
    }
    else
    {
      fragment.countLayout.setVisibility(View.GONE);
    }
    fragment.updateEmptyView(total);
    return total;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    bindHolder((DownloadViewHolder)holder, position);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createHolder(parent, viewType);
  }
}
