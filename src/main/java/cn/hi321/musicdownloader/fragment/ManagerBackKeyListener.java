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
        // Action 1 is ACTION_UP and key 4 is KEYCODE_BACK, so only the release of Back is
        // consumed.
        if (event.getAction() == 1 && keyCode == 4) {
            ((MainActivity) this.fragment.getActivity()).showMainFragment();
            return true;
        }
        return false;
    }
}
