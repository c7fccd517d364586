/*
 * Shares a downloaded song's file through MusicUtils.shareFile once the ad step reports back,
 * ignoring the result code. The song is the one captured when the row was tapped and is not looked
 * up again.
 */
package cn.hi321.musicdownloader.fragment;

import cn.hi321.musicdownloader.AdStateListener;
import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

class ShareFileCallback implements AdStateListener {
    final ItemActionListener parent;
    final MusicDownLoaded music;

    ShareFileCallback(ItemActionListener parent, MusicDownLoaded music) {
        this.parent = parent;
        this.music = music;
    }

    @Override
    public void onAdEvent(int result) {
        MusicUtils.shareFile(this.music.getFile_absolutepath(), parent.adapter.fragment.getActivity());
    }
}
