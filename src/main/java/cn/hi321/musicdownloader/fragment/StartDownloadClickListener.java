/*
 * Click handler on a row's play and error icons that shows an ad first and leaves the download
 * start to StartDownloadCallback when AdManager calls back.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdManager;

class StartDownloadClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;
  
  StartDownloadClickListener(DownloadAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    AdManager.showAd(adapter.fragment.getActivity(), new StartDownloadCallback(this, view));
  }
}
