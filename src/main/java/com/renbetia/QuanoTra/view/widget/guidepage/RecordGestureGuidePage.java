/*
 * Shows a full-screen guide overlay for recording gestures on top of an activity's window. The
 * constructor inflates the layout, binds its image, and pads the image's top by the given offset.
 * showGuidePage adds the overlay to the window's decor view and clears the application's
 * first-record flag, and a tap anywhere on the overlay removes it.
 */
package com.renbetia.QuanoTra.view.widget.guidepage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;

/**
 * 识别手势指引页
 */
public class RecordGestureGuidePage {

    @BindView(R.id.img_guide)
    ImageView mImgGuide;

    private Activity mActivity;
    private int mTop;

    private FrameLayout mMainLayout;
    private View mPageView;


    public RecordGestureGuidePage(Activity activity, int top) {
        this.mActivity = activity;
        this.mTop = top;
        this.initView();
    }

    private void initView() {
        // The decor view is a FrameLayout, so the overlay added to it covers the whole window.
        this.mMainLayout = (FrameLayout) mActivity.getWindow().getDecorView();

        this.mPageView = LayoutInflater.from(mActivity).inflate(R.layout.guide_record_desture, null, false);
        ButterKnife.bind(this, this.mPageView);

        this.mImgGuide.setPadding(0, this.mTop, 0, 0);

        this.mPageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGuidePage();
            }
        });
    }

    /**
     * 隐藏指引页
     */
    public void dismissGuidePage() {
        this.mMainLayout.removeView(this.mPageView);
    }

    /**
     * 显示指引页
     */
    public void showGuidePage() {
        // Call only while the overlay is not shown, because a view that already has a parent
        // cannot be added again.
        this.mMainLayout.addView(this.mPageView);
        MyApplication.getInstance().setFirstRecordGesture(false);
    }
}
