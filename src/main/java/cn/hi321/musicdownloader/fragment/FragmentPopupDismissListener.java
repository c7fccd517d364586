/*
 * Dismiss listener for the download fragment's popup that sets the activity window's alpha back to
 * 1.0, so the window is fully opaque again once the popup closes.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class FragmentPopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final DownLoadFragment fragment;
  
  FragmentPopupDismissListener(DownLoadFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onDismiss()
  {
    WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
    params.alpha = 1.0F;
    fragment.getActivity().getWindow().setAttributes(params);
  }
}
