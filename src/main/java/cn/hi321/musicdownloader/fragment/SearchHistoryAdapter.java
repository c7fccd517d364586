/*
 * Backs the history list with the fragment's historyWords list, so count and items read it live
 * and each item id is its position. Each row is inflated fresh and gets two listeners: the delete
 * icon removes that word, and a tap on the row runs a search for it after the ad flow.
 */
package cn.hi321.musicdownloader.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.bean.SearchKeyWord;

class SearchHistoryAdapter extends BaseAdapter {
    final SearchFragment fragment;

    SearchHistoryAdapter(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.fragment.historyWords.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.historyWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((long)position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = View.inflate(this.fragment.getActivity(), R.layout.history_list_item, null);

        TextView text = ((TextView)itemView.findViewById(R.id.history_text));
        ((ImageView)itemView.findViewById(R.id.history_delete)).setOnClickListener(new DeleteHistoryClickListener(this, this.fragment.historyWords.get(position), position));
        SearchKeyWord word = this.fragment.historyWords.get(position);
        text.setText(word.getStrSearch());
        ((RelativeLayout)itemView.findViewById(R.id.history_item)).setOnClickListener(new SearchHistoryClickListener(this, word));
        return itemView;
    }
}
