/*
 * Wires the three option views of a ShareDeviceWayPopup to its single onViewClicked method, which
 * tells them apart by view id. Each view is kept so unbind can detach its listener. Required
 * lookups fail at bind time if an id is missing from the layout, and a second unbind throws
 * IllegalStateException.
 */
package com.renbetia.QuanoTra.view.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class ShareDeviceWayPopup_ViewBinding implements Unbinder {
    private ShareDeviceWayPopup target;

    private View view7f0a04aa;

    private View view7f0a04b0;

    private View view7f0a04ce;

    public ShareDeviceWayPopup_ViewBinding(final ShareDeviceWayPopup target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.txt_dev_share, "method 'onViewClicked'");
        view7f0a04aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_live_share, "method 'onViewClicked'");
        view7f0a04b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_share_cancel, "method 'onViewClicked'");
        view7f0a04ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is nulled first, so a repeated call is caught here before any listener is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the views from referencing the popup.
        view7f0a04aa.setOnClickListener(null);
        view7f0a04aa = null;
        view7f0a04b0.setOnClickListener(null);
        view7f0a04b0 = null;
        view7f0a04ce.setOnClickListener(null);
        view7f0a04ce = null;
    }
}
