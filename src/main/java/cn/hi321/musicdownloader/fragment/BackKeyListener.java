/*
 * Opens an exit-confirmation dialog when the back key goes down on the fragment's view, wiring its
 * confirm and cancel choices to listeners that hold this object.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.KeyEvent;
import android.view.View;

import common.dialog.DialogHelper;

class BackKeyListener implements View.OnKeyListener
{
  final MainFragment fragment;

  BackKeyListener(MainFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // The dialog opens on the press, not the release.
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP))
    {
      DialogHelper.show(this.fragment.getActivity(), true, new ExitConfirmListener(this), new ExitCancelListener(this), null);

      // Consuming the press stops it here; release events and every other key return false and
      // pass on.
      return true;
    }
    return false;
  }
}
