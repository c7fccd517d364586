/*
 * Click handler wired to each download row's delete icon; it shows an ad through AdManager and
 * passes a ListenResultCallback that opens the player when called back.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.AdManager;

class ListenClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;
  
  ListenClickListener(DownloadAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    AdManager.showAd(adapter.fragment.getActivity(), new ListenResultCallback(this, view));
  }
}
