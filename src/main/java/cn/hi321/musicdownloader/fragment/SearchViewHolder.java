/*
 * Holds the views of one search-result row and forwards its taps and long presses to the listeners
 * given at construction. bind records the row's position and Music. Click handlers, and callbacks
 * that read this holder back from a view tag, use them to learn which song the row shows. A click
 * reports the song's index in SearchFragment.searchResults, while a long press reports the adapter
 * position.
 */
package cn.hi321.musicdownloader.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.bean.Music;

class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    final SearchFragment fragment;
    public TextView titleView;
    public TextView artistView;
    public ImageView coverView;
    public ImageView actionButton;
    public ImageView menuButton;
    int position;
    Music music;
    private ItemClickListener clickListener;
    private ItemSelectListener longClickListener;

    public SearchViewHolder(SearchFragment fragment, View itemView, ItemClickListener clickListener, ItemSelectListener longClickListener) {
        super(itemView);
        this.fragment = fragment;
        // Either listener may be null; the matching gesture handler then does nothing.
        initViews(itemView, clickListener, longClickListener);
    }

    private View findView(int viewId) {
        return itemView.findViewById(viewId);
    }

    final void bind(int position, Music music) {
        this.position = position;
        this.music = music;
    }

    private void initViews(View itemView, ItemClickListener clickListener, ItemSelectListener longClickListener) {
        actionButton = (ImageView) findView(R.id.btn_download);
        titleView = (TextView) findView(R.id.txt_title);
        artistView = (TextView) findView(R.id.txt_artist);
        coverView = (ImageView) findView(R.id.img_cover);
        menuButton = (ImageView) findView(R.id.btn_track_menu);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            // The row's place in the results, which a shown header puts one below its position.
            this.clickListener.onItemClick(view, SearchFragment.searchResults.indexOf(this.music));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.longClickListener != null) {
            // getPosition is the adapter position, unlike the results index used for plain clicks.
            this.longClickListener.onItemSelected(view, this.getPosition());
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
