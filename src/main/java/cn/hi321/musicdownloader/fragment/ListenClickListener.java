package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdManager;

/**
 * Shows an ad first; the player opens from the ad callback.
 */
class ListenClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;
  
  ListenClickListener(DownloadAdapter paramDownloadAdapter)
  {
    adapter = paramDownloadAdapter;
  }
  
  @Override
  public void onClick(View paramView)
  {
    AdManager.showAd(adapter.fragment.getActivity(), new ListenResultCallback(this, paramView));
  }
}
