package cn.hi321.musicdownloader.view;

import android.content.Context;

/**
 * A divider between the rows of a list, in the given LinearLayoutManager orientation; the support
 * library's decoration draws it.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
