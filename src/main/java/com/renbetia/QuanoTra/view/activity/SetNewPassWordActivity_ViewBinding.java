/*
 * Connects the set-new-password screen's views to the activity's fields and sends clicks on five
 * views to the activity's single onViewClicked method. The constructor looks up each view in the
 * given root, assigns the field where one exists, and keeps its own reference to each clicked
 * view. unbind uses those references to take the listeners off again and clears the activity's
 * fields. After unbind runs once, any further call is rejected.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SetNewPassWordActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null; a null value marks these bindings as
     * already cleared.
     */
    private SetNewPassWordActivity target;

    /**
     * Each of these five holds a view that received a click listener, so unbind can remove that
     * listener even for the two views that have no field on the activity.
     */
    private View view7f0a01b1;
    private View view7f0a01dd;
    private View view7f0a0070;
    private View view7f0a04a4;
    private View view7f0a024f;

    public SetNewPassWordActivity_ViewBinding(SetNewPassWordActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the activity's whole
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public SetNewPassWordActivity_ViewBinding(final SetNewPassWordActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is only used in the error raised when the view is missing or of
        // the wrong type.
        target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'mEdtNewPassword'", EditText.class);
        // The view is fetched once as a plain View so the same reference can be cast into the
        // field and given the listener.
        view = Utils.findRequiredView(source, R.id.img_show_password, "field 'mImgShowPassword' and method 'onViewClicked'");
        target.mImgShowPassword = Utils.castView(view, R.id.img_show_password, "field 'mImgShowPassword'", ImageView.class);
        view7f0a01dd = target.mImgShowPassword;
        // Every listener here forwards to the same onViewClicked, which must tell the views apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mEdtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'mEdtConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_confirm_password, "field 'mImgConfirmPassword' and method 'onViewClicked'");
        target.mImgConfirmPassword = Utils.castView(view, R.id.img_confirm_password, "field 'mImgConfirmPassword'", ImageView.class);
        view7f0a01b1 = target.mImgConfirmPassword;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        view7f0a0070 = target.mBtnOk;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This view and the next one get only a click listener and no activity field, so the
        // stored reference is their only handle for unbind.
        view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
        view7f0a04a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_set_new_password, "method 'onViewClicked'");
        view7f0a024f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target before clearing it so its fields can still be reset below.
        SetNewPassWordActivity target = this.target;
        if (target == null) {
            // A second call lands here because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mEdtNewPassword = null;
            target.mImgShowPassword = null;
            target.mEdtConfirmPassword = null;
            target.mImgConfirmPassword = null;
            target.mBtnOk = null;
            // Removing each listener stops the view from keeping the anonymous listener, and
            // through it the activity, reachable.
            view7f0a01dd.setOnClickListener(null);
            view7f0a01dd = null;
            view7f0a01b1.setOnClickListener(null);
            view7f0a01b1 = null;
            view7f0a0070.setOnClickListener(null);
            view7f0a0070 = null;
            view7f0a04a4.setOnClickListener(null);
            view7f0a04a4 = null;
            view7f0a024f.setOnClickListener(null);
            view7f0a024f = null;
        }
    }
}
