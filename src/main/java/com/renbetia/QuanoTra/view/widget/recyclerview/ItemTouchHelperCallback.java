package com.renbetia.QuanoTra.view.widget.recyclerview;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.QuanoTra.view.adapter.SelectedContactListAdapter;

/**
 * Lets a row be slid to the left to uncover its action buttons, at most by the holder's action
 * width. A row slid past that width stays open; a shorter slide springs back. An open row is
 * closed again when it is rebound (after edit or delete the list is refreshed). Rows are not
 * dragged or removed.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions and only LEFT for swipe, so rows never move rightwards.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Nothing is reordered; dragging is off anyway.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // the row is kept (open at its action width, see onChildDraw)
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        int width = viewHolder.itemView.getWidth();
        // Before layout the width is 0 and the division below would give infinity, so the library
        // default applies.
        if (width <= 0) {
            return super.getSwipeThreshold(viewHolder);
        }
        // E.g. 180 px of buttons on a 720 px row gives 0.25. The cap at 1 covers an action width
        // wider than the row.
        return Math.min(1f, getActionWidth(viewHolder) / width);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // dX is negative leftwards; the clamp stops the row at its buttons during the slide
            // and while it rests swiped.
            dX = Math.max(dX, -getActionWidth(viewHolder));
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    private float getActionWidth(RecyclerView.ViewHolder viewHolder) {
        // Other holders slide by their whole width, which makes their threshold 1.
        if (viewHolder instanceof SelectedContactListAdapter.ViewHolder) {
            return ((SelectedContactListAdapter.ViewHolder) viewHolder).getActionWidth();
        }
        return viewHolder.itemView.getWidth();
    }
}
