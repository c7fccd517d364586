/*
 * Applies the load states posted by LoadSongsTask to the fragment's views. Loading shows the
 * progress bar. An empty result hides the bar, shows the toolbar view and hides the activity's
 * txt_name view. A loaded list binds songAdapter to the list view, hides the toolbar view and
 * rebuilds the row marks.
 */
package cn.hi321.musicdownloader.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.hi321.musicdownloader.R;

class ManageHandler extends Handler {
    final SongManageFragment fragment;

    ManageHandler(SongManageFragment fragment) {
        this.fragment = fragment;
    }

    // 0: loading started, 1: no songs found, 2: songs loaded
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                fragment.progressBar.setVisibility(View.INVISIBLE);
                fragment.toolbarView.setVisibility(View.VISIBLE);
                fragment.getActivity().findViewById(R.id.txt_name).setVisibility(View.GONE);
                break;
            case 2:
                fragment.progressBar.setVisibility(View.INVISIBLE);
                fragment.songListView.setAdapter(fragment.songAdapter);
                fragment.toolbarView.setVisibility(View.INVISIBLE);
                // The marks are rebuilt to the new song count, so getView can read one mark per
                // row.
                fragment.songAdapter.resetSelection();
                break;
        }
    }
}
