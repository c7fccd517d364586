package cn.hi321.musicdownloader;

import android.view.View;

/**
 * the lisenner of the click event of the play botton and pause botton
 */
 final class NetControlClickListener implements View.OnClickListener {

    NetControlClickListener(NetListenMusicActivity activity) {
        this.netActivity = activity;
    }

    /**
     * Dispatches by view id, so one instance serves both buttons; other ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.play_btn:
            netActivity.startPlayback();
            break;

        case R.id.pause_btn:
            netActivity.pausePlayback();
            break;


        default:
            break;
        }
    }


    final  NetListenMusicActivity netActivity;

};
