/*
 * Binds LinkAccountActivity's title view into its field and sends clicks on the link button to
 * onClickLink, passing the clicked view. The two-argument constructor does the work and the
 * one-argument form searches the window's decor view. unbind clears the field and listener and may
 * run only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class LinkAccountActivity_ViewBinding implements Unbinder {

    private LinkAccountActivity target;
    private View btnLinkAccountView;

    public LinkAccountActivity_ViewBinding(LinkAccountActivity target) {
        // The decor view holds the activity's whole content, where both views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public LinkAccountActivity_ViewBinding(final LinkAccountActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleLinkAccount = Utils.findRequiredViewAsType(source, R.id.title_link_account, "field 'mTitleLinkAccount'", RenbeTiaTitle.class);
        // The button is bound only for its click handler; its view is kept so unbind can remove
        // the listener.
        view = Utils.findRequiredView(source, R.id.btn_link_account, "method 'onClickLink'");
        btnLinkAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because onClickLink takes a View parameter.
                target.onClickLink(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LinkAccountActivity target = this.target;
        // A null target means bindings were already cleared, and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLinkAccount = null;

        // Removing the listener drops the button's reference to the activity.
        btnLinkAccountView.setOnClickListener(null);
        btnLinkAccountView = null;
    }
}
