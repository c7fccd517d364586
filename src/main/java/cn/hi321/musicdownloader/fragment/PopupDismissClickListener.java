/*
 * Click handler that closes the download fragment's popup without touching any record or task.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

class PopupDismissClickListener
  implements View.OnClickListener
{
  final DownLoadFragment fragment;
  
  PopupDismissClickListener(DownLoadFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    fragment.popupWindow.dismiss();
  }
}
