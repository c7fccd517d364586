package cn.hi321.musicdownloader;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Opened by the fourth menu item. Once created it runs the ad step, and it closes when the step
 * ends.
 */
public class H5View extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().post(new AdShowTask(this));
    }

    final void onAdFinished() {
        finish();
    }
}
