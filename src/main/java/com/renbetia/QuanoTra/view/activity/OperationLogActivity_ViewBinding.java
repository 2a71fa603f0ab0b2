/*
 * Assigns OperationLogActivity's four annotated view fields from the given root, using the
 * window's decor view when only the activity is passed, and clears them again on unbind. Every
 * lookup is required and typed, so a missing id or a mismatched view class fails during binding.
 * No click listeners are attached here.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OperationLogActivity_ViewBinding implements Unbinder {

    private OperationLogActivity target;

    public OperationLogActivity_ViewBinding(OperationLogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OperationLogActivity_ViewBinding(OperationLogActivity target, View source) {
        this.target = target;

        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTv'", TextView.class);
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.pcfl, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", ListView.class);
        target.mTitleOperationLog = Utils.findRequiredViewAsType(source, R.id.title_operation_log, "field 'mTitleOperationLog'", RenbeTiaTitle.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OperationLogActivity target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDateTv = null;
        target.mPtrClassicFrameLayout = null;
        target.mListView = null;
        target.mTitleOperationLog = null;
    }
}
