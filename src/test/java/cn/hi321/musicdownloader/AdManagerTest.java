/*
 * Checks AdManager through a started MainActivity. It covers which event codes reach a listener,
 * how sessionAdCount and totalAdCount change, and where native ads appear. Each test first runs
 * Host.setUp and Host.startMain. The listener records every event code in order, so whole
 * sequences can be compared.
 */
package cn.hi321.musicdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.hi321.musicdownloader.fragment.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    MainActivity main;
    final List<Integer> events = new ArrayList<Integer>();
    final AdStateListener listener = new AdStateListener() {
        @Override
        public void onAdEvent(int event) {
            events.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        main = Host.startMain();
    }

    @Test
    public void showsALoadedInterstitialThenSkipsWithinTheInterval() throws Exception {
        AdManager.showAd(main, listener);
        assertEquals(Arrays.asList(10001), events);
        assertEquals(0, AdManager.sessionAdCount);

        // The same showAd call gives a different result after Host.waitFor runs, so the first
        // result depends on work that waitFor lets finish.
        Host.waitFor(() -> true);
        AdManager.showAd(main, listener);
        assertEquals(1, AdManager.sessionAdCount);
        Host.waitFor(() -> events.size() == 2);
        assertEquals(10000, (int) events.get(1));

        // A third call right after the counted one gets 10001 again and leaves sessionAdCount at
        // 1.
        AdManager.showAd(main, listener);
        assertEquals(Arrays.asList(10001, 10000, 10001), events);
        assertEquals(1, AdManager.sessionAdCount);
    }

    @Test
    public void afterACompletedAdTheSessionLimitHoldsBackTheInterstitial() throws Exception {
        AdManager.showAd(main, listener);
        Host.waitFor(() -> true);
        // Calling the reward handler directly with 10000 raises totalAdCount to 1 while
        // sessionAdCount stays 0.
        new AdRewardHandler(instance()).a(10000);
        assertEquals(1, AdManager.totalAdCount);
        assertEquals(0, AdManager.sessionAdCount);
        assertEquals(Arrays.asList(10001, 10000), events);
        // lastAdTime is set to 0 so that the time since the last ad cannot explain the next
        // result, which is still 10001 with no count.
        ReflectionHelpers.setField(instance(), "lastAdTime", 0L);
        AdManager.showAd(main, listener);
        assertEquals(Arrays.asList(10001, 10000, 10001), events);
        assertEquals(0, AdManager.sessionAdCount);
    }

    /**
     * The singleton is private and static, so it is read by reflection.
     */
    private static AdManager instance() {
        return ReflectionHelpers.getStaticField(AdManager.class, "instance");
    }

    @Test
    public void nativeAdsArePlacedInTheMenuTheResultsAndTheDownloads() throws Exception {
        final ViewGroup menu = main.findViewById(R.id.root);
        Host.waitFor(() -> menu.getChildCount() == 1);
        assertEquals(R.id.img_cover_image, menu.getChildAt(0).getId());
        // Position 0 of the search results must be the native ad row, with view type 2 and a
        // native_ad_title view, and the download container must hold one child.
        RecyclerView results = Host.search(main, "blue", 8);
        assertEquals(2, results.getAdapter().getItemViewType(0));
        assertTrue(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.native_ad_title) != null);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.adcontainer)).getChildCount());
    }
}
