/*
 * Click handler for a row's pause view: it pauses the FileDownloader task whose id is held by the
 * holder in the view's tag, then shows an ad with no callback. A view without a tag is ignored.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

import cn.hi321.musicdownloader.AdManager;

class PauseClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;
  
  PauseClickListener(DownloadAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    if (view.getTag() != null)
    {
      DownloadViewHolder holder = (DownloadViewHolder)view.getTag();
      FileDownloader.getImpl().pause(holder.taskId);
      AdManager.showAd(adapter.fragment.getActivity());
    }
  }
}
