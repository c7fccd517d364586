/*
 * Hosts two pages, search and downloads, in a ViewPager of child fragments with a matching tab row
 * and a download-count badge. Tab taps do not change pages directly: each goes through
 * AdManager.showAd with a callback that selects the tab afterwards, and swipes report back through
 * TabPageChangeListener. onCreateView gives both child fragments the badge views, then shows the
 * badge only when the download fragment's count is positive. Each resume takes focus so the back
 * key reaches BackKeyListener.
 */
package cn.hi321.musicdownloader.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hi321.musicdownloader.AdManager;
import cn.hi321.musicdownloader.R;

public class MainFragment extends Fragment implements View.OnClickListener {
    private SearchFragment searchFragment;
    public DownLoadFragment downloadFragment;
    Fragment[] fragments;
    ViewPager viewPager;

    private View searchTabView, downloadTabView;
    TextView searchTab, downloadTab;
    TextView[] tabTexts;
    View[] tabViews;

    TextView countText;
    public View countContainer;

    long lastBackPressTime = -1;

    private void initTabs(View view) {
        countContainer = (RelativeLayout)view.findViewById(R.id.count_layout);
        countText = (TextView) view.findViewById(R.id.download_count);
        searchTabView = view.findViewById(R.id.search_tab_view);
        downloadTabView = view.findViewById(R.id.download_tab_view);
        searchTabView.setOnClickListener(this);
        downloadTabView.setOnClickListener(this);

        searchTab = (TextView)view.findViewById(R.id.search_tab);
        downloadTab = (TextView)view.findViewById(R.id.download_tab);

        // These are parallel arrays indexed like the pager: 0 is search and 1 is download.
        tabTexts = new TextView[] {searchTab, downloadTab};
        tabViews = new View[] {searchTabView, downloadTabView};
    }

    private void initViewPager(View view) {
        viewPager = (ViewPager)view.findViewById(R.id.view_pager);
        // The pager adapter gets this fragment and the child manager, so its pages are child
        // fragments of this one.
        viewPager.setAdapter(new MainPagerAdapter(this, getChildFragmentManager()));
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        // Each tap waits for the ad step; the page switches only when the callback runs.
        switch (v.getId()) {
            case R.id.search_tab_view:
                AdManager.showAd(getActivity(), new SelectFirstTabCallback(this));
                break;
            case R.id.download_tab_view:
                AdManager.showAd(getActivity(), new SelectSecondTabCallback(this));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per MainFragment, so a recreated view reuses the same child fragments. After
        // the activity is recreated, the pages that the child manager restores are the ones kept.
        searchFragment = (SearchFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        downloadFragment = (DownLoadFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
            downloadFragment = new DownLoadFragment();
        }
        // Ordered to match pager positions 0 and 1 in the tags above.
        fragments = new Fragment[] {searchFragment, downloadFragment};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        initTabs(view);
        initViewPager(view);

        // Both child fragments get the same badge text view, so either one can update the shown
        // download count.
        searchFragment.setTargetView(countText);
        downloadFragment.setCountViews(countText, countContainer);

        // The badge shows only for a positive count, so 3 displays "3", while 0 hides it with
        // INVISIBLE.
        if (downloadFragment.getCount() > 0) {
            countContainer.setVisibility(View.VISIBLE);
            countText.setText(downloadFragment.getCount() + "");
        } else {
            countContainer.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    @TargetApi(11)
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view needs focus to receive key events, so BackKeyListener can handle the back key;
        // this is set again on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new BackKeyListener(this));
    }
}
