package cn.hi321.musicdownloader.fragment;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

import cn.hi321.musicdownloader.AdManager;

/**
 * Pauses the row's task, then shows an ad without waiting for it. Views without a tag are ignored.
 */
class PauseClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;
  
  PauseClickListener(DownloadAdapter paramDownloadAdapter)
  {
    adapter = paramDownloadAdapter;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (paramView.getTag() != null)
    {
      DownloadViewHolder localDownloadViewHolder = (DownloadViewHolder)paramView.getTag();
      FileDownloader.getImpl().pause(localDownloadViewHolder.taskId);
      AdManager.showAd(adapter.fragment.getActivity());
    }
  }
}
