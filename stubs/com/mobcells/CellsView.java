package com.mobcells;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the mobcells ad SDK's banner view, an ad service that is not rebuilt here: a plain
 * grey strip whose height setSize() gives in pixels.
 */
public class CellsView extends View {
    public CellsView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setSize(int size) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
    }
}
