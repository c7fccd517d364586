/*
 * Undoes the dimming that showTrackPopup applies: when the popup closes, the activity window's
 * alpha goes from 0.7 back to fully opaque 1.
 */
package cn.hi321.musicdownloader.Utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

final class FragmentPopupDismissListener implements PopupWindow.OnDismissListener {
    final Activity activity;

    FragmentPopupDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams mLayoutParams = activity.getWindow().getAttributes();
        mLayoutParams.alpha = 1f;
        // Writing the attributes back is what applies the new alpha.
        activity.getWindow().setAttributes(mLayoutParams);
    }
}
