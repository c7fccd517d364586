package cn.hi321.musicdownloader.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.Music;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;
import cn.hi321.musicdownloader.fragment.DownloadRecord;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A utility class used for common operation.
 */
public class MusicUtils {
    /*
     * The default download directory.
     */
    public static String downloadDirectory = Environment.getExternalStorageDirectory() + File.separator
            + "MyMusic";

    /**
     * 将dp转换为px
     *
     * @param context The Context;
     * @param dp The dp which you want to convert;
     *
     * @return The px;
     */
    public static int dpToPx(Context context, float dp) {
        // Density is the px-per-dp factor, for example 1.5 on a hdpi screen or 3.0 on xxhdpi.
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. For
        // example 3dp at density 1.5 gives 4.5 + 0.5 = 5px, where a plain cast of 4.5 would give
        // 4.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * This is the utility method to calculate the string's MD5 result.
     *
     * @param  str A String need to be transformed into MD5 value;
     *
     * @return The MD5 value of the original String;
     */
    public static String md5Hex(String str) {
        MessageDigest digest;
        byte[] bytesOfMessage;
        byte[] result = null;

        try {
            // Encoding explicitly as UTF-8 keeps the hash of a given string the same whatever the
            // device's default charset is. A null str throws NullPointerException here.
            bytesOfMessage = str.getBytes("UTF-8");
            digest = MessageDigest.getInstance("MD5");
            result = digest.digest(bytesOfMessage);

        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked rather than declared.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // 下面的代码用来将摘要字节转换为十六进制字符串
        StringBuilder hash = new StringBuilder(result.length * 2);
        // Each byte becomes exactly two hex characters, so a 16-byte MD5 digest always yields a
        // 32-character lowercase string.
        for (byte aResult : result) {
            // Java bytes are signed, so the mask is needed to get 0..255. For example (byte) -1
            // becomes 255, giving "ff" rather than "ffffffff".
            int b = aResult & 0xff;
            // toHexString drops leading zeros, so 0x0a would give "a". The padding makes it "0a"
            // and keeps the length fixed.
            if (b < 16) {
                hash.append("0");
            }
            hash.append(Integer.toHexString(b));
        }
        return hash.toString();
    }

    /**
     * Parses the tracks of the given XML into a list of {@link Music}.
     */
    public static final List parseTracks(StringReader reader) throws IOException,
            XmlPullParserException {
        // The result is an untyped List holding Music objects, one per completed track element, in
        // document order.
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(reader);
        Music music = null;
        List info_element = null;

        // The first event is START_DOCUMENT, so the list always exists before any tag is handled.
        // A document with no track elements returns an empty list.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    info_element = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    // Field tags such as name or audio must sit inside a track element, because
                    // music is null outside one. nextText moves the parser to the field's END_TAG,
                    // so the next() below continues after it.
                    if ("track".equals(parser.getName())) {
                        music = new Music();
                    } else if ("name".equals(parser.getName())) {
                        // Sets the name to a music
                        music.setName(parser.nextText());

                    } else if ("duration".equals(parser.getName())) {
                        // Sets the duration to a music
                        music.setDuration(parser.nextText());

                    } else if ("artist_name".equals(parser.getName())) {
                        // Sets the artist name to a music
                        music.setArtistName(parser.nextText());

                    } else if ("album_name".equals(parser.getName())) {
                        // Sets the album name to a music
                        music.setAlbumName(parser.nextText());

                    } else if ("audio".equals(parser.getName())) {
                        // Sets the audio's web address to a music
                        music.setAudio(parser.nextText());

                    } else if ("audiodownload".equals(parser.getName())) {
                        // Sets the audio's download address to a music
                        music.setAudiodownload(parser.nextText());

                    } else if ("image".equals(parser.getName())) {
                        // Sets the image's address to a music
                        music.setImage(parser.nextText());

                    } else if ("tracks".equals((parser.getName()))) {
                        // Ignore the tracks information
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // A track is added only when its end tag is reached. Resetting music to null
                    // makes stray field tags between tracks fail instead of overwriting the
                    // previous track.
                    if ("track".equals(parser.getName())) {
                        info_element.add(music);
                        music = null;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return info_element;
    }

    /**
     *
     * Show a PopupWindow which presents a music file's basic information
     *
     * @param context The Context;
     * @param anchorView The anchor view of this popup window
     * @param music The music resource to show
     * @param activity The activity whose window is dimmed while the popup shows.
     */
    public static void showMusicPopup(Context context, View anchorView, Music music,
                                      Activity activity) {
        // The popup view
        View popupView;
        // The popup window
        PopupWindow popupWindow;

        // inflate the popup's view
        popupView = LayoutInflater.from(context).inflate(R.layout.activity_load_popup, null);

        // loads the album's image
        ImageView image = (ImageView) popupView.findViewById(R.id.load_popup_image);
        BitmapDisplayConfig mConfig = new BitmapDisplayConfig();
        mConfig.b(context.getResources().getDrawable(R.drawable.musicloading));

        // load the music's basic info
        TextView trackName = (TextView) popupView.findViewById(R.id.popup_trackName);
        TextView artistName = (TextView) popupView.findViewById(R.id.popup_artistName);
        TextView albumName = (TextView) popupView.findViewById(R.id.popup_albumName);
        TextView trackDuration = (TextView) popupView.findViewById(R.id.popup_duration);
        // views that the popup doesn't need
        View download = popupView.findViewById(R.id.popup_download);
        View share = popupView.findViewById(R.id.popup_share);

        //Presents the widget need from the music file
        download.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        trackName.setText("Name: " + music.getName());
        artistName.setText("Artist: " + music.getArtistName());
        albumName.setText("Album: " + music.getAlbumName());
        // The duration must be a numeric string in seconds. A null or non-numeric value throws
        // NumberFormatException before the popup is built.
        int duration = Integer.parseInt(music.getDuration());
        // Zero means the duration is unknown. The page at the track link is fetched
        // asynchronously, and the placeholder text is replaced only if that request succeeds.
        if (duration == 0) {
            trackDuration.setText("Duration: unknown");
            HttpUtils duration_download = new HttpUtils();
            duration_download.send(HttpRequest.HttpMethod.GET, music.getTrackLink(),
                    new MusicDurationCallback(trackDuration));

        } else {
            // Whole seconds are split into minutes and seconds. For example 125 gives 2 and 5,
            // shown as "02 : 05". Minutes above 99 are shown with all their digits.
            int minute = duration / 60;
            int second = duration % 60;
            trackDuration.setText(
                    "Duration: " +
                            // Pads single digits with "0"
                            (minute == 0 ? "00" : (minute > 9 ? minute : "0" + minute))
                            + " : " +
                            (second == 0 ? "00" : (second > 9 ? second : "0" + second))
            );

        }
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(image, music.getImage(), mConfig);

        /*
         * Dims the activity while the popup shows
         */
        WindowManager.LayoutParams lp;
        // The popup is 300dp wide and as tall as its content. The last argument makes it
        // focusable, so it receives key events such as back.
        popupWindow = new PopupWindow(popupView, dpToPx(context, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // The whole activity window is dimmed to 70% opacity. Only the dismiss listener set below
        // puts it back to 1.0.
        lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.customer_popup_background));
        // Shows the popup at the center of the screen
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // Without this listener the activity would stay dimmed after the popup closes.
        popupWindow.setOnDismissListener(new MusicPopupDismissListener(activity));
    }

    /**
     *
     * Show a PopupWindow which presents a music file's basic information
     *
     * @param context The Context;
     * @param anchorView The anchor view of this popup window;
     * @param saved The music(Actually is a record) resource to show;
     * @param activity The activity whose window is dimmed while the popup shows.
     */
    public static void showDownloadedPopup(Context context,
                                           View anchorView, MusicDownLoaded saved,
                                           Activity activity) {
        // The popup view
        View popupView;
        // The popup window
        PopupWindow popupWindow;

        // inflate the popup's view
        popupView = LayoutInflater.from(context).inflate(R.layout.activity_load_popup, null);

        // loads the album's image
        ImageView image = (ImageView) popupView.findViewById(R.id.load_popup_image);
        BitmapDisplayConfig mConfig = new BitmapDisplayConfig();

        // load the music's basic info
        TextView trackName = (TextView) popupView.findViewById(R.id.popup_trackName);
        TextView artistName = (TextView) popupView.findViewById(R.id.popup_artistName);
        TextView albumName = (TextView) popupView.findViewById(R.id.popup_albumName);
        TextView trackDuration = (TextView) popupView.findViewById(R.id.popup_duration);
        // views that the popup doesn't need
        View download = popupView.findViewById(R.id.popup_download);
        View share = popupView.findViewById(R.id.popup_share);

        //Presents the widget need from the music file

        download.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        trackName.setText("Name: " + saved.getName());
        artistName.setText("Artist: " + saved.getArtistName());
        albumName.setText("Album: " + saved.getAlbumName());
        // The same numeric-seconds rule applies as in showMusicPopup. Zero here only shows
        // "unknown"; no request is made for a saved record.
        int duration = Integer.parseInt(saved.getDuration());
        if (duration == 0) {
            trackDuration.setText("Duration: unknown");

        } else {
            int minute = duration / 60;
            int second = duration % 60;
            trackDuration.setText(
                    "Duration: " +
                            // Pads single digits with "0"
                            (minute == 0 ? "00" : (minute > 9 ? minute : "0" + minute))
                            + " : " +
                            (second == 0 ? "00" : (second > 9 ? second : "0" + second))
            );

        }
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(image, saved.getImage(), mConfig);

        /*
         * Dims the activity while the popup shows
         */
        WindowManager.LayoutParams lp;
        popupWindow = new PopupWindow(popupView, dpToPx(context, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.customer_popup_background));
        // Shows the popup at the center of the screen
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new LoadedPopupDismissListener(activity));
    }

    /**
     *
     * Show a PopupWindow which presents a music file's basic information
     *
     * @param context The Context;
     * @param anchorView The anchor view of this popup window
     * @param track The music(Actually is a record) resource to show
     * @param activity The activity whose window is dimmed while the popup shows.
     */
    public static void showTrackPopup(Context context,
                                      View anchorView, DownloadRecord track,
                                      Activity activity) {
        // The popup view
        View popupView;
        // The popup window
        PopupWindow popupWindow;

        // inflate the popup's view
        popupView = LayoutInflater.from(context).inflate(R.layout.activity_load_popup, null);

        // loads the album's image
        ImageView image = (ImageView) popupView.findViewById(R.id.load_popup_image);
        BitmapDisplayConfig mConfig = new BitmapDisplayConfig();
        mConfig.b(context.getResources().getDrawable(R.drawable.musicloading));

        // load the music's basic info
        TextView trackName = (TextView) popupView.findViewById(R.id.popup_trackName);
        TextView artistName = (TextView) popupView.findViewById(R.id.popup_artistName);
        TextView albumName = (TextView) popupView.findViewById(R.id.popup_albumName);
        TextView trackDuration = (TextView) popupView.findViewById(R.id.popup_duration);
        // views that the popup doesn't need
        View download = popupView.findViewById(R.id.popup_download);
        View share = popupView.findViewById(R.id.popup_share);

        //Presents the widget need from the music file
        download.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        trackName.setText("Name: " + track.getSongName());
        artistName.setText("Artist: " + track.getArtistName());
        albumName.setText("Album: " + track.getAlbumName());
        int duration = Integer.parseInt(track.getDuration());
        // For zero, no placeholder text is set, so the layout's own text stays until the request
        // succeeds.
        if (duration == 0) {
            HttpUtils duration_download = new HttpUtils();
            duration_download.send(HttpRequest.HttpMethod.GET, track.getTrackLink(),
                    new FragmentDurationCallback(trackDuration));
        } else {
            int minute = duration / 60;
            int second = duration % 60;
            trackDuration.setText(
                    "Duration: " +
                            // Pads single digits with "0"
                            (minute == 0 ? "00" : (minute > 9 ? minute : "0" + minute))
                            + " : " +
                            (second == 0 ? "00" : (second > 9 ? second : "0" + second))
            );

        }

        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(image, track.getImageUrl(), mConfig);

        /*
         * Dims the activity while the popup shows
         */
        WindowManager.LayoutParams lp;
        popupWindow = new PopupWindow(popupView, dpToPx(context, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.customer_popup_background));
        // Shows the popup at the center of the screen
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new FragmentPopupDismissListener(activity));
    }

    /**
     * Delete the given file and its database records.
     *
     * @param musicPath The file' absolute path.
     * @param context The Context.
     */
    public static void deleteMusicFile(String musicPath, Context context) throws DbException {
        File file = new File(musicPath);
        // The database is opened with the application context, not the context passed in. That
        // context is used only for the toasts.
        DbUtils db = DbUtils.create(MyApplication.appContext);
        // should delete the db data
        List<Music> musicRecord;

        // If the path is not an existing regular file, nothing happens: no toast is shown and no
        // records are removed.
        if (file.isFile() && file.exists()) {
            if (file.delete()) {
                Toast.makeText(context, "Delete Success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Delete Failure", Toast.LENGTH_SHORT).show();
            }
            // Records are removed even when the file delete failed. A record matches only if its
            // stored absolute path equals musicPath exactly.
            musicRecord = db.b(Music.class);
            for (int i = 0; i < musicRecord.size(); i++) {
                if (musicPath.equals(musicRecord.get(i).getFile_absolutepath())) {
                    db.b(musicRecord.get(i));
                }
            }
        }
    }

    /**
     * Get the given music's local file's absolute path.
     *
     * @param audioDownloadLink The audio's download link, which is used to transform to md5 value
     *                          in order to map to the local file' name;
     *
     * @return The local file's absolute path.
     */
    public static String getMusicFilePath(String audioDownloadLink) {
        // Null or empty links return null rather than a path.
        if (TextUtils.isEmpty(audioDownloadLink))
            return null;

        // The preferences file is "sharePrefrences", where MyApplication and OptionsFragment keep
        // the path. A path saved under "savePath" overrides the default download directory.
        SharedPreferences preferences = MyApplication.appContext
                .getSharedPreferences("sharePrefrences",
                        Context.MODE_PRIVATE);
        // saved file's path
        String savePath = preferences.getString("savePath", MusicUtils.downloadDirectory);

        // The file name depends only on the link's MD5. For example, a save path of
        // /sdcard/MyMusic gives /sdcard/MyMusic/<32 hex chars>.mp3. Changing md5Hex or its
        // encoding would stop existing files from being found.
        return FileDownloadUtils
                .formatString("%s%s%s", savePath, File.separator,
                        md5Hex(audioDownloadLink)) + ".mp3";
    }

    /**
     * The method to realize the file share function.
     *
     * @param sharePath The file that will be shared. The PATH is its absolute path.
     * @param context The Context.
     */
    public static void shareFile(String sharePath, Context context) {
        File file = new File(sharePath);
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The wildcard type lets any app that accepts a SEND intent appear in the chooser.
        share.setType("*/*");
        context.startActivity(Intent.createChooser(share, "Share"));
    }

}
