/*
 * Drives MainActivity from its UI: the menu button, the four menu items, the two page tabs and the
 * Back key. The tests check titles, colours, visibility, the H5View that starts and the exit
 * dialog. Each test starts from Host.setUp and Host.startMain. Screen changes are checked after
 * Host.waitFor rather than right after the click.
 */
package cn.hi321.musicdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.hi321.musicdownloader.fragment.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        main = Host.startMain();
    }

    @Test
    public void menuItemsSwitchScreens() throws Exception {
        // The menu button toggles: one click shows tab_one, and the next hides it.
        main.findViewById(R.id.menu_button).performClick();
        assertTrue(main.findViewById(R.id.tab_one).isShown());
        main.findViewById(R.id.menu_button).performClick();
        assertTrue(!main.findViewById(R.id.tab_one).isShown());

        // For the options item, its icon takes the opaque ARGB form of the colour
        // OptionsTabListener sets from "#Ef6c6a". The first icon stays fully transparent, and the
        // ad hint becomes invisible.
        Host.openMenuItem(main, R.id.tab_three);
        Host.waitFor(() -> title().equals("Options"));
        assertEquals(0xffef6c6a, ((ColorDrawable) main.findViewById(R.id.tab_three_icon).getBackground()).getColor());
        assertEquals(0x00ffffff, ((ColorDrawable) main.findViewById(R.id.tab_one_icon).getBackground()).getColor());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_ad_hint).getVisibility());
        // My Songs shows the ad hint again. Returning to the first item hides the hint, shows the
        // search input and closes the menu.
        Host.openMenuItem(main, R.id.tab_two);
        Host.waitFor(() -> title().equals("My Songs"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_ad_hint).getVisibility());
        Host.openMenuItem(main, R.id.tab_one);
        Host.waitFor(() -> title().equals("Music Downloader"));
        assertTrue(main.findViewById(R.id.search_input).isShown());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_ad_hint).getVisibility());
        assertEquals(false, main.findViewById(R.id.tab_one).isShown());

        // The fourth item only starts H5View. The test builds that activity from the recorded
        // intent and waits until the ad step finishes it.
        Host.openMenuItem(main, R.id.tab_four);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(H5View.class.getName(), intent.getComponent().getClassName());
        final H5View page = Robolectric.buildActivity(H5View.class, intent).setup().get();
        Host.waitFor(() -> page.isFinishing());
    }

    @Test
    public void tabsSwitchPagesAndColours() throws Exception {
        final ViewPager pager = main.findViewById(R.id.view_pager);
        // Tapping the download tab moves the pager to page 1 and swaps the text colours and the
        // tab background. Tapping search returns the pager to page 0.
        main.findViewById(R.id.download_tab_view).performClick();
        Host.waitFor(() -> pager.getCurrentItem() == 1);
        TextView search = main.findViewById(R.id.search_tab);
        TextView download = main.findViewById(R.id.download_tab);
        assertEquals(main.getResources().getColor(R.color.tab_text_selected), download.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.tab_text_normal), search.getCurrentTextColor());
        // getCreatedFromResId tells which drawable resource the tab's background was loaded from.
        assertEquals(R.drawable.tab_download_selected, shadowOf(main.findViewById(R.id.download_tab_view).getBackground()).getCreatedFromResId());
        main.findViewById(R.id.search_tab_view).performClick();
        Host.waitFor(() -> pager.getCurrentItem() == 0);
        assertEquals(main.getResources().getColor(R.color.tab_text_selected), search.getCurrentTextColor());
        assertEquals(R.drawable.tab_search_selected, shadowOf(main.findViewById(R.id.search_tab_view).getBackground()).getCreatedFromResId());
    }

    @Test
    public void backAsksToExit() throws Exception {
        // Back is sent to the focused view as a down event only. The exit dialog appears, Cancel
        // closes it and leaves the search page in place, and a second Back followed by Exit
        // finishes the activity.
        main.getWindow().getDecorView().findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog posts its dismissal after a button click, so the looper is idled before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertTrue(!main.isFinishing());
        assertTrue(main.findViewById(R.id.search_input).isShown());
        main.getWindow().getDecorView().findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> main.isFinishing());
    }

    /**
     * Reads the title bar text that each menu switch is waited on.
     */
    private String title() {
        return ((TextView) main.findViewById(R.id.title_text)).getText().toString();
    }
}
