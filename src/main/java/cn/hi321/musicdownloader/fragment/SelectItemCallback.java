/*
 * Toggles which row of the downloaded list is marked after the ad step reports back: tapping the
 * marked row clears every mark, and tapping another row marks only that one.
 */
package cn.hi321.musicdownloader.fragment;

import cn.hi321.musicdownloader.AdStateListener;

class SelectItemCallback implements AdStateListener {
    final ItemActionListener parent;
    final int position;

    SelectItemCallback(ItemActionListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onAdEvent(int result) {
        // The list is rebuilt to the current song count each time, so at most one entry is true;
        // with 4 songs and row 2 unmarked it becomes false, false, true, false.
        if (((Boolean) parent.adapter.selections.get(position)).booleanValue()) {
            parent.adapter.selections.clear();
            for (int i = 0; i < parent.adapter.fragment.songs.size(); i++) {
                parent.adapter.selections.add(Boolean.valueOf(false));
            }
        } else {
            parent.adapter.selections.clear();
            for (int i = 0; i < parent.adapter.fragment.songs.size(); i++) {
                if (position == i) {
                    parent.adapter.selections.add(Boolean.valueOf(true));
                } else {
                    parent.adapter.selections.add(Boolean.valueOf(false));
                }
            }
        }
        parent.adapter.notifyDataSetChanged();
    }
}
