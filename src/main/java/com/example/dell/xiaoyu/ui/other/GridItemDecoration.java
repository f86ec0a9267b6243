package com.example.dell.xiaoyu.ui.other;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider between list rows (orientation 1, vertical) or columns (0, horizontal), drawn with the
 * drawable given to setDrawable.
 */
public class GridItemDecoration extends DividerItemDecoration {

    public GridItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
