/*
 * Finds each of the title bar's eight child views by id in a source view, checks its type and
 * stores it in the matching field of RenbeTiaTitle. unbind nulls the same eight fields. The
 * binding holds the target until unbind and then drops it, so a second unbind throws. Any id that
 * is missing or of the wrong type makes construction throw, using the field description passed
 * with it.
 */
package com.renbetia.QuanoTra.view.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class RenbeTiaTitle_ViewBinding implements Unbinder {
    private RenbeTiaTitle target;

    /**
     * Uses the widget itself as the search root, which works because RenbeTiaTitle inflates its
     * layout directly into itself.
     */
    public RenbeTiaTitle_ViewBinding(RenbeTiaTitle target) {
        this(target, target);
    }

    public RenbeTiaTitle_ViewBinding(RenbeTiaTitle target, View source) {
        this.target = target;

        // The description string appears only in the exception thrown when this id is missing or
        // has the wrong type.
        target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
        target.mTxtLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'mTxtLeft'", TextView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtRight1 = Utils.findRequiredViewAsType(source, R.id.txt_right1, "field 'mTxtRight1'", TextView.class);
        target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
        target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.fml_left, "field 'mBtnLeft'", FrameLayout.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.fml_right, "field 'mBtnRight'", FrameLayout.class);
        target.mTxtRight2 = Utils.findRequiredViewAsType(source, R.id.txt_right2, "field 'mTxtRight2'", TextView.class);
    }

    @Override
    public void unbind() {
        RenbeTiaTitle target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before the fields is what makes a repeated unbind throw.
        this.target = null;

        // After this the widget's getters return null and its setters would fail, so unbind must
        // come after any last use of the title bar.
        target.mImgLeft = null;
        target.mTxtLeft = null;
        target.mTxtTitle = null;
        target.mTxtRight1 = null;
        target.mImgRight = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mTxtRight2 = null;
    }
}
