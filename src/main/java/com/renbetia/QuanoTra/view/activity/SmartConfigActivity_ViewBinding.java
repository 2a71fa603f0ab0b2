/*
 * Connects SmartConfigActivity to its layout: the constructor finds six views by id under a root
 * view and stores each one in the matching activity field, and unbind sets those fields back to
 * null. The instance holds the activity only between these two calls, so unbind must follow
 * construction exactly once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class SmartConfigActivity_ViewBinding implements Unbinder {
    private SmartConfigActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    public SmartConfigActivity_ViewBinding(SmartConfigActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup requires a view with that id and type under source; the quoted field name only
     * labels the error when one is missing.
     */
    public SmartConfigActivity_ViewBinding(SmartConfigActivity target, View source) {
        this.target = target;

        target.mTopLinkImageView = Utils.findRequiredViewAsType(source, R.id.imageView_link_top, "field 'mTopLinkImageView'", ImageView.class);
        target.mCenterLinkImageView = Utils.findRequiredViewAsType(source, R.id.imageView_link_center, "field 'mCenterLinkImageView'", ImageView.class);
        target.mBottomLinkImageView = Utils.findRequiredViewAsType(source, R.id.imageView_link_bottom, "field 'mBottomLinkImageView'", ImageView.class);
        target.mDeviceImage = Utils.findRequiredViewAsType(source, R.id.image_device_icon, "field 'mDeviceImage'", ImageView.class);
        target.mCountDownTextView = Utils.findRequiredViewAsType(source, R.id.textView_countdown, "field 'mCountDownTextView'", TextView.class);
        target.mTitleSmartConfig = Utils.findRequiredViewAsType(source, R.id.title_smart_config, "field 'mTitleSmartConfig'", RenbeTiaTitle.class);
    }

    @Override
    public void unbind() {
        SmartConfigActivity target = this.target;
        // Because target is cleared right after this check, a second unbind finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopLinkImageView = null;
        target.mCenterLinkImageView = null;
        target.mBottomLinkImageView = null;
        target.mDeviceImage = null;
        target.mCountDownTextView = null;
        target.mTitleSmartConfig = null;
    }
}
