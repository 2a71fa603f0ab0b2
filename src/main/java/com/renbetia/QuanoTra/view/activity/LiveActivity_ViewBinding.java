/*
 * Connects LiveActivity's bound fields and click methods to views found in a layout. The
 * constructor looks up each required view by ID and assigns it to the matching field. For the five
 * clickable views it keeps a reference and installs ButterKnife's debouncing listener, which
 * forwards to the activity's handler. unbind reverses this: it clears the target fields and
 * detaches and drops each stored listener, so a second call fails.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.jwopenui.ratioview.JWRatioRelativeLayout;

public class LiveActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    private LiveActivity target;

    /**
     * Each clickable view is kept only so that unbind can remove its listener.
     */
    private View view2131361856;
    private View view2131362447;
    private View view2131361897;
    private View view2131361898;
    private View view2131362782;

    public LiveActivity_ViewBinding(LiveActivity target) {
        // With no source view given, views are looked up under the activity window's decor view,
        // so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LiveActivity_ViewBinding(final LiveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field description when the ID is missing or
        // the view has another type.
        target.mLivingAll = Utils.findRequiredViewAsType(source, R.id.rl_activity_live, "field 'mLivingAll'", RelativeLayout.class);
        target.mLivingName = Utils.findRequiredViewAsType(source, R.id.living_name, "field 'mLivingName'", TextView.class);
        target.mLivingNumber = Utils.findRequiredViewAsType(source, R.id.living_number, "field 'mLivingNumber'", TextView.class);
        target.mRlLivingAD = Utils.findRequiredViewAsType(source, R.id.rl_living_ad, "field 'mRlLivingAD'", RelativeLayout.class);
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
        // A view that is both a field and a click target is found once, cast for the field, then
        // stored and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_live_full, "field 'mLiveFullBtn' and method 'onClickFullView'");
        target.mLiveFullBtn = Utils.castView(view, R.id.btn_live_full, "field 'mLiveFullBtn'", ImageView.class);
        view2131361897 = view;
        // ButterKnife's debouncing listener drops further clicks that arrive before its re-enable
        // step runs on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFullView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_live_voice, "field 'mLiveVoiceBtn' and method 'onClickVoice'");
        target.mLiveVoiceBtn = Utils.castView(view, R.id.btn_live_voice, "field 'mLiveVoiceBtn'", ImageView.class);
        view2131361898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVoice(p0);
            }
        });
        target.mLiveKb = Utils.findRequiredViewAsType(source, R.id.living_kb, "field 'mLiveKb'", TextView.class);
        target.mLiveMb = Utils.findRequiredViewAsType(source, R.id.living_mb, "field 'mLiveMb'", TextView.class);
        target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sv, "field 'mSurfaceView' and method 'onClickView'");
        target.mSurfaceView = Utils.castView(view, R.id.sv, "field 'mSurfaceView'", SurfaceView.class);
        view2131362782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mScroView = Utils.findRequiredViewAsType(source, R.id.living_scroview, "field 'mScroView'", ScrollView.class);
        target.mLivingRrl = Utils.findRequiredViewAsType(source, R.id.living_rrl, "field 'mLivingRrl'", JWRatioRelativeLayout.class);
        target.mLiveIntroduce = Utils.findRequiredViewAsType(source, R.id.live_introduce, "field 'mLiveIntroduce'", TextView.class);
        // The close-ad and back views are bound only for clicks and have no field, so only the
        // stored view is kept.
        view = Utils.findRequiredView(source, R.id.living_ad_close, "method 'onClickCloseAd'");
        view2131362447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseAd(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        view2131361856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LiveActivity target = this.target;
        // A second unbind throws here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used before any of the fields below are
        // nulled.
        this.target = null;

        target.mLivingAll = null;
        target.mLivingName = null;
        target.mLivingNumber = null;
        target.mRlLivingAD = null;
        target.mTextViewTitle = null;
        target.mLiveFullBtn = null;
        target.mLiveVoiceBtn = null;
        target.mLiveKb = null;
        target.mLiveMb = null;
        target.mLayoutTitle = null;
        target.mSurfaceView = null;
        target.mScroView = null;
        target.mLivingRrl = null;
        target.mLiveIntroduce = null;

        // Removing each listener drops the reference its anonymous class holds to the activity.
        view2131361897.setOnClickListener(null);
        view2131361897 = null;
        view2131361898.setOnClickListener(null);
        view2131361898 = null;
        view2131362782.setOnClickListener(null);
        view2131362782 = null;
        view2131362447.setOnClickListener(null);
        view2131362447 = null;
        view2131361856.setOnClickListener(null);
        view2131361856 = null;
    }
}
