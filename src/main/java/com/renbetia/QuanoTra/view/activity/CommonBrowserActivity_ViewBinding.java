/*
 * Binds the title bar, WebView and progress bar of the browser layout to CommonBrowserActivity's
 * fields, and nulls them again on unbind. The first constructor searches the activity's decor
 * view, and the second searches a given root view. A lookup throws if a view is missing or has the
 * wrong class.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class CommonBrowserActivity_ViewBinding implements Unbinder {
    /**
     * This is set in the constructor and nulled by unbind, and null means the bindings are already
     * gone.
     */
    private CommonBrowserActivity target;

    public CommonBrowserActivity_ViewBinding(CommonBrowserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonBrowserActivity_ViewBinding(CommonBrowserActivity target, View source) {
        this.target = target;

        target.mTitleCommonProblem = Utils.findRequiredViewAsType(source, R.id.title_service_agreement, "field 'mTitleCommonProblem'", RenbeTiaTitle.class);
        target.mWebCommonProblem = Utils.findRequiredViewAsType(source, R.id.web_service_agreement, "field 'mWebCommonProblem'", WebView.class);
        target.mPgbCommonProblem = Utils.findRequiredViewAsType(source, R.id.pgb_service_agreement, "field 'mPgbCommonProblem'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        CommonBrowserActivity target = this.target;
        // A second unbind throws here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleCommonProblem = null;
        target.mWebCommonProblem = null;
        target.mPgbCommonProblem = null;
    }
}
