/*
 * Sets up the application process: it initializes FileDownloader, makes sure a save path is stored
 * under "savePath" in the "sharePrefrences" preferences, and exposes the application context and
 * search settings through static fields.
 */
package cn.hi321.musicdownloader.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.bean.Music;

import com.liulishuo.filedownloader.FileDownloader;

public class MyApplication extends Application {
    public static Context appContext;

    public static int searchLimit = 50;
    /**
     * The URL is built once, when the class initializes, so with searchLimit at 50 it ends in
     * "limit=50&name="; changing searchLimit later leaves this URL unchanged.
     */
    public static String jamendoSearchUrl = "https://api.jamendo.com/v3.0/tracks/?client_id=YOUR_CLIENT_ID&format=xml&limit=" + searchLimit + "&name=";
    public static String freeMusicArchiveUrl = "http://freemusicarchive.org/search/?sort=track_date_published&d=1&page=";
    public static String quickSearchParam = "&quicksearch=";
    public static Music playingMusic;

    @Override
    public void onCreate() {
        super.onCreate();

        FileDownloader.init(this);

        SharedPreferences preferences = getSharedPreferences("sharePrefrences", Context.MODE_PRIVATE);
        String path = preferences.getString("savePath", "");
        // Writes the download directory only when savePath is missing or empty, so a path the user
        // chose survives restarts; commit writes it before onCreate continues.
        if (TextUtils.isEmpty(path))
            preferences.edit().putString("savePath", MusicUtils.downloadDirectory).commit();
        appContext = this;
        // This second initialization passes HttpClientMaker, so transfers use its connection
        // settings.
        FileDownloader.init(getApplicationContext(), new HttpClientMaker(this));
    }
}
