package com.renbetia.QuanoTra.view.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of spanCount equal columns. Each column gives up the same total width,
 * so all cells stay the same size. With includeEdge the outer edges get the spacing too;
 * without it only the gaps between cells do.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpanCount;
    private int mSpacing;
    private boolean mIncludeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // mSpanCount has to match the layout's columns and be above zero; 0 makes the modulo throw
        // ArithmeticException.
        int column = position % mSpanCount;

        if (mIncludeEdge) {
            // e.g. 4 columns, 15 px: the lefts are 15, 11, 7, 3 and the rights 3, 7, 11, 15
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            // Top only on the first row and a bottom on every row: spacing above the grid, between
            // rows and below it.
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // E.g. 3 columns, 12 px: lefts 0, 4, 8 and rights 8, 4, 0, so each cell gives up 8 px.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            // Rows after the first get a top, so there is nothing above the first row or below the
            // last.
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
