/*
 * RecyclerView decoration that adds a fixed gap below each item and the same gap above the first
 * one, so every row ends up with equal spacing around it.
 */
package com.example.dell.xiaoyu.ui.other;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space (px) below every row, and above the first.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 20 and three rows, this gives 20px above the first row and 20px below each.
        outRect.bottom = space;
        // An item being removed may have no adapter position (-1); it then gets only the bottom
        // gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
