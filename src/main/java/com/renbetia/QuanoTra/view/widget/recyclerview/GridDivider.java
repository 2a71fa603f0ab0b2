package com.renbetia.QuanoTra.view.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of space px between the columns of a GridLayoutManager grid, shared out so every cell
 * keeps the same width. includeEdge also puts the space on the grid's outer left and right edges;
 * includeRowSpace puts it between rows as well.
 */
public class GridDivider extends RecyclerView.ItemDecoration {
    private int mSpace;
    private boolean mIncludeEdge;
    private boolean mIncludeRowSpace;

    public GridDivider(int space, boolean includeEdge, boolean includeRowSpace) {
        mSpace = space;
        mIncludeEdge = includeEdge;
        mIncludeRowSpace = includeRowSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position cannot be put in a column, so its offsets are left as
        // they are.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Any layout manager other than GridLayoutManager counts as a single column.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // The column comes from the position alone, which holds while every item takes one span.
        int column = position % spanCount;

        if (mIncludeEdge) {
            // E.g. 3 columns, 12 px: lefts 12, 8, 4 and rights 4, 8, 12, so each cell gives up 16
            // px.
            outRect.left = mSpace - column * mSpace / spanCount;
            outRect.right = (column + 1) * mSpace / spanCount;
        } else {
            // E.g. 3 columns, 12 px: lefts 0, 4, 8 and rights 8, 4, 0, so neighbours are 12 px
            // apart and each cell gives up 8.
            outRect.left = column * mSpace / spanCount;
            outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        }
        // The first row gets no top, so rows are spaced only from each other, not from the grid's
        // top.
        if (mIncludeRowSpace && position >= spanCount) {
            outRect.top = mSpace;
        }
    }
}
