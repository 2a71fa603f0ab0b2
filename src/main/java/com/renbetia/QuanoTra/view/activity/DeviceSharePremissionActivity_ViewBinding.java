/*
 * Binds the share-permission screen's views to fields of a DeviceSharePremissionActivity and
 * routes clicks on four permission rows to its onClickPremission method, following ButterKnife's
 * Unbinder contract. The constructor looks up each view by id under a source view and installs the
 * listeners. unbind later nulls the activity's fields and detaches those listeners. Each lookup is
 * a required one, so the constructor throws when an id is missing from the layout, and unbind may
 * run only once per binding.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class DeviceSharePremissionActivity_ViewBinding implements Unbinder {
    private DeviceSharePremissionActivity target;
    /**
     * These four fields keep the clickable rows so that unbind can remove their listeners later.
     * They are nulled there.
     */
    private View view7f0a0105;
    private View view7f0a00f8;
    private View view7f0a010a;
    private View view7f0a00fd;

    public DeviceSharePremissionActivity_ViewBinding(DeviceSharePremissionActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceSharePremissionActivity_ViewBinding(final DeviceSharePremissionActivity target, View source) {
        this.target = target;
        // The four ImageViews, the two row layouts and the title bar are written straight into the
        // activity's fields, so those fields must not be private.
        target.mDeviceShareRecoderOpen = Utils.findRequiredViewAsType(source, R.id.device_share_recoder_open, "field 'mDeviceShareRecoderOpen'", ImageView.class);
        target.mDeviceShareAlarmOpen = Utils.findRequiredViewAsType(source, R.id.device_share_alarm_open, "field 'mDeviceShareAlarmOpen'", ImageView.class);
        target.mDeviceShareTalkOpen = Utils.findRequiredViewAsType(source, R.id.device_share_talk_open, "field 'mDeviceShareTalkOpen'", ImageView.class);
        target.mDeviceShareControlOpen = Utils.findRequiredViewAsType(source, R.id.device_share_control_open, "field 'mDeviceShareControlOpen'", ImageView.class);
        target.mDeviceShareControlLl = Utils.findRequiredViewAsType(source, R.id.ll_device_share_control, "field 'mDeviceShareControlLl'", LinearLayout.class);
        target.mDeviceShareTalkLl = Utils.findRequiredViewAsType(source, R.id.ll_device_share_talk, "field 'mDeviceShareTalkLl'", LinearLayout.class);
        target.mTitleDevSharePermission = Utils.findRequiredViewAsType(source, R.id.title_dev_share_permission, "field 'mTitleDevSharePermission'", RenbeTiaTitle.class);
        // All four rows share one handler, so onClickPremission receives the clicked view and has
        // to tell the rows apart by it. DebouncingOnClickListener filters rapid repeat taps before
        // the handler runs.
        View view = Utils.findRequiredView(source, R.id.device_share_recoder, "method 'onClickPremission'");
        this.view7f0a0105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPremission(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.device_share_alarm, "method 'onClickPremission'");
        this.view7f0a00f8 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPremission(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.device_share_talk, "method 'onClickPremission'");
        this.view7f0a010a = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPremission(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.device_share_control, "method 'onClickPremission'");
        this.view7f0a00fd = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPremission(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceSharePremissionActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mDeviceShareRecoderOpen = null;
        target.mDeviceShareAlarmOpen = null;
        target.mDeviceShareTalkOpen = null;
        target.mDeviceShareControlOpen = null;
        target.mDeviceShareControlLl = null;
        target.mDeviceShareTalkLl = null;
        target.mTitleDevSharePermission = null;
        // Removing each listener drops the anonymous listeners, which reference the activity, from
        // views that may outlive it.
        this.view7f0a0105.setOnClickListener(null);
        this.view7f0a0105 = null;
        this.view7f0a00f8.setOnClickListener(null);
        this.view7f0a00f8 = null;
        this.view7f0a010a.setOnClickListener(null);
        this.view7f0a010a = null;
        this.view7f0a00fd.setOnClickListener(null);
        this.view7f0a00fd = null;
    }
}
