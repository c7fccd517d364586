package common.util;

import android.app.Activity;
import android.content.Intent;

import cn.hi321.musicdownloader.H5View;

/**
 * Opens the page behind the fourth menu item.
 */
public class H5ViewLauncher {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, H5View.class));
    }
}
