/*
 * Connects MyFileActivity's annotated fields to the views in its layout, sends delete-button
 * clicks to onViewClicked, and undoes both on unbind. The one-argument constructor looks the views
 * up from the window's decor view. Every lookup is required and typed, so a missing id or a wrong
 * view class fails at bind time instead of leaving a null field.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class MyFileActivity_ViewBinding implements Unbinder {

    private MyFileActivity target;

    /**
     * Keeps the delete button so unbind can detach its click listener.
     */
    private View view2131361881;

    public MyFileActivity_ViewBinding(MyFileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyFileActivity_ViewBinding(final MyFileActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleMyFile = Utils.findRequiredViewAsType(source, R.id.title_my_file, "field 'mTitleMyFile'", RenbeTiaTitle.class);
        target.mRcvMyFile = Utils.findRequiredViewAsType(source, R.id.rcv_my_file, "field 'mRcvMyFile'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_delete_file, "field 'mBtnDeleteFile' and method 'onViewClicked'");
        target.mBtnDeleteFile = Utils.castView(view, R.id.btn_delete_file, "field 'mBtnDeleteFile'", Button.class);
        view2131361881 = view;
        // The debouncing listener filters rapid repeated clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTxvNoFile = Utils.findRequiredViewAsType(source, R.id.txv_no_file, "field 'mTxvNoFile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFileActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleMyFile = null;
        target.mRcvMyFile = null;
        target.mBtnDeleteFile = null;
        target.mTxvNoFile = null;

        view2131361881.setOnClickListener(null);
        view2131361881 = null;
    }
}
