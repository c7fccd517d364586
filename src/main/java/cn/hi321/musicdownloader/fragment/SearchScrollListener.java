/*
 * Drives endless loading of the search list: onScrolled keeps the index of the last visible row,
 * and when scrolling settles at the bottom the footer is shown and a LoadMoreRunnable is posted
 * with a 200 ms delay.
 */
package cn.hi321.musicdownloader.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Updated on every scroll event; read when the scroll state changes.
     */
    private int lastVisibleItem;
    final SearchFragment fragment;

    SearchScrollListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Loads more only when scrolling has stopped (idle), the last row is visible,
        // the footer is enabled and at least 6 results are listed.
        if(newState == RecyclerView.SCROLL_STATE_IDLE && this.lastVisibleItem + 1 == this.fragment.resultAdapter.getItemCount() && this.fragment.resultAdapter.getHasFooter() && SearchFragment.searchResults != null && SearchFragment.searchResults.size() >= 6) {
            // Example: with 21 adapter items the condition needs lastVisibleItem 20, the final
            // row. The footer is shown at once so loading is visible during the 200 ms wait.
            this.fragment.resultAdapter.footerLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new LoadMoreRunnable(this), 200);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.lastVisibleItem = ((LinearLayoutManager)this.fragment.resultList.getLayoutManager()).findLastVisibleItemPosition();
    }
}
