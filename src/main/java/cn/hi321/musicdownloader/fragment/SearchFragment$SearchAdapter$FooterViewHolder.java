package cn.hi321.musicdownloader.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the footer row, view type 1, which contains the ad_layout container.
 */
public class SearchFragment$SearchAdapter$FooterViewHolder extends RecyclerView.ViewHolder
      {
            final SearchFragment$SearchAdapter adapter;

            public SearchFragment$SearchAdapter$FooterViewHolder(SearchFragment$SearchAdapter adapter, View view)
            {
                super(view);
                this.adapter = adapter;
            }
      }
