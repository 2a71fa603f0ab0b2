/*
 * Binds DeviceShareTimeActivity's title bar and its two time labels to its fields, and sends
 * clicks on the start-time and end-time rows to onViewClicked, which tells them apart by view id.
 * unbind nulls those fields, removes both listeners and throws if called a second time.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class DeviceShareTimeActivity_ViewBinding implements Unbinder {
    private DeviceShareTimeActivity target;
    /**
     * These two fields keep the start-time and end-time rows so that unbind can detach their
     * listeners.
     */
    private View view7f0a02d0;
    private View view7f0a02d1;

    public DeviceShareTimeActivity_ViewBinding(DeviceShareTimeActivity target) {
        // Looks up views under the window's decor view, so the content view must already be set.
        // DeviceShareTimeActivity binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceShareTimeActivity_ViewBinding(final DeviceShareTimeActivity target, View source) {
        this.target = target;
        target.mTitleDevShareTime = Utils.findRequiredViewAsType(source, R.id.title_dev_share_time, "field 'mTitleDevShareTime'", RenbeTiaTitle.class);
        target.mTxtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'mTxtStartTime'", TextView.class);
        target.mTxtStopTime = Utils.findRequiredViewAsType(source, R.id.txt_stop_time, "field 'mTxtStopTime'", TextView.class);
        // A missing row id makes this required lookup throw during construction.
        View view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onViewClicked'");
        this.view7f0a02d0 = view;
        // The debouncing listener filters rapid repeat taps before onViewClicked opens a time
        // picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ll_stop_time, "method 'onViewClicked'");
        this.view7f0a02d1 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceShareTimeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleDevShareTime = null;
        target.mTxtStartTime = null;
        target.mTxtStopTime = null;
        this.view7f0a02d0.setOnClickListener(null);
        this.view7f0a02d0 = null;
        this.view7f0a02d1.setOnClickListener(null);
        this.view7f0a02d1 = null;
    }
}
