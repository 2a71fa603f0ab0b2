/*
 * Holds one time option's text and a selected flag that the selecting code flips with setSelected.
 */
package com.renbetia.QuanoTra.view.adapter;

/**
 * A time option in SelectTimeAdapter.
 */
public class SelectTimeItem {
    private String mText;
    private boolean mSelected;

    public String getText() {
        return mText;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
