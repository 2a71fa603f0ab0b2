/*
 * Binds the views of the share-to-WeChat screen onto the activity's fields and sends clicks from
 * the back button, the password switch and the share text to the activity's one onViewClicked
 * handler. The one-argument constructor searches from the window's decor view. The two-argument
 * constructor looks up every id as a required view. unbind reverses the binding by nulling the
 * fields and detaching each listener, and it may be called only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class ShareLiveToWeChatActivity_ViewBinding implements Unbinder {
    private ShareLiveToWeChatActivity target;

    /**
     * Only views that got a click listener are kept here, so that unbind can detach those
     * listeners again.
     */
    private View view7f0a0040;
    private View view7f0a04cd;
    private View view7f0a03e0;

    public ShareLiveToWeChatActivity_ViewBinding(ShareLiveToWeChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareLiveToWeChatActivity_ViewBinding(final ShareLiveToWeChatActivity target, View source) {
        this.target = target;

        View view;
        target.mImgLive = Utils.findRequiredViewAsType(source, R.id.img_live, "field 'mImgLive'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        view7f0a0040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.swc_set_psw, "field 'mSwcSetPsw' and method 'onViewClicked'");
        target.mSwcSetPsw = Utils.castView(view, R.id.swc_set_psw, "field 'mSwcSetPsw'", Switch.class);
        view7f0a03e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEdtInputPsw = Utils.findRequiredViewAsType(source, R.id.edt_input_psw, "field 'mEdtInputPsw'", EditText.class);
        // The share text gets no field on the activity; it is looked up only to attach its click
        // listener.
        view = Utils.findRequiredView(source, R.id.txt_share, "method 'onViewClicked'");
        view7f0a04cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareLiveToWeChatActivity target = this.target;
        // A second call throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgLive = null;
        target.mBtnBack = null;
        target.mSwcSetPsw = null;
        target.mEdtInputPsw = null;

        view7f0a0040.setOnClickListener(null);
        view7f0a0040 = null;
        view7f0a03e0.setOnClickListener(null);
        view7f0a03e0 = null;
        view7f0a04cd.setOnClickListener(null);
        view7f0a04cd = null;
    }
}
