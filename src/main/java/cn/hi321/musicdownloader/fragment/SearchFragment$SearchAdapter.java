package cn.hi321.musicdownloader.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.bean.Music;

/**
 * View types: 0 is a song row, 1 the footer, 2 the header. The row count is the results plus one
 * for each enabled header and footer.
 */
public class SearchFragment$SearchAdapter extends RecyclerView.Adapter
{
  public LinearLayout footerLayout;
  private View headerView;
  final SearchFragment fragment;
  private boolean hasFooter = true;
  private boolean hasHeader = false;

  private ItemClickListener actionListener = null;
  private ItemSelectListener menuListener = null;

  private View.OnClickListener itemClickListener=new DownloadClickListener(this);
  private View.OnClickListener downloadClickListener=new PlayClickListener(this);

  public SearchFragment$SearchAdapter(SearchFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * hasHeader is not changed here, so the header shows only if setHasHeader(true) is also called.
   */
  public void setHeaderView(View headerView)
  {
    this.headerView = headerView;
    notifyItemInserted(0);
  }

  public void setActionListener(ItemClickListener actionListener)
  {
    this.actionListener = actionListener;
  }
  /**
   * Neither flag setter notifies the adapter; the caller has to refresh the list.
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
    // The header is checked first, so with both flags on and no results, position 0 is the header.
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
    // Example: 10 results with only the footer gives 11 rows, and the footer sits at position 10.
    return SearchFragment.searchResults.size() + headerCount + footerCount;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
  {
    // The size check keeps the footer position out of the results lookup; the position is used
    // directly as the index.
    if ((holder instanceof SearchViewHolder) && (SearchFragment.searchResults.size() > position))
    {
      SearchViewHolder searchHolder = (SearchViewHolder)holder;

      Music music = (Music)SearchFragment.searchResults.get(position);
      String duration = music.getDuration();
      // 音乐名
      String songName = music.getName();
      // 专辑名
      String albumName = music.getAlbumName();
      // 图片路径
      String imageUrl = music.getImage();
      searchHolder.titleView.setText(songName);
      // 歌手
      searchHolder.artistView.setText(music.getArtistName());
      this.fragment.imageLoader.a(searchHolder.coverView, imageUrl, this.fragment.bitmapConfig);

      // Same id scheme as other uses of md5HashCode, so a row maps to the same download id
      // everywhere.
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
      footerView.setLayoutParams(new ViewGroup.LayoutParams(-1,-2));
      this.footerLayout = ((LinearLayout)footerView.findViewById(R.id.ad_layout));
      return new SearchFragment$SearchAdapter$FooterViewHolder(this, footerView);
    case 0: // 下载列表项
      SearchViewHolder searchHolder = new SearchViewHolder(fragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false),this.actionListener,this.menuListener);

      searchHolder.menuButton.setOnClickListener(this.itemClickListener);
      searchHolder.actionButton.setOnClickListener(this.downloadClickListener);
      return searchHolder;
    case 2://header
      // A null return unless a header view was set and hasHeader is on.
      if ((this.headerView != null) && (this.hasHeader)) {
       SearchFragment$SearchAdapter$HeaderViewHolder headerHolder =new SearchFragment$SearchAdapter$HeaderViewHolder(this, this.headerView);
        return headerHolder;
     }
      break;
    }
    return null;
  }
}
