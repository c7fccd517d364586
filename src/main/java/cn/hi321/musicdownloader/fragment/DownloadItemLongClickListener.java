package cn.hi321.musicdownloader.fragment;

import android.view.View;

/**
 * A long press uses the adapter position directly as the DownloadDataManager record index.
 */
class DownloadItemLongClickListener implements ItemLongClickListener
{
  final DownLoadFragment fragment;

  DownloadItemLongClickListener(DownLoadFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemLongClick(View view, int position)
  {
    DownLoadFragment.handleTaskClick(this.fragment, view, DownloadDataManager.getInstance().getRecord(position));
  }
}
