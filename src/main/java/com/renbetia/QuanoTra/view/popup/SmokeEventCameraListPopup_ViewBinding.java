/*
 * Wires the popup's recycler view and cancel text view from an inflated view, and routes cancel
 * clicks to the popup's onViewClicked. The constructor fills the popup's fields and attaches the
 * click listener. unbind undoes both and clears the target. A second unbind finds the target
 * cleared and throws.
 */
package com.renbetia.QuanoTra.view.popup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SmokeEventCameraListPopup_ViewBinding implements Unbinder {
    private SmokeEventCameraListPopup target;

    private View tvCancelView;

    public SmokeEventCameraListPopup_ViewBinding(final SmokeEventCameraListPopup target, View view) {
        this.target = target;

        target.rcvSelectGroupType = Utils.findRequiredViewAsType(view, R.id.rcv_select_group_type, "field 'rcvSelectGroupType'", RecyclerView.class);
        View view1 = Utils.findRequiredView(view, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view1, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        // The cancel view is kept here so unbind can detach its listener after the popup's own
        // tvCancel field has been nulled.
        tvCancelView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SmokeEventCameraListPopup target = this.target;
        // this.target is cleared before the fields, which is what makes a repeated unbind throw
        // instead of silently nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvSelectGroupType = null;
        target.tvCancel = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
