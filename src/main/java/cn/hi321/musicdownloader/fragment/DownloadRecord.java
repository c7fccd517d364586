/*
 * Holds the details of one downloaded song and turns them into a ContentValues row for a database
 * write. Fields are filled through setters, and toContentValues then copies eleven of them under
 * fixed column keys, so a renamed column needs its key changed here as well.
 */
package cn.hi321.musicdownloader.fragment;

import android.content.ContentValues;

public class DownloadRecord
{
  private String albumName;
  private String artistName;
  private String audio;
  private long addTime;
  /**
   * Written to the values under the key "id", not under its own field name.
   */
  private int downloadId;
  private String duration;
  private String fileName;
  private String imageUrl;
  private String songName;
  private String path;
  private String url;
  private String songId;
  private String trackLink;

  public String getSongId()
  {
    return this.songId;
  }

  public void setDownloadId(int downloadId)
  {
    this.downloadId = downloadId;
  }

  public void setAddTime(long addTime)
  {
    this.addTime = addTime;
  }

  public void setSongId(String songId)
  {
    this.songId = songId;
  }

  public String getArtistName()
  {
    return this.artistName;
  }

  public void setArtistName(String artistName)
  {
    this.artistName = artistName;
  }

  public long getAddTime()
  {
    return this.addTime;
  }

  public void setAudio(String audio)
  {
    this.audio = audio;
  }

  public String getSongName()
  {
    return this.songName;
  }

  public void setSongName(String songName)
  {
    this.songName = songName;
  }

  public String getAlbumName()
  {
    return this.albumName;
  }

  public void setAlbumName(String albumName)
  {
    this.albumName = albumName;
  }

  public String getDuration()
  {
    return this.duration;
  }

  public void setDuration(String duration)
  {
    this.duration = duration;
  }

  public String getImageUrl()
  {
    return this.imageUrl;
  }

  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }

  public int getDownloadId()
  {
    return this.downloadId;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public String getUrl()
  {
    return this.url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getPath()
  {
    return this.path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  /**
   * The page of a scraped song, where its duration is read.
   */
  public String getTrackLink()
  {
    return this.trackLink;
  }

  public void setTrackLink(String trackLink)
  {
    this.trackLink = trackLink;
  }

  /**
   * The int and long fields are boxed with valueOf because ContentValues.put takes wrapper
   * objects, and the string fields go in as they are, null included. songId and fileName are not
   * among the keys written.
   */
  public ContentValues toContentValues()
  {
    ContentValues values = new ContentValues();
    values.put("id", Integer.valueOf(this.downloadId));
    values.put("url", this.url);
    values.put("path", this.path);
    values.put("songName", this.songName);
    values.put("albumName", this.albumName);
    values.put("duration", this.duration);
    values.put("audio", this.audio);
    values.put("imageUrl", this.imageUrl);
    values.put("artistName", this.artistName);
    values.put("addTime", Long.valueOf(this.addTime));
    values.put("trackLink", this.trackLink);
    return values;
  }
}
