/*
 * Ad-flow callback that ignores the event code and opens FileActivity from the options fragment
 * with request code 0, so the result returns to that fragment.
 */
package cn.hi321.musicdownloader.fragment;

import android.content.Intent;

import cn.hi321.musicdownloader.AdStateListener;
import cn.hi321.musicdownloader.FileActivity;

class OpenFileCallback implements AdStateListener {
    final OptionsFragment fragment;

    OpenFileCallback(OptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdEvent(int code) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), FileActivity.class), 0);
    }
}
