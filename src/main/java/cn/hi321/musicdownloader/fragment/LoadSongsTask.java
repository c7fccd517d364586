/*
 * Loads the downloaded-song list into the fragment and reports progress to uiHandler with messages
 * 0, 1 and 2, which ManageHandler turns into view changes. Entries from dbUtils.b lose any song
 * whose file is missing. The rest are sorted with the comparator from MusicComparators and bound
 * through a SongAdapter that is created on the first load only.
 */
package cn.hi321.musicdownloader.fragment;

import cn.hi321.musicdownloader.Utils.MusicComparators;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.Collections;

class LoadSongsTask implements Runnable {
    final SongManageFragment fragment;

    LoadSongsTask(SongManageFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.uiHandler.sendEmptyMessage(0);
        try {
            fragment.songs = fragment.dbUtils.b(MusicDownLoaded.class);
            // A null or empty result and a database failure both end in message 1, the empty
            // state.
            if (fragment.songs != null && fragment.songs.size() != 0) {
                // Drop entries whose file has been deleted from storage
                for (int i = 0; i < fragment.songs.size(); i++) {
                    MusicDownLoaded one = (MusicDownLoaded) fragment.songs.get(i);
                    if (!new File(one.getFile_absolutepath()).exists()) {
                        fragment.songs.remove(one);
                        // Stepping i back after a removal keeps the shifted element from being
                        // skipped: removing index 2 of 5 moves the old index 3 into slot 2, which
                        // is checked next.
                        i--;
                    }
                }
                Collections.sort(fragment.songs, MusicComparators.createComparator());

                // A later load keeps the adapter. Message 2 rebuilds its selection flags on the UI
                // thread, so their count matches the new list.
                if (fragment.songAdapter == null) {
                    fragment.songAdapter = new SongAdapter(fragment);
                    fragment.songAdapter.setSelectionListener(new SelectionCountUpdater(this));

                }
                fragment.uiHandler.sendEmptyMessage(2);
            } else {
                fragment.uiHandler.sendEmptyMessage(1);
            }
        } catch (DbException e) {
            e.printStackTrace();
            fragment.uiHandler.sendEmptyMessage(1);
        }
    }
}
