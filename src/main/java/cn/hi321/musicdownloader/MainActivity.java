/*
 * Builds the main screen: a fragment area starting on MainFragment, a left sliding menu with four
 * items, a CellsView banner, and a LoadNativeAdRunnable posted two seconds after the menu is set
 * up. Each click first toggles the menu. The first three items call AdManager.showAd with a tab
 * listener, and the fourth opens H5ViewLauncher. switchFragment keeps currentFragment in step with
 * the fragment manager by hiding the old fragment and then adding or showing the new one.
 * MobclickAgent and com.mobcells.p are called from onResume and onPause.
 */
package cn.hi321.musicdownloader;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.fragment.MainFragment;
import cn.hi321.musicdownloader.fragment.OptionsFragment;
import cn.hi321.musicdownloader.fragment.SongManageFragment;

import com.facebook.ads.NativeAd;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mobcells.CellsView;
import com.umeng.analytics.MobclickAgent;

import common.util.H5ViewLauncher;

public class MainActivity extends FragmentActivity implements OnClickListener {

	public MainFragment mainFragment;
	SongManageFragment songManageFragment;
	OptionsFragment optionsFragment;
	Fragment currentFragment;
	Fragment pendingFragment;
	TextView titleText;
	SharedPreferences prefs;
	private FragmentManager fragmentManager;
	private SlidingMenu slidingMenu;

	private View menuItemOne;
	private View menuItemTwo;
	private View menuItemThree;
	private View menuItemFour;
	ImageView iconOne;
	ImageView iconTwo;
	ImageView iconThree;
	LinearLayout menuLayout;
	NativeAd nativeAd;
	View adView;

	private void initPreferences() {
		prefs = getSharedPreferences("sharePrefrences",
				Context.MODE_PRIVATE);
	}

	private void initSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);// 设置是左滑还是右滑，还是左右都可以滑，我这里设置的是左滑出菜单
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow); // 设置滑动菜单的阴影，也可以设置渐变
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);// 设置阴影宽度
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 设置SlidingMenu的触发模式—边缘
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);

		slidingMenu.setBehindOffset(150);// 设置SlidingMenu菜单的偏移量

		slidingMenu.setFadeDegree(0.35f);// SlidingMenu滑动时的渐变程度
		// 使SlidingMenu与当前activity相关联
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		// 为SlidingMenu设置布局
		slidingMenu.setMenu(R.layout.slidingmenu_main_layout);
		// 200dp is converted to pixels for this device, so the menu keeps the same physical width
		// on different screens.
		slidingMenu.setBehindWidth(MusicUtils.dpToPx(this, 200f));

		// These ids are looked up on the sliding menu rather than the activity, because setMenu
		// placed that layout there.
		menuItemOne = slidingMenu.findViewById(R.id.tab_one);
		menuItemTwo = slidingMenu.findViewById(R.id.tab_two);
		menuItemThree = slidingMenu.findViewById(R.id.tab_three);
		menuItemFour = slidingMenu.findViewById(R.id.tab_four);

		iconOne = (ImageView) slidingMenu.findViewById(R.id.tab_one_icon);
		iconTwo = (ImageView) slidingMenu.findViewById(R.id.tab_two_icon);
		iconThree = (ImageView) slidingMenu.findViewById(R.id.tab_three_icon);

		menuItemOne.setOnClickListener(this);
		menuItemTwo.setOnClickListener(this);
		menuItemThree.setOnClickListener(this);
		menuItemFour.setOnClickListener(this);

		menuLayout = (LinearLayout) slidingMenu.findViewById(R.id.root);
		// LoadNativeAdRunnable runs two seconds after setup, on the thread that created this
		// Handler.
		new Handler().postDelayed(
				new LoadNativeAdRunnable(this), 2000);
	}

	/**
	 * Drops any previous ad and view before creating a new NativeAd; FacebookAdListener receives
	 * its callbacks.
	 */
	final void loadNativeAd() {
		adView = null;
		nativeAd = null;
		nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
		nativeAd.setAdListener(new FacebookAdListener(this));
		nativeAd.loadAd();
	}

	public void showMainFragment() {

		// The banner widget is hidden whenever the main fragment is shown.
		findViewById(R.id.cellsview_widget).setVisibility(View.GONE);
		titleText.setText(getResources().getString(R.string.app_name));
		pendingFragment = mainFragment;
		switchFragment(currentFragment, pendingFragment);
	}

	public void switchFragment(Fragment from, Fragment to) {
		// Switching to the fragment that is already current does nothing; currentFragment is
		// updated before the transaction is built.
		if (currentFragment != to) {
			currentFragment = to;
			// A fragment is added only on its first switch, and later switches just show it again.
			// commitAllowingStateLoss lets the commit run even after the activity state has been
			// saved.
			if (!to.isAdded()) {
				// 如果还没有被加入
				fragmentManager.beginTransaction().hide(from)
						.add(R.id.fragment_holder, to).commitAllowingStateLoss();
			} else {
				// 如果已经被加入
				fragmentManager.beginTransaction().hide(from).show(to)
						.commitAllowingStateLoss();
			}
		}
	}

	private ImageView menuButton;
	private CellsView cellsView;

	@Override
	@TargetApi(11)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		fragmentManager = getSupportFragmentManager();
		mainFragment = new MainFragment();
		optionsFragment = new OptionsFragment();
		songManageFragment = new SongManageFragment();
		// currentFragment starts as mainFragment, so the first switchFragment call hides it.
		currentFragment = mainFragment;
		// Tagged "mainFragment" and committed with a plain commit, unlike the later switches.
		fragmentManager.beginTransaction()
				.add(R.id.fragment_holder, mainFragment, "mainFragment")
				.commit();
		initPreferences();
		initSlidingMenu();
		menuButton = (ImageView) findViewById(R.id.menu_button);
		menuButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title_text);
		// On M and later, storage permission is requested here if read access is missing, and the
		// screen goes on loading either way.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
						1);
			}

		}
		// The banner is created once at a size of 23dp and added to the holder layout.
		if (cellsView == null) {
			cellsView = new CellsView(this);
			cellsView.setSize(MusicUtils.dpToPx(this, 23.0F));
			((LinearLayout) findViewById(R.id.cells_banner_holder)).addView(cellsView);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Every click toggles the menu first. The menu button therefore opens or closes the menu
		// through the default case, and a tab click also closes it.
		slidingMenu.toggle();
		switch (id) {
		case R.id.tab_one:
			// AdManager calls this listener with 10000 or 10001 when the ad step ends.
			AdManager.showAd(this, new HomeTabListener(this));
			break;
		case R.id.tab_two:
			AdManager.showAd(this, new PlayTabListener(this));
			break;
		case R.id.tab_three:
			AdManager.showAd(this, new OptionsTabListener(this));
			break;
		case R.id.tab_four:
			// Opens without going through AdManager.
			H5ViewLauncher.open(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent expects each onResume to be paired with a matching onPause, which is
		// called below.
		MobclickAgent.onResume(this);
		com.mobcells.p.a(this,cellsView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		com.mobcells.p.a(this);
	}
}
