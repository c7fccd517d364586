/*
 * Posted task that, when run, puts the search fragment into its loading state via showLoading.
 */
package cn.hi321.musicdownloader.fragment;

class ShowSearchRunnable implements Runnable {
    final SearchFragment fragment;

    ShowSearchRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.showLoading();
    }
}
