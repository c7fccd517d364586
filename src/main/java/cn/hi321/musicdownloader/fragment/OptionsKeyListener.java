package cn.hi321.musicdownloader.fragment;

import android.view.KeyEvent;
import android.view.View;

import cn.hi321.musicdownloader.MainActivity;

class OptionsKeyListener implements View.OnKeyListener {
    final OptionsFragment fragment;

    OptionsKeyListener(OptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Acts only on key release (action 1 is ACTION_UP), so one press fires once, not on both
        // down and up.
        if(event.getAction() == 1) {
            switch(keyCode) {
                // Key code 4 is Back, which returns to the main fragment. The host activity must
                // be a MainActivity or the cast throws.
                case 4: {
                    ((MainActivity)this.fragment.getActivity()).showMainFragment();
                    handled = true;
                }
            }
        }

        return handled;
    }
}
