package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdManager;

/**
 * Shows an ad first; the download starts from the ad callback.
 */
class DownloadClickListener2
  implements View.OnClickListener
{
  final DownloadAdapter adapter;
  
  DownloadClickListener2(DownloadAdapter paramDownloadAdapter)
  {
    adapter = paramDownloadAdapter;
  }
  
  @Override
  public void onClick(View paramView)
  {
    AdManager.showAd(adapter.fragment.getActivity(), new StartDownloadCallback(this, paramView));
  }
}
