package cn.hi321.musicdownloader.fragment;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hi321.musicdownloader.R;

import java.util.List;

/**
 * Lists the download records held by DownloadDataManager. Each row is found by index and tracks
 * its task through DownloadViewHolder.
 */
class DownloadAdapter
  extends RecyclerView.Adapter
{
  final DownLoadFragment fragment;
  private DownloadRowClickListener itemClickListener = null;
  private ItemLongClickListener itemLongClickListener = null;
  private View.OnClickListener pauseListener = new PauseClickListener(this);
  private View.OnClickListener listenListener = new ListenClickListener(this);
  private View.OnClickListener downloadListener = new StartDownloadClickListener(this);
  private View.OnClickListener startListener = new TaskActionClickListener(this);
  
  DownloadAdapter(DownLoadFragment paramDownLoadFragment)
  {
	  this.fragment=paramDownLoadFragment;
  }
  
  public DownloadViewHolder createHolder(ViewGroup paramViewGroup, int paramInt)
  {
    DownloadViewHolder localDownloadViewHolder = new DownloadViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.list_download_song_item2, paramViewGroup, false), itemClickListener, itemLongClickListener);
    // The play and error icons share one listener, so tapping the error icon starts the download
    // again.
    localDownloadViewHolder.playIcon.setOnClickListener(downloadListener);
    localDownloadViewHolder.errorIcon.setOnClickListener(downloadListener);
    localDownloadViewHolder.pauseView.setOnClickListener(pauseListener);
    // The delete icon opens the song in the player.
    localDownloadViewHolder.deleteIcon.setOnClickListener(listenListener);
    return localDownloadViewHolder;
  }
  
  public void setOnItemClickListener(DownloadRowClickListener paramItemClickListener3)
  {
    itemClickListener = paramItemClickListener3;
  }
  
  public void setOnItemLongClickListener(ItemLongClickListener paramItemLongClickListener)
  {
    itemLongClickListener = paramItemLongClickListener;
  }
  
  public void bindHolder(DownloadViewHolder paramDownloadViewHolder, int paramInt)
  {
	
    DownloadRecord localDownLoadFragment = DownloadDataManager.getInstance().getRecord(paramInt);
    // taskId must be set before putHolder, which registers the holder under that id.
    paramDownloadViewHolder.setTaskId(localDownLoadFragment.getDownloadId(), paramInt);
    // The tags let the shared click listeners find the row holder from the clicked view.
    paramDownloadViewHolder.pauseView.setTag(paramDownloadViewHolder);
    paramDownloadViewHolder.playIcon.setTag(paramDownloadViewHolder);
    paramDownloadViewHolder.errorIcon.setTag(paramDownloadViewHolder);
    paramDownloadViewHolder.deleteIcon.setTag(paramDownloadViewHolder);
    String str1 = localDownLoadFragment.getSongName();
    String str2 = localDownLoadFragment.getImageUrl();
    paramDownloadViewHolder.titleView.setText(str1);
    paramDownloadViewHolder.artistView.setText(localDownLoadFragment.getArtistName());
    fragment.imageLoader.display(paramDownloadViewHolder.coverImage, str2, fragment.bitmapConfig);
    DownloadDataManager.getInstance().putHolder(paramDownloadViewHolder.taskId, paramDownloadViewHolder);
    // Until the manager is ready no status is known, so the row only shows loading.
    if (!DownloadDataManager.getInstance().isReady())
    {
      paramDownloadViewHolder.statusText.setText(R.string.tasks_manager_demo_status_loading);
      return;
    }
    int i = DownloadDataManager.getInstance().getStatus(localDownLoadFragment.getDownloadId());
    // Statuses 1, 6 and 2 are in-flight states and are drawn with progress; updateProgress shows
    // them as pending, started and connect.
    if ((i == 1) || (i == 6) || (i == 2))
    {
      paramDownloadViewHolder.updateProgress(i, DownloadDataManager.getInstance().getSoFarBytes(localDownLoadFragment.getDownloadId()), DownloadDataManager.getInstance().getTotalBytes(localDownLoadFragment.getDownloadId()));
      return;
    }
    // A record whose task is not running gets zero progress and the error status text.
    if (!DownloadDataManager.getInstance().isTaskRunning(localDownLoadFragment.getDownloadId()))
    {
      paramDownloadViewHolder.updateStatus(i, 0L, 0L, fragment.getString(R.string.tasks_manager_demo_status_error));
      return;
    }
    // An idle status gets the row with only the delete icon visible.
    if (DownloadDataManager.getInstance().isIdle(i))
    {
      paramDownloadViewHolder.showIdle();
      return;
    }
    if (i == 3)
    {
      paramDownloadViewHolder.updateProgress(i, DownloadDataManager.getInstance().getSoFarBytes(localDownLoadFragment.getDownloadId()), DownloadDataManager.getInstance().getTotalBytes(localDownLoadFragment.getDownloadId()));
      return;
    }
    // Any other status keeps its byte counts and shows the not-finished text.
    paramDownloadViewHolder.updateStatus(i, DownloadDataManager.getInstance().getSoFarBytes(localDownLoadFragment.getDownloadId()), DownloadDataManager.getInstance().getTotalBytes(localDownLoadFragment.getDownloadId()), fragment.getString(R.string.tasks_manager_demo_status_not_finished));
  }
  
  @Override
  public int getItemCount()
  {
    // The returned length is the total record count. fragment.count holds only the unfinished part
    // shown in the badge.
    int i = DownloadDataManager.getInstance().getTotalCount();
    // count is reset on each call because RecyclerView calls getItemCount repeatedly, and the
    // count must not pile up.
    fragment.count = 0;
    List localDownLoadFragment = DownloadDataManager.getInstance().records;
    // count the entries that are not finished yet
    if (DownloadDataManager.getInstance().isReady())
    {
      for (int j = 0; j < localDownLoadFragment.size(); j++)
      {
        DownloadRecord localDownloadRecord = (DownloadRecord) localDownLoadFragment.get(j);
        int k = DownloadDataManager.getInstance().getStatus(((DownloadRecord) localDownLoadFragment.get(j)).getDownloadId());
        if ((k == 1) || (k == 6) || (k == 2))
        {
          fragment .count += 1;
        }
        else if (!DownloadDataManager.getInstance().isTaskRunning(localDownloadRecord.getDownloadId())) {
          fragment .count += 1;
        } else if (!DownloadDataManager.getInstance().isIdle(k)) {
          if (k == 3) {
            fragment.count += 1;
          } else {
            fragment.count += 1;
          }
        }
      }
    }
    if (fragment .count > 0)
    {
      fragment.countLayout.setVisibility(View.VISIBLE);
      // The badge text is set 600 ms later on this thread's looper. Every call posts another
      // update.
      new Handler().postDelayed(new CountUpdateRunnable(this), 600L);
    }
    else
    {
      fragment.countLayout.setVisibility(View.GONE);
    }
    // The empty view follows the total count, not the unfinished count.
    fragment.updateEmptyView(i);
    return i;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindHolder((DownloadViewHolder)paramViewHolder, paramInt);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return createHolder(paramViewGroup, paramInt);
  }
}
