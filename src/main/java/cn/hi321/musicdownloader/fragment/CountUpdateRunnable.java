/*
 * Copies the fragment's current unfinished-download count into its count label; DownloadAdapter
 * posts it with a 600 ms delay, so the label shows the count as it is when the runnable fires.
 */
package cn.hi321.musicdownloader.fragment;

class CountUpdateRunnable
  implements Runnable
{
  final DownloadAdapter adapter;
  
  CountUpdateRunnable(DownloadAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void run()
  {
    adapter.fragment.countText.setText("" + adapter.fragment.count);
  }
}
