/*
 * Covers MainActivity's search page against the server that Host sets up. The tests cover a
 * keyword search and its saved history, the toast for empty input, and site results that fill an
 * empty or short API answer. They also cover paging on scroll, reusing and deleting history words,
 * and the track popup a result row opens. Each test starts from Host.setUp() and a fresh
 * MainActivity, and a test that changes MyApplication's static search limit or URL restores them
 * in finally.
 */
package cn.hi321.musicdownloader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.hi321.musicdownloader.MainActivity;
import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.SearchKeyWord;

import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        main = Host.startMain();
    }

    @Test
    public void searchesTheApiForAKeyword() throws Exception {
        RecyclerView results = Host.search(main, "blue hour", 1);
        // The single result is read at adapter position 1, so position 0 is not a result row.
        final SearchViewHolder row = (SearchViewHolder) results.findViewHolderForAdapterPosition(1);
        assertEquals("Blue Hour", row.titleView.getText().toString());
        assertEquals("The Lanterns", row.artistView.getText().toString());
        // The cover arrives after the text, so the test polls until a bitmap 48 pixels wide is in
        // place.
        Host.waitFor(() -> row.coverView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) row.coverView.getDrawable()).getBitmap().getWidth() == 48);

        EditText input = main.findViewById(R.id.search_input);
        // Firing the IME search action on the input, which still holds blue hour, runs the same
        // search a second time.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.waitFor(() -> main.findViewById(R.id.search_result_list).getVisibility() == View.VISIBLE);
        List<SearchKeyWord> history = DbUtils.create(MyApplication.appContext).b(SearchKeyWord.class);
        // Two searches for one keyword leave a single history row, with the space stored as +.
        assertEquals(1, history.size());
        assertEquals("blue+hour", history.get(0).getStrSearch());
    }

    @Test
    public void emptyInputShowsAToastAndSendsNothing() throws Exception {
        // Searching with empty input must only show the toast: the loading view stays INVISIBLE
        // and the result list never gets an adapter.
        main.findViewById(R.id.search).performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.loading).getVisibility());
        assertNull(((RecyclerView) main.findViewById(R.id.search_result_list)).getAdapter());
    }

    @Test
    public void siteResultsReplaceAnEmptyApiAnswerOrTopUpAShortOne() throws Exception {
        // The river search is the case where site results replace an empty API answer; its first
        // entry carries a duration of 0.
        Host.search(main, "river", 3);
        assertEquals("Blue River", SearchFragment.searchResults.get(0).getName());
        assertEquals("Jonas Feld", SearchFragment.searchResults.get(0).getArtistName());
        assertEquals("0", SearchFragment.searchResults.get(0).getDuration());

        Host.search(main, "love", 3);
        // The three love results are checked by position, so any change in how the added results
        // are ordered fails here.
        assertEquals("Love Letter", SearchFragment.searchResults.get(0).getName());
        assertEquals("Summer Love", SearchFragment.searchResults.get(1).getName());
        assertEquals("Love Song for Nobody", SearchFragment.searchResults.get(2).getName());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        String url = MyApplication.jamendoSearchUrl;
        // Both the page size and the URL's limit are cut to 4 so the results span several pages;
        // the replace only works if the stored URL contains limit=50.
        MyApplication.searchLimit = 4;
        MyApplication.jamendoSearchUrl = url.replace("limit=50", "limit=4");
        try {
            final RecyclerView results = Host.search(main, "blue", 7);
            // Each scroll to the end must grow the list, first to 8 results and then to 9, and the
            // loop waits for each size before scrolling again.
            int[] sizes = {8, 9};
            for (final int size : sizes) {
                scrollToEnd(results);
                Host.waitFor(() -> SearchFragment.searchResults.size() == size);
            }
            assertEquals("Into the Blue", SearchFragment.searchResults.get(7).getName());
            assertEquals("Blue Static", SearchFragment.searchResults.get(8).getName());
            scrollToEnd(results);
            // A third scroll finds no further page: the footer is removed and the count stays at
            // 9.
            Host.waitFor(() -> !((SearchFragment.SearchAdapter) results.getAdapter()).getHasFooter());
            assertEquals(9, SearchFragment.searchResults.size());
        } finally {
            MyApplication.searchLimit = 50;
            MyApplication.jamendoSearchUrl = url;
        }
    }

    @Test
    public void historyWordsSearchAgainAndAreDeleted() throws Exception {
        Host.search(main, "blue hour", 1);
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.history_list).getVisibility());
        Host.search(main, "love", 3);
        Host.search(main, "blue hour", 1);
        // After a restart the history shows love first and blue+hour second, even though blue hour
        // was searched last.
        main = Host.startMain();
        final ListView history = main.findViewById(R.id.history_list);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("love", historyWord(history, 0));
        assertEquals("blue+hour", historyWord(history, 1));

        // Clicking a history word runs its search again, giving 3 results, and puts the word back
        // into the input.
        history.getChildAt(0).findViewById(R.id.history_item).performClick();
        Host.waitFor(() -> SearchFragment.searchResults.size() == 3);
        final EditText input = main.findViewById(R.id.search_input);
        assertEquals("love", input.getText().toString());
        // Clearing the input brings the history back and hides the result list.
        main.findViewById(R.id.clear_search).performClick();
        Host.waitFor(() -> input.getText().length() == 0);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.search_result_list).getVisibility());

        // Deleting the top word leaves blue+hour first and one stored keyword; clear_history then
        // hides the list as INVISIBLE and empties the store.
        history.getChildAt(0).findViewById(R.id.history_delete).performClick();
        Host.waitFor(() -> "blue+hour".equals(historyWord(history, 0)));
        assertEquals(1, DbUtils.create(MyApplication.appContext).b(SearchKeyWord.class).size());
        main.findViewById(R.id.clear_history).performClick();
        Host.waitFor(() -> history.getVisibility() == View.INVISIBLE);
        assertEquals(0, DbUtils.create(MyApplication.appContext).b(SearchKeyWord.class).size());
    }

    @Test
    public void aResultRowShowsItsTrackPopup() throws Exception {
        final RecyclerView results = Host.search(main, "blue", 8);
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The popup's text is filled after the click, so the name is polled before the other
        // fields are read.
        Host.waitFor(() -> Host.popupText(R.id.popup_trackName).equals("Name: Blue Morning"));
        assertEquals("Artist: Ana Ruiz", Host.popupText(R.id.popup_artistName));
        assertEquals("Album: Coastline", Host.popupText(R.id.popup_albumName));
        assertEquals("Duration: 03 : 05", Host.popupText(R.id.popup_duration));
        // While the popup is up the window is dimmed to alpha 0.7, and dismissing it restores 1.
        assertEquals(0.7f, main.getWindow().getAttributes().alpha, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0);

        results.scrollToPosition(6);
        Host.waitFor(() -> results.findViewHolderForAdapterPosition(6) != null);
        // within the ad interval, so the popup opens at once, before the track page answers
        results.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals("Name: Blue River", Host.popupText(R.id.popup_trackName));
        assertEquals("Duration: unknown", Host.popupText(R.id.popup_duration));
        // The later duration replaces unknown in the same popup, written as 3 : 33 without the
        // zero padding seen in 03 : 05 above.
        Host.waitFor(() -> Host.popupText(R.id.popup_duration).equals("Duration: 3 : 33"));
    }

    /**
     * Reads history_text from a visible child of the list, so row counts on-screen children, not
     * adapter positions.
     */
    private static String historyWord(ListView history, int row) {
        return ((TextView) history.getChildAt(row).findViewById(R.id.history_text)).getText().toString();
    }

    /**
     * smoothScrollToPosition only starts the scroll, so the helper waits for SCROLL_STATE_IDLE
     * before the caller polls for the next page.
     */
    private static void scrollToEnd(RecyclerView results) throws Exception {
        results.smoothScrollToPosition(results.getAdapter().getItemCount() - 1);
        Host.waitFor(() -> results.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }
}
