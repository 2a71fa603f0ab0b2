/*
 * Connects a ShareDevicePopup to its inflated layout. The constructor fills the popup's three view
 * fields and wires four click handlers to its annotated methods, keeping each clicked view so
 * unbind can detach it. Lookups use the required-view helpers, so a missing id fails at bind time
 * with the field or method name in the message. unbind may run only once.
 */
package com.renbetia.QuanoTra.view.popup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class ShareDevicePopup_ViewBinding implements Unbinder {
    private ShareDevicePopup target;

    private View view7f0a0044;

    private View view7f0a02c5;

    private View view7f0a0055;

    private View view7f0a009a;

    public ShareDevicePopup_ViewBinding(final ShareDevicePopup target, View source) {
        this.target = target;

        View view;
        target.mPhonenoEditText = Utils.findRequiredViewAsType(source, R.id.edittext_phoneno, "field 'mPhonenoEditText'", EditText.class);
        target.mPhonenoResult = Utils.findRequiredViewAsType(source, R.id.text_share_result, "field 'mPhonenoResult'", TextView.class);
        // A single lookup of btn_share serves both the mShareBtn field and the onClickShare
        // handler.
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'mShareBtn' and method 'onClickShare'");
        target.mShareBtn = Utils.castView(view, R.id.btn_share, "field 'mShareBtn'", Button.class);
        view7f0a009a = view;
        // The debouncing listener filters rapid repeated clicks before it calls the popup's
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_popup_share, "method 'onClickSharePopup'");
        view7f0a02c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSharePopup(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_contact, "method 'onClickContact'");
        view7f0a0055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContact(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
        view7f0a0044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before anything else, so a second call reaches the
        // IllegalStateException instead of touching null views.
        ShareDevicePopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhonenoEditText = null;
        target.mPhonenoResult = null;
        target.mShareBtn = null;

        // Clearing the listeners stops the views from keeping references to the popup.
        view7f0a009a.setOnClickListener(null);
        view7f0a009a = null;
        view7f0a02c5.setOnClickListener(null);
        view7f0a02c5 = null;
        view7f0a0055.setOnClickListener(null);
        view7f0a0055 = null;
        view7f0a0044.setOnClickListener(null);
        view7f0a0044 = null;
    }
}
