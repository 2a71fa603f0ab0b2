/*
 * Binding class behind ButterKnife.bind for SwiperPoint. The constructor finds view_point in the
 * source view and stores it in mPointView. unbind clears it and may be called only once.
 */
package com.renbetia.QuanoTra.view.widget.swiper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SwiperPoint_ViewBinding implements Unbinder {
    private SwiperPoint target;

    /**
     * Searches the dot itself for the bound view.
     */
    public SwiperPoint_ViewBinding(SwiperPoint target) {
        this(target, target);
    }

    public SwiperPoint_ViewBinding(SwiperPoint target, View source) {
        this.target = target;

        // Throws when the id is absent. Any View type is accepted.
        target.mPointView = Utils.findRequiredView(source, R.id.view_point, "field 'mPointView'");
    }

    /**
     * Nulls target first, so a repeat call throws before touching the field.
     */
    @Override
    public void unbind() {
        SwiperPoint target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPointView = null;
    }
}
