package com.velvotia.neo.main.news.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps of spacing px between the cells of a grid with spanCount columns; with includeEdge
 * the same gap also runs along the outer edges. Columns are counted from the start side, so in a
 * right-to-left list the first column is on the right.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int start, end;

        if (includeEdge) {
            // For example, spanCount 3 and spacing 12 give columns start/end 12/4, 8/8 and 4/12.
            // Every inner gap (4+8) and both edges are then 12.
            start = spacing - column * spacing / spanCount;
            end = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With the same numbers: 0/8, 4/4 and 8/0. The outer edges are 0 and the inner gaps
            // stay 12.
            start = column * spacing / spanCount;
            end = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }

        // start and end swap sides in RTL, so the first column keeps its edge gap on the right.
        if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            outRect.left = end;
            outRect.right = start;
        } else {
            outRect.left = start;
            outRect.right = end;
        }
    }
}
