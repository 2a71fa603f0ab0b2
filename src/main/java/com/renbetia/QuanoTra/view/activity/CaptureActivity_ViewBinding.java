/*
 * Connects CaptureActivity's title view and flashlight button to their fields and sends light taps
 * to onClickLight through a debouncing listener. unbind clears the fields and the listener and may
 * run only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class CaptureActivity_ViewBinding implements Unbinder {
    private CaptureActivity target;

    private View captureLightView;

    public CaptureActivity_ViewBinding(CaptureActivity activity) {
        // Uses the window's decor view as the root for finding the bound views.
        this(activity, activity.getWindow().getDecorView());
    }

    public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
        this.target = target;

        target.mTitleCapture = Utils.findRequiredViewAsType(source, R.id.title_capture, "field 'mTitleCapture'", RenbeTiaTitle.class);
        View view = Utils.findRequiredView(source, R.id.capture_light, "field 'mCaptureLight' and method 'onClickLight'");
        target.mCaptureLight = Utils.castView(view, R.id.capture_light, "field 'mCaptureLight'", ImageView.class);
        captureLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLight();
            }
        });
    }

    @Override
    public void unbind() {
        CaptureActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleCapture = null;
        target.mCaptureLight = null;

        captureLightView.setOnClickListener(null);
        captureLightView = null;
    }
}
