/*
 * Runs after the scroll listener's short delay: if the last response filled a whole page it loads
 * the next one, otherwise it reloads the current page.
 */
package cn.hi321.musicdownloader.fragment;

import cn.hi321.musicdownloader.application.MyApplication;

class LoadMoreRunnable implements Runnable {
    final SearchScrollListener scrollListener;

    LoadMoreRunnable(SearchScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void run() {
        if(this.scrollListener.fragment.resultCount == MyApplication.searchLimit) {
            this.scrollListener.fragment.loadNextPage();
        }
        else {
            this.scrollListener.fragment.reloadCurrentPage();
        }
    }
}
