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
    // 4 is KEYCODE_BACK and 1 is ACTION_UP, so the dialog opens on the press, not the release.
    if ((event.getKeyCode() == 4) && (event.getAction() != 1))
    {
      DialogHelper.show(this.fragment.getActivity(), true, new ExitConfirmListener(this), new ExitCancelListener(this), null);

      // Returning true consumes the back key, so the activity does not also handle it.
      return true;
    }
    return false;
  }
}
