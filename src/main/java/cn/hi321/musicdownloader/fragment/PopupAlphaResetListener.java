/*
 * Dismiss listener for the song adapter's popup that sets the activity window's alpha back to 1.0,
 * so the window is fully opaque again once the popup closes.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupAlphaResetListener
  implements PopupWindow.OnDismissListener
{
  final SongAdapter adapter;
  
  PopupAlphaResetListener(SongAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onDismiss()
  {
    WindowManager.LayoutParams params = adapter.fragment.getActivity().getWindow().getAttributes();
    params.alpha = 1.0F;
    adapter.fragment.getActivity().getWindow().setAttributes(params);
  }
}
