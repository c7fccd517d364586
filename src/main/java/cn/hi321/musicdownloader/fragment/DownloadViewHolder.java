/*
 * RecyclerView row for one download. It finds its title, artist, status, cover, icon, progress and
 * pause views once at construction and remembers the task id and position of its last bind. Taps
 * and long taps on the whole row go to the listeners the adapter supplied. updateProgress,
 * updateStatus and showIdle switch the row between its downloading, stopped or error, and finished
 * looks by toggling icon visibility, the circular bar and the status text.
 */
package cn.hi321.musicdownloader.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.view.CircularProgressBar;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.wang.avi.AVLoadingIndicatorView;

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
  /**
   * Set by setTaskId on each bind; download callbacks compare taskId with their task's id, and
   * click handlers read position to fetch the row's record.
   */
  int position;
  int taskId;
  private DownloadRowClickListener itemClickListener;
  private ItemLongClickListener longClickListener;
  
  public DownloadViewHolder(View itemView, DownloadRowClickListener itemClickListener, ItemLongClickListener longClickListener)
  {
    super(itemView);
    bindViews(itemView, itemClickListener, longClickListener);
  }
  
  private View findView(int id)
  {
    return super.itemView.findViewById(id);
  }
  
  private void bindViews(View itemView, DownloadRowClickListener itemClickListener, ItemLongClickListener longClickListener)
  {
    progressBar = ((CircularProgressBar)findView(R.id.progressBar));
    loadingIndicator = ((AVLoadingIndicatorView)findView(R.id.avi_loading_progress));
    titleView = ((TextView)findView(R.id.titleView));
    artistView = ((TextView)findView(R.id.artistView));
    coverImage = ((ImageView)findView(R.id.coverImage));
    playIcon = ((ImageView)findView(R.id.playIcon));
    // pauseView is the child with id itemView inside the row, not the row view itself.
    pauseView = findView(R.id.itemView);
    errorIcon = ((ImageView)findView(R.id.errorIcon));
    statusText = ((TextView)findView(R.id.statusText));
    deleteIcon = ((ImageView)findView(R.id.deleteIcon));
    this.itemClickListener = itemClickListener;
    this.longClickListener = longClickListener;
    // The row itself takes taps and long taps and forwards getPosition() to the adapter's
    // listeners.
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
  }
  
  /**
   * Finished-row look with only the delete icon shown.
   */
  public void showIdle()
  {
    pauseView.setVisibility(View.INVISIBLE);
    deleteIcon.setVisibility(View.VISIBLE);
    statusText.setText("");
    playIcon.setVisibility(View.INVISIBLE);
    errorIcon.setVisibility(View.INVISIBLE);
  }
  
  public void setTaskId(int taskId, int position)
  {
    this.taskId = taskId;
    this.position = position;
  }
  
  public void updateProgress(int status, long soFarBytes, long totalBytes)
  {
    // The fraction is computed in float; for example 300 of 1200 bytes gives 0.25, so the bar and
    // the progress label both show 25.
    float f = (float)soFarBytes / totalBytes;
    // The delete icon takes no space while a download is in progress.
    deleteIcon.setVisibility(View.GONE);
    progressBar.setProgress((int)(f * 100.0F));
    // Only the progress state hides the loading indicator and shows a percentage; the other states
    // show a fixed label.
    switch (status)
    {
      case FileDownloadStatus.pending:
        statusText.setText(R.string.tasks_manager_demo_status_pending);
        break;
      case FileDownloadStatus.connected:
        statusText.setText(R.string.tasks_manager_demo_status_connect);
        break;
      case FileDownloadStatus.progress:
        loadingIndicator.setVisibility(View.GONE);
        statusText.setText((int)(f * 100.0F) + "%");
        break;
      case FileDownloadStatus.started:
        statusText.setText(R.string.tasks_manager_demo_status_started);
        break;
      default:
        statusText.setText(R.string.tasks_manager_demo_status_downloading);
        break;
    }
    // In every state the pause view is shown and the play icon hidden, so an in-flight row can be
    // paused.
    pauseView.setVisibility(View.VISIBLE);
    playIcon.setVisibility(View.INVISIBLE);
  }
  
  public void updateStatus(int status, long soFarBytes, long totalBytes, String message)
  {
    // The bar is drawn only when both counts are positive, which keeps a zero total out of the
    // division; otherwise it is reset to 0.
    if ((soFarBytes > 0L) && (totalBytes > 0L)) {
      progressBar.setProgress((int)((float)soFarBytes / totalBytes * 100.0F));
    } else {
      progressBar.setProgress(0.0F);
    }
    // All icons are first reset to the stopped look: play visible, pause, error and delete hidden.
    playIcon.setVisibility(View.VISIBLE);
    pauseView.setVisibility(View.INVISIBLE);
    statusText.setText("");
    errorIcon.setVisibility(View.INVISIBLE);
    deleteIcon.setVisibility(View.INVISIBLE);
    // Error swaps the play icon for the error icon; the other statuses keep the play icon.
    switch (status)
    {
      case FileDownloadStatus.paused:
        pauseView.setVisibility(View.INVISIBLE);
        break;
      case FileDownloadStatus.error:
        playIcon.setVisibility(View.INVISIBLE);
        statusText.setText(R.string.tasks_manager_demo_status_error);
        statusText.setText(message);
        errorIcon.setVisibility(View.VISIBLE);
        break;
      default:
        statusText.setText(R.string.tasks_manager_demo_status_not_downloaded);
        break;
    }
    // The final status text is always the message argument, so callers that want a different label
    // must set it after this call.
    statusText.setText(message);
  }
  
  @Override
  public void onClick(View view)
  {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(view, getPosition());
    }
  }
  
  @Override
  public boolean onLongClick(View view)
  {
    if (longClickListener != null) {
      longClickListener.onItemLongClick(view, getPosition());
    }
    // Returning true consumes the long press, so no tap is delivered after it.
    return true;
  }
}
