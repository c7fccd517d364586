/*
 * Runnable that redraws the download list by asking the static shared adapter to rebind every row;
 * it does nothing while no adapter exists yet.
 */
package cn.hi321.musicdownloader.fragment;

class AdapterRefreshRunnable
  implements Runnable
{
  final DownLoadFragment fragment;
  
  AdapterRefreshRunnable(DownLoadFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    if (DownLoadFragment.adapter != null) {
      DownLoadFragment.adapter.notifyDataSetChanged();
    }
  }
}
