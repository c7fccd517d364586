/*
 * Holds one track's metadata, its download URL, a local file path and per-item download and list
 * state. Identity is by download URL alone: equals compares only audiodownload, so two objects
 * with different names but the same URL count as the same track. Both constructors set tag to -1,
 * and the full constructor is the only way to set id. getDuration formats the stored text for
 * display rather than returning it raw.
 */
package cn.hi321.musicdownloader.bean;

import com.lidroid.xutils.d.c_2;

import java.io.Serializable;

public class Music implements Serializable {
    private int id;

    private String filename;

    private String name;

    private String duration;

    private String artistName;

    private String albumName;

    private String album_image;

    private String audio;

    private String audiodownload;

    private String image;

    /**
     * Holds the name of the audiodownload field as a string, matching it letter for letter.
     */
    public static String AUDIODOWNLOAD = "audiodownload";

    /**
     * Starts at -1 in both constructors and changes only through setTag.
     */
    private int tag;

    private c_2 handler;
    /**
     * Status and progress are plain ints stored exactly as given; no range check is made here.
     */
    private int status;
    private int progress;
    private boolean download_isRetangle;
    private  boolean manage_isRetangle;
    private boolean manage_isEdit;
    private String file_absolutepath;

    public String getFile_absolutepath() {
        return file_absolutepath;
    }

    public void setFile_absolutepath(String file_absolutepath) {
        this.file_absolutepath = file_absolutepath;
    }

    /**
     * Leaves every text field null and id at 0; only tag is set, to -1.
     */
    public Music() {
        this.tag = -1;
    }

    public Music(int id,String filename, String name, String duration, String artistName, String albumName, String album_image, String audio, String audiodownload, String image) {
        this.id = id;
        this.filename = filename;
        this.name = name;
        this.duration = duration;
        this.artistName = artistName;
        this.albumName = albumName;
        this.album_image = album_image;
        this.audio = audio;
        this.audiodownload = audiodownload;
        this.image = image;
        this.tag = -1;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public c_2 getHandler() {
        return handler;
    }

    public void setHandler(c_2 handler) {
        this.handler = handler;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isDownload_isRetangle() {
        return download_isRetangle;
    }

    public void setDownload_isRetangle(boolean download_isRetangle) {
        this.download_isRetangle = download_isRetangle;
    }


    public boolean isManage_isRetangle() {
        return manage_isRetangle;
    }

    public void setManage_isRetangle(boolean manage_isRetangle) {
        this.manage_isRetangle = manage_isRetangle;
    }

    public boolean isManage_isEdit() {
        return manage_isEdit;
    }

    public void setManage_isEdit(boolean manage_isEdit) {
        this.manage_isEdit = manage_isEdit;
    }


    public String getFileName() {
        return filename;
    }

    public void setFileName(String filename) {
        this.filename = filename;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Spaces out each colon, so "3:45" becomes "3 : 45"; duration must be set first, because
     * replace is called on it directly and a null value throws NullPointerException.
     */
    public String getDuration() {
        return duration.replace(":", " : ");
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbum_image() {
        return album_image;
    }

    public void setAlbum_image(String album_image) {
        this.album_image = album_image;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudiodownload() {
        return audiodownload;
    }

    public void setAudiodownload(String audiodownload) {
        this.audiodownload = audiodownload;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTrackLink() {
        return trackLink;
    }

    public void setTrackLink(String trackLink) {
        this.trackLink = trackLink;
    }

    /**
     * Starts null and is set only through setTrackLink; equals ignores it.
     */
    private String trackLink;

    @Override
    public boolean equals(Object o) {
        // Any object that is not a Music, including null, is unequal; otherwise only audiodownload
        // decides.
        if(o instanceof Music){
            Music music = (Music)o;
            // The comparison is null-safe: two null URLs count as equal, while one null and one
            // non-null URL do not.
            if(music.audiodownload == null ? this.audiodownload == null : music.audiodownload.equals(this.audiodownload)){
                return true;
            }
        }
        return false;
    }

}
