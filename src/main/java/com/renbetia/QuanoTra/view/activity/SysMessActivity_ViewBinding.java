/*
 * The one-argument constructor searches the window's decor view, so setContentView must run first.
 * unbind clears target before the field, so a second call throws IllegalStateException instead of
 * running again.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Assigns mTitleSysMessage from the layout. Binding throws if the id is missing or is not a
 * RenbeTiaTitle.
 */
public class SysMessActivity_ViewBinding implements Unbinder {
    private SysMessActivity target;

    public SysMessActivity_ViewBinding(SysMessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SysMessActivity_ViewBinding(SysMessActivity target, View source) {
        this.target = target;

        target.mTitleSysMessage = Utils.findRequiredViewAsType(source, R.id.title_sys_message, "field 'mTitleSysMessage'", RenbeTiaTitle.class);
    }

    @Override
    public void unbind() {
        SysMessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleSysMessage = null;
    }
}
