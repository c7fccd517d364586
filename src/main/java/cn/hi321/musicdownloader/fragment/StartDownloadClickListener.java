package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdManager;

/**
 * Shows an ad first; the download starts from the ad callback.
 */
class StartDownloadClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;
  
  StartDownloadClickListener(DownloadAdapter paramDownloadAdapter)
  {
    adapter = paramDownloadAdapter;
  }
  
  @Override
  public void onClick(View paramView)
  {
    AdManager.showAd(adapter.fragment.getActivity(), new StartDownloadCallback(this, paramView));
  }
}
