/*
 * Closes the fragment's delete popup and leaves edit mode without removing any song when the
 * cancel button is pressed.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
    final SongManageFragment fragment;

    DeleteCancelListener(SongManageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.deletePopup.dismiss();
        this.fragment.exitEditMode();
    }
}
