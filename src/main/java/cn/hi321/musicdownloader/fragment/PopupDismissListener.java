/*
 * Restores full opacity to the activity window when the popup it is attached to closes, and hides
 * the checkbox it was given.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CheckBox checkBox;
    final SongManageFragment fragment;

    PopupDismissListener(SongManageFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    public void onDismiss() {
        WindowManager.LayoutParams lp = this.fragment.getActivity().getWindow().getAttributes();
        // 1.0 is full opacity; SongAdapter.showPopup dims the window to 0.7.
        lp.alpha = 1.0f;
        this.fragment.getActivity().getWindow().setAttributes(lp);
        this.checkBox.setVisibility(View.INVISIBLE);
    }
}
