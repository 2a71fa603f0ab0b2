package com.renbetia.QuanoTra.view.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space of space px around the items of a LinearLayoutManager list, along the list's direction.
 * showDividers says where, with LinearLayout's flags: SHOW_DIVIDER_BEGINNING (1) before the first
 * item, SHOW_DIVIDER_MIDDLE (2) between items, SHOW_DIVIDER_END (4) after the last one; e.g. 3 is
 * before the first item and between all items.
 */
public class ListDivider extends RecyclerView.ItemDecoration {
    private int mSpace;
    private int mShowDividers;

    public ListDivider(int space, int showDividers) {
        mSpace = space;
        mShowDividers = showDividers;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before = 0;
        int after = 0;
        // before is set by either flag but only once, so BEGINNING and MIDDLE never add up on one
        // item.
        if (position == 0 && (mShowDividers & LinearLayout.SHOW_DIVIDER_BEGINNING) != 0) {
            before = mSpace;
        }
        if (position > 0 && (mShowDividers & LinearLayout.SHOW_DIVIDER_MIDDLE) != 0) {
            before = mSpace;
        }
        // A single item is both first and last, so it can get space on both sides.
        if (position == count - 1 && (mShowDividers & LinearLayout.SHOW_DIVIDER_END) != 0) {
            after = mSpace;
        }

        // Only a horizontal LinearLayoutManager, GridLayoutManager included as its subclass, puts
        // the space left and right; any other layout manager is treated as vertical.
        boolean horizontal = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            // set() overwrites all four sides, so the cross axis always gets 0.
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
