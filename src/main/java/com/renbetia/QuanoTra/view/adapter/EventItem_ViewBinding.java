/*
 * Sets each of EventItem's seven view fields by finding its id in the source view and checking its
 * type, failing at construction if a view is missing or of another class. unbind clears the same
 * fields so the item no longer holds the views.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class EventItem_ViewBinding implements Unbinder {
    private EventItem target;

    public EventItem_ViewBinding(EventItem target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when the lookup fails.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textView_event_title, "field 'mTitleTextView'", TextView.class);
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.textView_event_content, "field 'mContentTextView'", TextView.class);
        target.mTextViewHh = Utils.findRequiredViewAsType(source, R.id.textView_event_time_hh, "field 'mTextViewHh'", TextView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.textView_event_time, "field 'mTimeTextView'", TextView.class);
        target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_event_time, "field 'mTimeLayout'", LinearLayout.class);
        target.mSelectImageView = Utils.findRequiredViewAsType(source, R.id.imageView_event_select, "field 'mSelectImageView'", ImageView.class);
        target.mPreviewImageView = Utils.findRequiredViewAsType(source, R.id.imageView_event_preview, "field 'mPreviewImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        EventItem target = this.target;
        // Works only once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
        target.mContentTextView = null;
        target.mTextViewHh = null;
        target.mTimeTextView = null;
        target.mTimeLayout = null;
        target.mSelectImageView = null;
        target.mPreviewImageView = null;
    }
}
