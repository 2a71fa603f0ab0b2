package com.renbetia.QuanoTra.view.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common holder type for adapters that show several kinds of rows (e.g. date headers and files).
 */
public class BaseMultiViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adds nothing to RecyclerView.ViewHolder; it only gives mixed rows one common type.
     */
    public BaseMultiViewHolder(View itemView) {
        super(itemView);
    }
}
