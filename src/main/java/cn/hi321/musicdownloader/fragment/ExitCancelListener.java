package cn.hi321.musicdownloader.fragment;

import android.app.Dialog;

import common.dialog.DialogClickListener;

 /**
  * Cancel choice of the back-key exit dialog; it closes the dialog and the activity stays.
  */
 class ExitCancelListener implements DialogClickListener
    {
        ExitCancelListener(BackKeyListener backKeyListener)
        {
          this.listener = backKeyListener;
        }

        @Override
        public void onClick(Dialog dialog)
        {
          dialog.dismiss();
        }
  final BackKeyListener listener;
}
