package com.renbetia.QuanoTra.view.widget.recyclerview;

/**
 * Touch helper for lists whose rows slide sideways to show their action buttons; the sliding
 * itself is set by ItemTouchHelperCallback.
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {

    /**
     * Accepts only ItemTouchHelperCallback, so rows can slide open but are never dragged.
     */
    public ItemTouchHelper(ItemTouchHelperCallback callback) {
        super(callback);
    }
}
