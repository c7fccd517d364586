/*
 * Checks SearchFragment's result adapter and paging without starting an activity. A fragment is
 * paired with a fresh SearchAdapter, and results are either added straight to the static
 * searchResults list or fed through LoadMoreResponseHandler as an XML page. The adapter test pins
 * how positions map to view types as the header and footer are toggled. The paging test pins how
 * offset and resultCount move on full, short and empty pages, and the last test covers percent
 * escapes in a download link.
 */
package cn.hi321.musicdownloader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.Music;

import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultListTest {
    SearchFragment fragment;
    SearchFragment.SearchAdapter adapter;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        fragment = new SearchFragment();
        adapter = new SearchFragment.SearchAdapter(fragment);
        // No view is created for the fragment here, so its resultAdapter is assigned directly.
        fragment.resultAdapter = adapter;
    }

    @Test
    public void rowsAreTheResultsBetweenTheHeaderAndTheFooter() {
        SearchFragment.searchResults.add(new Music());
        SearchFragment.searchResults.add(new Music());
        // The footer is on at first, so two results give 2 + 1 = 3 rows: results are type 0 and
        // row 2 is the footer, type 1.
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));

        adapter.setHeaderView(new View(RuntimeEnvironment.getApplication()));
        adapter.setHasHeader(true);
        assertEquals(4, adapter.getItemCount());
        // A header shifts everything down by one: type 2 at row 0, results at rows 1 and 2, and
        // the footer at row 3, so 1 + 2 + 1 = 4.
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals(1, adapter.getItemViewType(3));

        adapter.setHasFooter(false);
        // Without the footer only the header and the two results remain, and row 2 is still a
        // result.
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(2));
    }

    @Test
    public void aFullPageMovesTheOffsetOnAndAShortOrEmptyOneResetsIt() {
        // searchLimit is the full-page size and is static, so finally puts it back to 50 for the
        // other tests.
        MyApplication.searchLimit = 2;
        try {
            fragment.offset = 2;
            page("<track><name>a</name><duration>1</duration></track><track><name>b</name><duration>1</duration></track>");
            // Two tracks fill a page of limit 2, so offset moves from 2 to 2 + 2 = 4, and
            // resultCount holds the page's 2 tracks.
            assertEquals(4, fragment.offset);
            assertEquals(2, fragment.resultCount);
            page("<track><name>c</name><duration>1</duration></track>");
            // One track falls short of the limit, so offset resets to 0 instead of advancing; the
            // track is still appended, making 3 results.
            assertEquals(0, fragment.offset);
            assertEquals(1, fragment.resultCount);
            assertEquals(3, SearchFragment.searchResults.size());
            fragment.offset = 2;
            // An empty results element is also a short page: offset goes from 2 back to 0 and
            // nothing is appended.
            page("");
            assertEquals(0, fragment.offset);
            assertEquals(0, fragment.resultCount);
            assertEquals(3, SearchFragment.searchResults.size());
        } finally {
            MyApplication.searchLimit = 50;
        }
    }

    @Test
    public void aLinkWithPercentEscapesGetsItsIdFromTheWholeText() {
        String link = "http://host/audio/Blue%20Hour.mp3";
        // formatLocale must return the link with its percent escapes unchanged, and md5HashCode
        // must tell apart links that differ only after the escape.
        assertEquals(link, SearchFragment.formatLocale(link));
        assertNotEquals(SearchFragment.md5HashCode(link), SearchFragment.md5HashCode("http://host/audio/Blue%20Hours.mp3"));
    }

    /**
     * Wraps the given track elements in the JamendoAPI and results envelope and hands them to
     * onSuccess, as a network answer would arrive.
     */
    private void page(String tracks) {
        new LoadMoreResponseHandler(fragment).onSuccess(
                new ResponseInfo<String>("<JamendoAPI><results>" + tracks + "</results></JamendoAPI>"));
    }
}
