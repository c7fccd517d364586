/*
 * Completes the duration line of the popup from showMusicPopup, which first shows "Duration:
 * unknown" and sends a GET to the track link when the stored duration is 0.
 */
package cn.hi321.musicdownloader.Utils;

import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class MusicDurationCallback extends RequestCallBack {
    final TextView durationView;

    MusicDurationCallback(TextView view) {
        durationView = view;
    }

    /**
     * On failure the "Duration: unknown" text set by showMusicPopup stays.
     */
    @Override
    public void onFailure(HttpException e, String s) {
        // A failed request leaves the duration text unchanged
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // Line breaks are stripped so parseDuration gets the response text as one line.
        responseInfo.result = ((String) responseInfo.result).replaceAll("\r", "");
        responseInfo.result = ((String) responseInfo.result).replaceAll("\n", "");
        durationView.setText("Duration: " + MusicHtmlParser
                .parseDuration((String) responseInfo.result));
    }
}
