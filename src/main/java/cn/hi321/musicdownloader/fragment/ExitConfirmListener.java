/*
 * Confirm choice of the back-key exit dialog: it finishes the activity hosting the fragment,
 * reached through the BackKeyListener that created this listener.
 */
package cn.hi321.musicdownloader.fragment;

import android.app.Dialog;

import common.dialog.DialogClickListener;

 class ExitConfirmListener implements DialogClickListener
    {
        ExitConfirmListener(BackKeyListener backKeyListener)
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
