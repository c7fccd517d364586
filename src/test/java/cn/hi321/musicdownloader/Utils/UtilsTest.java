/*
 * Checks the helpers in Utils against pages and XML served by the stub music server: the HTML
 * parser for the site's search and track pages, the XML track parser for the API, save-file naming
 * from the stored save path, and the comparator for downloaded songs. fetch reads a whole response
 * body as one string.
 */
package cn.hi321.musicdownloader.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.Music;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;
import cn.hi321.musicdownloader.fragment.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import musicserver.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void htmlParserReadsThePlayItemsAndDurationOfTheSite() throws Exception {
        MusicServer server = Host.setUp();
        // The search page is fed with CRLF line endings, while the track page below has its
        // newlines removed entirely.
        String page = fetch(server.getBaseUrl() + "/search/?page=1&quicksearch=blue").replace("\n", "\r\n");
        List<?> items = MusicHtmlParser.parsePlayItems(page);
        assertEquals(3, items.size());
        String item = (String) items.get(1);
        assertEquals("Lena Voss", MusicHtmlParser.parseArtist(item));
        assertEquals("Blue Smoke", MusicHtmlParser.parseTrackName(item));
        assertEquals("Field Notes", MusicHtmlParser.parseAlbum(item));
        assertEquals(server.getBaseUrl() + "/audio/10.mp3", MusicHtmlParser.parseLink(item));
        assertEquals(server.getBaseUrl() + "/track/10", MusicHtmlParser.parseTrackUrl(item));
        // An item without the artist markup yields an empty string, not null.
        assertEquals("", MusicHtmlParser.parseArtist("<div>no play item</div>"));
        // Page 3 of this search holds no play items, so an empty list is returned.
        assertEquals(0, MusicHtmlParser.parsePlayItems(fetch(server.getBaseUrl() + "/search/?page=3&quicksearch=blue")).size());
        String track = fetch(server.getBaseUrl() + "/track/10").replace("\n", "");
        assertEquals("2 : 41", MusicHtmlParser.parseDuration(track));
    }

    @Test
    public void parseTracksReadsEachTrackOfTheApi() throws Exception {
        MusicServer server = Host.setUp();
        // parseTracks reads from a Reader, so the fetched XML is wrapped in a StringReader.
        List<?> tracks = MusicUtils.parseTracks(new StringReader(
                fetch(server.getBaseUrl() + "/v3.0/tracks/?format=xml&limit=2&name=blue&offset=1")));
        assertEquals(2, tracks.size());
        Music music = (Music) tracks.get(0);
        assertEquals("Blue Hour", music.getName());
        assertEquals("242", music.getDuration());
        assertEquals("The Lanterns", music.getArtistName());
        assertEquals("Night Drive", music.getAlbumName());
        assertEquals(server.getBaseUrl() + "/audio/2.mp3", music.getAudiodownload());
        assertEquals(server.getBaseUrl() + "/image/2.png", music.getImage());
        // A name with no matches parses to an empty list.
        assertEquals(0, MusicUtils.parseTracks(new StringReader(
                fetch(server.getBaseUrl() + "/v3.0/tracks/?limit=50&name=nothing&offset=0"))).size());
    }

    @Test
    public void theMusicFileIsNamedAfterTheLinkInTheSavePath() throws Exception {
        Host.setUp();
        // An empty link gives null instead of a path.
        assertNull(MusicUtils.getMusicFilePath(""));
        // The save path is read from key "savePath" in the "sharePrefrences" preferences; commit
        // writes it at once so the next call sees it.
        MyApplication.appContext.getSharedPreferences("sharePrefrences", Context.MODE_PRIVATE).edit()
                .putString("savePath", "/storage/songs").commit();
        // The file name is the link's hex digest plus ".mp3", placed under the saved folder.
        assertEquals("/storage/songs/" + MusicUtils.md5Hex("http://host/a.mp3") + ".mp3",
                MusicUtils.getMusicFilePath("http://host/a.mp3"));
        // A fixed expected digest pins md5Hex itself, so the path check above does not merely
        // agree with itself.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MusicUtils.md5Hex("abc"));
    }

    @Test
    public void songsSortByNameIgnoringCaseShorterFirst() {
        List<MusicDownLoaded> songs = new ArrayList<MusicDownLoaded>();
        for (String name : new String[] {"beta", "ABC", "alpha", "ab", "Beta2"}) {
            MusicDownLoaded song = new MusicDownLoaded();
            song.setName(name);
            songs.add(song);
        }
        Collections.sort(songs, MusicComparators.createComparator());
        List<String> names = new ArrayList<String>();
        for (MusicDownLoaded song : songs) {
            names.add(song.getName());
        }
        // Case is ignored and a name that is a prefix of another sorts first: "ab" before "ABC",
        // "beta" before "Beta2".
        assertEquals(Arrays.asList("ab", "ABC", "alpha", "beta", "Beta2"), names);
        // The comparator also takes plain integers and orders 2 before 10 by value, not as text.
        assertTrue(MusicComparators.createComparator().compare(2, 10) < 0);
    }

    private static String fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // The \A delimiter matches only at the start of input, so next returns the whole body.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
