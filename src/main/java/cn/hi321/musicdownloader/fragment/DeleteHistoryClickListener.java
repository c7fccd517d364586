/*
 * Click handler for one history row's delete icon: it looks up the stored record matching the
 * row's search text, passes it to dbUtils.b, drops the in-memory entry and refreshes the list,
 * toggling the empty hint.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;

import cn.hi321.musicdownloader.bean.SearchKeyWord;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

class DeleteHistoryClickListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;
    final SearchKeyWord word;
    final int position;

    DeleteHistoryClickListener(SearchHistoryAdapter adapter, SearchKeyWord word, int position) {
        super();
        this.adapter = adapter;
        this.word = word;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // The record is fetched by its search string rather than taken from the row, so what
            // is passed on comes from the database query.
            SearchKeyWord word = this.adapter.fragment.dbUtils.a(Selector.from(SearchKeyWord.class).where(SearchKeyWord.STRSEARCH, "=", this.word.getStrSearch()));
            this.adapter.fragment.dbUtils.b(word);
            // Removal uses the position captured when the row was bound; after each deletion the
            // adapter is notified, so rows are rebound with current positions. A DbException from
            // either database call skips this and the list updates.
            this.adapter.fragment.historyWords.remove(this.position);
            this.adapter.notifyDataSetChanged();
            // When the last word goes, the list is hidden and the empty hint shown.
            if(this.adapter.fragment.historyWords.size() == 0) {
                this.adapter.fragment.historyList.setVisibility(View.GONE);
                this.adapter.fragment.emptyHint.setVisibility(View.VISIBLE);
            }
            else {
                this.adapter.fragment.historyList.setVisibility(View.VISIBLE);
            }
        }
        catch(DbException e) {
            e.printStackTrace();
        }
    }
}
