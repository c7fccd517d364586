package cn.hi321.musicdownloader.fragment;

import android.view.View;

/**
 * Click handler that only closes the fragment's popup window.
 */
class PopupDismissClickListener
  implements View.OnClickListener
{
  final DownLoadFragment fragment;
  
  PopupDismissClickListener(DownLoadFragment paramDownLoadFragment)
  {
    fragment = paramDownLoadFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    fragment.popupWindow.dismiss();
  }
}
