/*
 * Fills in a track's duration after an HTTP GET finishes: showTrackPopup in MusicUtils sends this
 * request when the stored duration is 0, and the response text is parsed for the value.
 */
package cn.hi321.musicdownloader.Utils;

import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class FragmentDurationCallback extends RequestCallBack {
    final TextView durationView;

    FragmentDurationCallback(TextView view) {
        durationView = view;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A failed request leaves the duration text unchanged
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // Carriage returns and newlines are removed first, so parseDuration receives the response
        // as one line.
        responseInfo.result = ((String) responseInfo.result).replaceAll("\r", "");
        responseInfo.result = ((String) responseInfo.result).replaceAll("\n", "");
        durationView.setText("Duration: " + MusicHtmlParser.parseDuration((String)responseInfo.result));
    }

}
