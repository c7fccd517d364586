package cn.hi321.musicdownloader.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Restores full window opacity when the fragment's popup closes. The changed params take effect
 * only through setAttributes.
 */
class FragmentPopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final DownLoadFragment fragment;
  
  FragmentPopupDismissListener(DownLoadFragment paramDownLoadFragment)
  {
    fragment = paramDownLoadFragment;
  }
  
  @Override
  public void onDismiss()
  {
    WindowManager.LayoutParams localLayoutParams = fragment.getActivity().getWindow().getAttributes();
    localLayoutParams.alpha = 1.0F;
    fragment.getActivity().getWindow().setAttributes(localLayoutParams);
  }
}
