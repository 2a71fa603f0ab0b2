/*
 * Connects RecordGestureGuidePage to its inflated layout. The constructor finds the guide image by
 * id and stores it in the target's field, and unbind clears that field again.
 */
package com.renbetia.QuanoTra.view.widget.guidepage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class RecordGestureGuidePage_ViewBinding implements Unbinder {
    private RecordGestureGuidePage target;

    public RecordGestureGuidePage_ViewBinding(RecordGestureGuidePage target, View source) {
        this.target = target;

        target.mImgGuide = Utils.findRequiredViewAsType(source, R.id.img_guide, "field 'mImgGuide'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecordGestureGuidePage target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgGuide = null;
    }
}
