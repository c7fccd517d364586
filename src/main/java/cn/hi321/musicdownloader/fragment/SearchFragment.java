/*
 * Runs the music search screen. A typed keyword is URL-encoded, recorded in the search history
 * table and sent as an HTTP GET, and the nested SearchAdapter draws the result rows from the
 * static searchResults list. Response handlers, the scroll listener, the text watcher and the
 * click callbacks are separate classes that hold this fragment and call back into its
 * package-level methods and fields. onCreate must run before onCreateView, because initViews
 * already reads history through the DbUtils made there. showLoading, showResults, showEmpty and
 * updateListVisibility switch between the history, result, loading, empty and error views.
 */
package cn.hi321.musicdownloader.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.hi321.musicdownloader.AdManager;
import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.application.MyApplication;
import cn.hi321.musicdownloader.bean.Music;
import cn.hi321.musicdownloader.bean.SearchKeyWord;
import cn.hi321.musicdownloader.view.DividerItemDecoration;

import com.facebook.ads.NativeAd;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchFragment extends Fragment implements View.OnClickListener {

    private SearchHistoryAdapter historyAdapter;
    /**
     * Static, so every SearchFragment instance and every SearchAdapter share one result list, and
     * the adapter counts its rows from it.
     */
    static List<Music> searchResults = new ArrayList();
    /**
     * Only assigned in onCreate from the stored preference, so it stays true for the whole life of
     * a fragment created while that preference was still unset.
     */
    private boolean isFirstOpen;
    private String keyword;
    private View loadingView;
    private View errorView;
    View adView;
    NativeAd nativeAd;
    EditText keywordInput;
    ListView historyList;
    View clearInputButton;
    View emptyHint;
    View searchButton;
    List<SearchKeyWord> historyWords = new ArrayList();
    /**
     * pageNumber feeds the page-based request URLs and offset the offset-based ones. search resets
     * both, searchFirstPage and refreshResults reset only pageNumber, and reloadCurrentPage and
     * loadNextPage reset neither.
     */
    int pageNumber = 1;
    int offset = 0;
    BitmapUtils imageLoader;
    BitmapDisplayConfig bitmapConfig;
    private HttpUtils httpUtils;
    private ViewGroup rootView;
    private View targetView;
    private SharedPreferences preferences;
    RecyclerView resultList;
    SearchAdapter resultAdapter;
    int resultCount;
    private TextWatcher inputWatcher;
    DbUtils dbUtils;

    /**
     * Applies String.hashCode to the MD5 hex string of the text, so equal texts always give the
     * same int; this is the download id bound to each result row.
     */
    public static int md5HashCode(String text)
    {return md5Hex(formatLocale(text)).hashCode();
    }

    /**
     * The text is an argument, not the pattern, so a '%' in it is copied as it is.
     */
    public static String formatLocale(String text)
    {
        // A null text formats to the four letters "null", so md5HashCode of null hashes that word
        // instead of throwing.
        return String.format(Locale.ENGLISH, "%s", text);
    }

    private void initViews(View view) {
        resultList = (RecyclerView) view.findViewById(R.id.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        resultList.addOnScrollListener(new SearchScrollListener(this));
        // 显示loading
        loadingView = view.findViewById(R.id.loading);
        // 历史记录关键字列表
        historyList = (ListView) view.findViewById(R.id.history_list);
        // 历史记录列表底部
        View historyFooterView = View.inflate(getActivity(), R.layout.history_list_footer, null);
        historyFooterView.findViewById(R.id.clear_history).setOnClickListener(this);
        // The footer is added before setAdapter because older ListView versions refuse
        // addFooterView once an adapter is set.
        historyList.addFooterView(historyFooterView);
        //历史list
        historyAdapter = new SearchHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);
        //提示空list
        emptyHint = view.findViewById(R.id.search_result_empty);
        //提示加载失败
        errorView = view.findViewById(R.id.search_result_nodata);
        //清除输入按钮
        clearInputButton = view.findViewById(R.id.clear_search);
        clearInputButton.setOnClickListener(this);
        //搜索按钮
        searchButton = view.findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        // search_input搜索输入框
        keywordInput = (EditText) view.findViewById(R.id.search_input);
        keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // 添加文本改变监听事件
        inputWatcher = new SearchTextWatcher(this);
        keywordInput.addTextChangedListener(inputWatcher);

        // Runs last because it touches historyList, resultList and emptyHint, which must already
        // be looked up.
        updateListVisibility();
    }

    static void startSearch(SearchFragment fragment, String keyword) {
        // Package-level bridge so other classes in the package, which cannot reach the private
        // search method, can start a search.
        fragment.search(keyword);
    }

    /**
     * Starts a fresh offset-based search, putting page, offset and result count back to their
     * start values before the request goes out. With the keyword "rock", the URL ends in
     * "rock&offset=0". The keyword is appended as given, so callers pass it already URL-encoded,
     * as performSearch does.
     */
    private void search(String keyword) {
        // 重置页码
        pageNumber = 1;
        offset = 0;
        this.keyword = keyword;
        resultCount = 0;

        // Posted through runOnUiThread so the view change runs on the main thread, while the
        // request is sent straight after from the calling thread.
        getActivity().runOnUiThread(new ShowSearchRunnable(this));

        // 发出搜索请求
        httpUtils.send(HttpRequest.HttpMethod.GET,
                MyApplication.jamendoSearchUrl + keyword + "&offset=" + offset,
                new SearchResponseHandler(this,keyword));
    }



    /**
     * Requests page 1 of the page-based search for the keyword and hands the response to
     * SearchResultHandler; offset and resultCount keep their values.
     */
    final void searchFirstPage(String keyword) {
        // 重置页码
        pageNumber = 1;
        this.keyword = keyword;
        // 发出搜索请求
        httpUtils.send(HttpRequest.HttpMethod.GET,
                MyApplication.freeMusicArchiveUrl + pageNumber + MyApplication.quickSearchParam
                        + keyword,
                new SearchResultHandler(this));
    }

    /**
     * Drops any earlier ad view and ad, then builds a new NativeAd whose FacebookAdListener
     * receives the outcome. loadAd only starts an asynchronous request, so the listener hears the
     * outcome later.
     */
    private void loadNativeAd() {
        adView = null;
        nativeAd = null;
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(getActivity(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new FacebookAdListener(this));

        // Initiate a request to load an ad.
        nativeAd.loadAd();
    }
    /**
     * Sends the same page-1 request as searchFirstPage, but the response goes to SearchAllHandler
     * instead.
     */
    final void refreshResults(String keyword) {
        // 重置页码
        pageNumber = 1;
        this.keyword = keyword;
        // 发出搜索请求
        httpUtils.send(HttpRequest.HttpMethod.GET,
                MyApplication.freeMusicArchiveUrl + pageNumber + MyApplication.quickSearchParam
                        + keyword,
                new SearchAllHandler(this));
    }



    /**
     * string-->md5 hex
     */
    private static String md5Hex(String data)
    {
        // Builds a 32-character lowercase hex string from the 16-byte digest of the UTF-8 bytes.
        // Each byte is masked to 0..255 and padded to two digits, so byte 0x0A gives "0a" and byte
        // -1 gives "ff". Both checked exceptions are rethrown unchecked, so callers declare
        // nothing.
        byte[] hash;
        try
        {
            hash = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        String t;

        for (byte b : hash)
        {
            if ((b & 0xFF) < 0x10)
            {
                hex.append("0");
            }
            t = Integer.toHexString(b & 0xFF);
            hex.append(t);
        }
        return  hex.toString();
    }
    /**
     * Requests the next block of the offset-based search with whatever keyword and offset the
     * fields hold, so search must have run first to set the keyword. The response goes to
     * LoadMoreResponseHandler.
     */
    final void loadNextPage() {
        // 发出请求
        httpUtils.send(HttpRequest.HttpMethod.GET,
                MyApplication.jamendoSearchUrl + keyword + "&offset=" + offset,
                new LoadMoreResponseHandler(this));
    }
    /**
     * On a first open, or with no saved keywords, both lists are made invisible; otherwise history
     * is shown and the result list and empty hint are taken out of the layout. A database failure
     * is printed and leaves every visibility as it was.
     */
    final void updateListVisibility() {
        try {
            loadHistory();
            if (isFirstOpen || historyWords.size() == 0) {
                historyList.setVisibility(View.INVISIBLE);
                resultList.setVisibility(View.INVISIBLE);
            } else{
                historyList.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list before refilling it from the SearchKeyWord table, so repeated calls never
     * duplicate entries, and a null query result leaves it empty. The adapter check guards against
     * a call before the adapter exists.
     */
    private void loadHistory() throws DbException {
        historyWords.clear();
        List list = dbUtils.b(Selector.from(SearchKeyWord.class));
        if (list != null) {
            historyWords.addAll(list);
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Repeats the page-based request at the current pageNumber without resetting it, with the
     * response going to RefreshResponseHandler.
     */
    final void reloadCurrentPage() {
        // 发出请求
        httpUtils.send(HttpRequest.HttpMethod.GET,
                MyApplication.freeMusicArchiveUrl + pageNumber + MyApplication.quickSearchParam
                        + keyword,
                new RefreshResponseHandler(this));
    }


   //显示正在load0
    public void showLoading() {
        historyList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyHint.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }


    /**
     * Trims the input and URL-encodes it as UTF-8 before anything else, so the history row, the
     * lookup and the request all use the encoded form; "a b" is saved and sent as "a+b". An empty
     * input encodes to an empty string, which shows the null_input toast and sends nothing.
     * Database errors propagate to the caller.
     */
    public void performSearch(View v) throws DbException {
        SearchKeyWord oldWord;
        // Hidden before validation, so the result list stays hidden even when the empty-input
        // toast is shown.
        resultList.setVisibility(View.INVISIBLE);
        String input = keywordInput.getText().toString().trim();
        try {
            input = URLEncoder.encode(input, "utf-8");
            keyword = input;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 搜索关键词不能为空
        if (!TextUtils.isEmpty(keyword)) {
            // 如果是旧关键词
            oldWord = dbUtils.a(Selector.from(SearchKeyWord.class).where(SearchKeyWord.STRSEARCH, "=", input));
            if (oldWord != null) {
                // 删除旧的
                dbUtils.b(oldWord);
            }
            // 记录搜索关键词到历史记录
            dbUtils.a(new SearchKeyWord(keyword));
            // 搜索
            search(keyword);
            // 收起软键盘
            InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else {
            Toast.makeText(getActivity(), getString(R.string.null_input), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Animates a 30-pixel view from a list item's screen position to the target view after adding
     * it to the fragment's root layout. setTargetView must have been called, and the view must not
     * have a parent yet, because addView rejects a child that already has one. With the item at
     * (100, 400) and the target at (300, 50), the view moves 200 across and 50 - 400 - 30 = -380
     * down.
     */
    public void flyToTarget(final View itemView, View view, View target) {
        int[] src = new int[2];
        int[] dst = new int[2];
        itemView.getLocationOnScreen(src);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(30, 30);
        view.setX(src[0]);
        view.setY(src[1] - ((ViewGroup) itemView.getParent()).getHeight() - itemView.getPaddingBottom());
        view.setVisibility(View.VISIBLE);
        view.setLayoutParams(params);
        rootView.addView(view);

        targetView.getLocationOnScreen(dst);

        // The 30 taken off the vertical distance matches the 30-pixel size given to the view
        // above.
        TranslateAnimation animation = new TranslateAnimation(0, dst[0] - src[0], 0,dst[1] - src[1] - 30);
        animation.setInterpolator(new OvershootInterpolator());
        // The move lasts 2000 ms and starts 200 ms after the animation begins;
        // FadeOutAnimationListener is handed the flying view.
        animation.setDuration(2000);
        animation.setStartOffset(200);
        animation.setAnimationListener(new FadeOutAnimationListener(this,view));
        view.startAnimation(animation);
    }

    /**
     * Swaps the loading view for the error view and leaves the empty hint untouched.
     */
    public void showEmpty() {
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void setTargetView(View view) {
        targetView = view;
    }
    /**
     * Only the result list and the loading view change here; the empty and error views keep
     * whatever state showLoading left them in.
     */
    public void showResults() {
        resultList.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each button hands its action to AdManager.showAd as a callback object instead of running
        // it here, so clearing history, clearing the input and searching all pass through the ad
        // step.
        switch (v.getId()) {
            // 清空历史纪录
            case R.id.clear_history:
                AdManager.showAd(getActivity(), new ClearHistoryCallback(this));
                break;
            case R.id.clear_search:
                AdManager.showAd(getActivity(), new ClearSearchCallback(this));
                break;
            case R.id.search:
                AdManager.showAd(getActivity(), new PerformSearchCallback(this, v));
                break;
            default:
                break;
        }
    }

     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read and then at once written back as false with a blocking commit, so only
        // the first creation after the preference was unset sees true.
        preferences = getActivity().getSharedPreferences("sharePrefrences", Context.MODE_PRIVATE);

        isFirstOpen = preferences.getBoolean("isFirstOpen", true);
        preferences.edit().putBoolean("isFirstOpen", false).commit();
        // The database, HTTP client and image loader are built here because initViews, run from
        // onCreateView, already reads history through dbUtils.
        dbUtils = DbUtils.create(getActivity());
        httpUtils = new HttpUtils();
        imageLoader = new BitmapUtils(getActivity());
        Resources mResources = getResources();
        bitmapConfig = new BitmapDisplayConfig();
        bitmapConfig.a(mResources.getDrawable(R.drawable.default_pic));
        bitmapConfig.b(mResources.getDrawable(R.drawable.default_pic));

        loadNativeAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflated with no parent. The root is kept as a ViewGroup because flyToTarget adds its
        // animated views to it, so the layout root must be a ViewGroup.
        View view = inflater.inflate(R.layout.music_search, null);
        rootView = (ViewGroup)view;
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Draws rows for the static searchResults list, with an optional header view at the top and an
     * optional footer, on by default, at the bottom. Row types are 2 for the header, 1 for the
     * footer and 0 for a song.
     */
    public static class SearchAdapter extends RecyclerView.Adapter
    {
      public LinearLayout footerLayout;
      private View headerView;
      final SearchFragment fragment;
      private boolean hasFooter = true;
      private boolean hasHeader = false;

      private ItemClickListener actionListener = null;
      private ItemSelectListener menuListener = null;

      private View.OnClickListener downloadListener=new DownloadClickListener(this);
      private View.OnClickListener playListener=new PlayClickListener(this);

      public SearchAdapter(SearchFragment fragment)
      {
        this.fragment = fragment;
      }

      public void setHeaderView(View headerView)
      {
        this.headerView = headerView;
        // The row count changes only with setHasHeader, so a header already shown is redrawn.
        if (this.hasHeader) {
          notifyItemChanged(0);
        }
      }

      public void setActionListener(ItemClickListener actionListener)
      {
        this.actionListener = actionListener;
      }
      /**
       * Changing either flag alters getItemCount but makes no notify call, so the caller must
       * refresh the adapter afterwards.
       */
      public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;

      }
      public boolean getHasFooter() {
        return this.hasFooter;
      }
      public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
      }
      @Override
      public int getItemViewType(int position)
      {
        // The header check comes first. With three results and both extras the count is 5:
        // position 0 is the header, 1 to 3 are songs and 4 is the footer. With no results and both
        // extras, 0 is the header and 1 the footer.
        if ((position == 0) && (this.hasHeader))
          return 2;
        if ((position + 1 == getItemCount()) && (this.hasFooter)) {
          return 1;
        }
        return 0;
      }

      @Override
      public int getItemCount() {
        int headerCount = 0;
        int footerCount = 0;
       if (this.hasHeader) {
          headerCount = 1;
       }

        if (this.hasFooter) {
          footerCount = 1;
        }
        return SearchFragment.searchResults.size() + headerCount + footerCount;
      }

      @Override
      public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
      {
        // A shown header takes position 0, so the results start one row lower. The size check
        // keeps the footer position out of the results lookup.
        int index = this.hasHeader ? position - 1 : position;
        if ((holder instanceof SearchViewHolder) && (SearchFragment.searchResults.size() > index))
        {
          SearchViewHolder searchHolder = (SearchViewHolder)holder;

          Music music = SearchFragment.searchResults.get(index);
          // 音乐名
          String songName = music.getName();
          // 图片路径
          String imageUrl = music.getImage();
          searchHolder.titleView.setText(songName);
          // 歌手
          searchHolder.artistView.setText(music.getArtistName());
          this.fragment.imageLoader.display(searchHolder.coverView, imageUrl, this.fragment.bitmapConfig);

          // The id comes from the audio download URL through md5HashCode, so the same track gets
          // the same id on every bind.
          int downloadId = SearchFragment.md5HashCode(music.getAudiodownload());

          searchHolder.bind(downloadId, music);
          // 绑定菜单点击事件
          searchHolder.menuButton.setTag(holder);
          // 绑定下载事件
          searchHolder.actionButton.setTag(holder);
        }
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
      {
        View footerView;
        switch (viewType)
        {
        case 1:
          footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_footer, null);
          footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          // Each new footer holder replaces footerLayout, so it points at the ad container of the
          // most recently created footer.
          this.footerLayout = ((LinearLayout)footerView.findViewById(R.id.ad_layout));
          return new FooterViewHolder(this, footerView);
        case 0: // 下载列表项
          // Inflated against the parent with attachToRoot false, so its layout params come from
          // the list while the RecyclerView attaches the row itself.
          SearchViewHolder searchHolder = new SearchViewHolder(fragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false),this.actionListener,this.menuListener);

          searchHolder.menuButton.setOnClickListener(this.downloadListener);
          searchHolder.actionButton.setOnClickListener(this.playListener);
          return searchHolder;
        case 2://header
          if ((this.headerView != null) && (this.hasHeader)) {
           HeaderViewHolder headerHolder =new HeaderViewHolder(this, this.headerView);
            return headerHolder;
         }
          break;
        }
        return null;
      }

      public static class FooterViewHolder extends RecyclerView.ViewHolder
            {
                  final SearchAdapter adapter;

                  public FooterViewHolder(SearchAdapter adapter, View view)
                  {
                      super(view);
                      this.adapter = adapter;
                  }
            }

      public static class HeaderViewHolder extends RecyclerView.ViewHolder
          {
                  final SearchAdapter adapter;

                  public HeaderViewHolder(SearchAdapter adapter, View view)
                  {
                      super(view);
                      this.adapter = adapter;
                  }
          }
    }
}
