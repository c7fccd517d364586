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
        // Acts only on key release, so one press fires once, not on both down and up.
        if(event.getAction() == KeyEvent.ACTION_UP) {
            switch(keyCode) {
                // Back returns to the main fragment. The host activity must
                // be a MainActivity or the cast throws.
                case KeyEvent.KEYCODE_BACK: {
                    ((MainActivity)this.fragment.getActivity()).showMainFragment();
                    handled = true;
                }
            }
        }

        return handled;
    }
}
