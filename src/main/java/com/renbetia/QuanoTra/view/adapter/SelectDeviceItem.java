package com.renbetia.QuanoTra.view.adapter;

import java.io.Serializable;

/**
 * A device in the filter list; Serializable because the selection is passed back in an Intent.
 */
public class SelectDeviceItem implements Serializable {
    /**
     * The id and text are fixed at construction. Only the selection changes.
     */
    private String mId;
    private String mText;
    /**
     * False until setSelected is called.
     */
    private boolean mSelected;

    public SelectDeviceItem(String id, String text) {
        mId = id;
        mText = text;
    }

    public String getId() {
        return mId;
    }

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
