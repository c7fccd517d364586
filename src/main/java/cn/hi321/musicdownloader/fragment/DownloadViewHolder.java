package cn.hi321.musicdownloader.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.view.CircularProgressBar;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Row for one download. taskId and position tie it to a task and to an index in
 * DownloadDataManager.
 */
class DownloadViewHolder
  extends RecyclerView.ViewHolder
  implements View.OnClickListener, View.OnLongClickListener
{
  public TextView titleView;
  public TextView artistView;
  public TextView statusText;
  public ImageView coverImage;
  public ImageView playIcon;
  public ImageView deleteIcon;
  public ImageView errorIcon;
  public AVLoadingIndicatorView loadingIndicator;
  public CircularProgressBar progressBar;
  public View pauseView;
  int position;
  int taskId;
  private DownloadRowClickListener itemClickListener;
  private ItemLongClickListener longClickListener;
  
  public DownloadViewHolder(View paramView, DownloadRowClickListener paramItemClickListener3, ItemLongClickListener paramItemLongClickListener)
  {
    super(paramView);
    bindViews(paramView, paramItemClickListener3, paramItemLongClickListener);
  }
  
  private View findView(int paramInt)
  {
    // The lookup runs inside itemView, the root view passed to the constructor.
    return super.itemView.findViewById(paramInt);
  }
  
  private void bindViews(View paramView, DownloadRowClickListener paramItemClickListener3, ItemLongClickListener paramItemLongClickListener)
  {
    progressBar = ((CircularProgressBar)findView(R.id.progressBar));
    loadingIndicator = ((AVLoadingIndicatorView)findView(R.id.avi_loading_progress));
    titleView = ((TextView)findView(R.id.titleView));
    artistView = ((TextView)findView(R.id.artistView));
    coverImage = ((ImageView)findView(R.id.coverImage));
    playIcon = ((ImageView)findView(R.id.playIcon));
    pauseView = findView(R.id.itemView);
    errorIcon = ((ImageView)findView(R.id.errorIcon));
    statusText = ((TextView)findView(R.id.statusText));
    deleteIcon = ((ImageView)findView(R.id.deleteIcon));
    itemClickListener = paramItemClickListener3;
    longClickListener = paramItemLongClickListener;
    // The whole row forwards taps and long-presses to the listeners given at creation.
    paramView.setOnClickListener(this);
    paramView.setOnLongClickListener(this);
  }
  
  /**
   * Finished-row look with only the delete icon shown; 0 is VISIBLE and 4 is INVISIBLE.
   */
  public void showIdle()
  {
    pauseView.setVisibility(4);
    deleteIcon.setVisibility(0);
    statusText.setText("");
    playIcon.setVisibility(4);
    errorIcon.setVisibility(4);
  }
  
  /**
   * position is the index at bind time, and the listeners use it to fetch the record.
   */
  public void setTaskId(int paramInt1, int paramInt2)
  {
    taskId = paramInt1;
    position = paramInt2;
  }
  
  public void updateProgress(int paramInt1, long paramLong1, long paramLong2)
  {
    // This is the ratio of bytes done; for example, 250 of 1000 gives 0.25, shown as 25%.
    float f = (float)paramLong1 / paramLong2;
    // 8 is GONE, so the delete icon takes no space while a download is in progress.
    deleteIcon.setVisibility(8);
    progressBar.setProgress((int)(f * 100.0F));
    switch (paramInt1)
    {
      case 1:
        statusText.setText(R.string.tasks_manager_demo_status_pending);
        break;
      case 2:
        statusText.setText(R.string.tasks_manager_demo_status_connect);
        break;
      case 3:
        loadingIndicator.setVisibility(8);
        statusText.setText((int)(f * 100.0F) + "%");
        break;
      case 6:
        statusText.setText(R.string.tasks_manager_demo_status_started);
        break;
      default:
        statusText.setText(R.string.tasks_manager_demo_status_downloading);
        break;
    }
    pauseView.setVisibility(0);
    playIcon.setVisibility(4);
  }
  
  public void updateStatus(int paramInt, long paramLong1, long paramLong2, String paramString)
  {
    // Progress is computed only when both counts are positive, otherwise it is 0. For example, 300
    // of 1200 gives 25.
    if ((paramLong1 > 0L) && (paramLong2 > 0L)) {
      progressBar.setProgress((int)((float)paramLong1 / paramLong2 * 100.0F));
    } else {
      progressBar.setProgress(0.0F);
    }
    playIcon.setVisibility(0);
    pauseView.setVisibility(4);
    statusText.setText("");
    errorIcon.setVisibility(4);
    deleteIcon.setVisibility(4);
    switch (paramInt)
    {
      case -2:
        pauseView.setVisibility(4);
        break;
      case -1:
        playIcon.setVisibility(4);
        statusText.setText(R.string.tasks_manager_demo_status_error);
        statusText.setText(paramString);
        errorIcon.setVisibility(0);
        break;
      default:
        statusText.setText(R.string.tasks_manager_demo_status_not_downloaded);
        break;
    }
    statusText.setText(paramString);
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(paramView, getPosition());
    }
  }
  
  @Override
  public boolean onLongClick(View paramView)
  {
    if (longClickListener != null) {
      longClickListener.onItemLongClick(paramView, getPosition());
    }
    // Returning true consumes the long-press, so no click follows it.
    return true;
  }
}
