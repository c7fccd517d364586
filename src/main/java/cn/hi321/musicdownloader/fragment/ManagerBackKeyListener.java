/*
 * Turns a Back key release seen by the song manager's view into a return to MainActivity's main
 * fragment. The fragment's activity must be a MainActivity, or the cast fails.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.KeyEvent;
import android.view.View;

import cn.hi321.musicdownloader.MainActivity;

class ManagerBackKeyListener implements View.OnKeyListener {
    final SongManageFragment fragment;

    ManagerBackKeyListener(SongManageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of Back is consumed.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            ((MainActivity) this.fragment.getActivity()).showMainFragment();
            return true;
        }
        return false;
    }
}
