package cn.hi321.musicdownloader.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the view given to setHeaderView, view type 2. There is nothing to bind per position.
 */
public class SearchFragment$SearchAdapter$HeaderViewHolder extends RecyclerView.ViewHolder
    {
            final SearchFragment$SearchAdapter adapter;

            public SearchFragment$SearchAdapter$HeaderViewHolder(SearchFragment$SearchAdapter adapter, View view)
            {
                super(view);
                this.adapter = adapter;
            }
    }
