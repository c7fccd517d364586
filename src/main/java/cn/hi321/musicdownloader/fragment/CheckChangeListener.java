/*
 * Keeps each downloaded song's selected flag in step with its row checkbox, then counts the
 * flagged songs across the whole list and reports that total to the adapter's selection listener.
 */
package cn.hi321.musicdownloader.fragment;

import android.widget.CompoundButton;

import cn.hi321.musicdownloader.bean.MusicDownLoaded;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SongAdapter adapter;

    CheckChangeListener(SongAdapter adapter) {
        this.adapter = adapter;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag holds the row position that SongAdapter.getView set before binding, so the flag
        // lands on the song shown in this row.
        int selection = ((Integer) buttonView.getTag()).intValue();
        ((MusicDownLoaded) this.adapter.fragment.songs.get(selection)).setManage_isRetangle(isChecked);
        int count = 0;
        for (int i = 0; i < this.adapter.fragment.songs.size(); i++) {
            if (((MusicDownLoaded) this.adapter.fragment.songs.get(i)).isManage_isRetangle()) {
                count++;
            }
        }
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onSelectionChanged(count);
        }
    }
}
