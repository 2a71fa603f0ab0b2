/*
 * Binding class behind ButterKnife.bind for SwiperPointGroup. The constructor looks up layout_bar
 * in the source view and stores it in mBarLayout. unbind clears that field and works only once.
 */
package com.renbetia.QuanoTra.view.widget.swiper;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SwiperPointGroup_ViewBinding implements Unbinder {
    private SwiperPointGroup target;

    /**
     * Searches the group itself for the bound view.
     */
    public SwiperPointGroup_ViewBinding(SwiperPointGroup target) {
        this(target, target);
    }

    public SwiperPointGroup_ViewBinding(SwiperPointGroup target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a LinearLayout, and names the field in the
        // message.
        target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'mBarLayout'", LinearLayout.class);
    }

    /**
     * Nulls target before clearing the field, so a second call throws instead of running twice.
     */
    @Override
    public void unbind() {
        SwiperPointGroup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBarLayout = null;
    }
}
