package cn.hi321.musicdownloader.fragment;

import android.app.Dialog;

import common.dialog.DialogClickListener;

 /**
  * Cancel choice of the back-key exit dialog; it finishes the hosting activity.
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
          listener.fragment.getActivity().finish();
        }
  final BackKeyListener listener;
}
