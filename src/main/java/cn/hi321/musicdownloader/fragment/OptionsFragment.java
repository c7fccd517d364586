/*
 * Shows the download save path and lets the user change it, keeping it under "savePath" in the
 * same "sharePrefrences" file that MyApplication fills at startup. Tapping the path row goes
 * through AdManager.showAd with OpenFileCallback. A result with code 1 and a non-empty "path"
 * extra then stores the new path and updates the label.
 */
package cn.hi321.musicdownloader.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hi321.musicdownloader.AdManager;
import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.Utils.MusicUtils;

@TargetApi(11)
public class OptionsFragment extends Fragment implements View.OnClickListener {
    RelativeLayout pathLayout;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    TextView pathText;

    private void showSavePath() {
        // Falls back to MusicUtils.downloadDirectory when no savePath is stored.
        pathText.setText(preferences.getString("savePath", MusicUtils.downloadDirectory));
    }

    private void initViews(View view) {
        pathLayout = (RelativeLayout) view.findViewById(R.id.option_savepath);
        pathText = (TextView) view.findViewById(R.id.path_name);
        pathLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled and the request code is not checked; an empty or missing
        // path is ignored, keeping the previous one.
        if (resultCode == 1) {
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path))
                return;
            // commit writes synchronously, so the new path is stored before the label changes.
            preferencesEditor.putString("savePath", path).commit();
            pathText.setText(path);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_savepath:
                // Opening the chooser waits for the ad step to call OpenFileCallback.
                AdManager.showAd(getActivity(), new OpenFileCallback(this));
                break;
        }
        // Runs after every click, even when no edit is pending.
        preferencesEditor.commit();
    }

    @Override
    @TargetApi(11)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same file and key that MyApplication seeds at startup, so a path is normally already
        // present.
        preferences = getActivity().getSharedPreferences("sharePrefrences", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_options, null);

        initViews(view);
        showSavePath();

        return view;
    }

    @Override
    @TargetApi(11)
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @TargetApi(11)
    public void onResume() {
        super.onResume();

        // The view needs focus to receive key events for OptionsKeyListener; this is set again on
        // each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new OptionsKeyListener(this));
    }
}
