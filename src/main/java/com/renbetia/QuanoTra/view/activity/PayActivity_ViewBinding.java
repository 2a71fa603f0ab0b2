/*
 * Connects PayActivity's list and title fields and its confirm button to views found by id in a
 * source view, which defaults to the window's decor view. Every lookup is required, so a layout
 * lacking one of these ids fails at bind time. Clicks on the button pass through a debouncing
 * listener to onClickConfirmPay.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    private View view7f0a0053;

    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", ListView.class);
        target.mTitlePay = Utils.findRequiredViewAsType(source, R.id.title_pay, "field 'mTitlePay'", RenbeTiaTitle.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "method 'onClickConfirmPay'");
        view7f0a0053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirmPay(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // unbind may run only once: it clears the target first, so a second call throws; it then
        // nulls the fields and removes the click listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mTitlePay = null;

        view7f0a0053.setOnClickListener(null);
        view7f0a0053 = null;
    }
}
