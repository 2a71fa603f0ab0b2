/*
 * Single indicator dot. It inflates a layout, and ButterKnife binds the inner view to mPointView.
 * setHightlight swaps that view's background between a normal drawable and one of two highlighted
 * drawables, chosen by mStroke.
 */
package com.renbetia.QuanoTra.view.widget.swiper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;

public class SwiperPoint extends LinearLayout {
    @BindView(R.id.view_point)
    View mPointView;

    /**
     * Read only inside setHightlight. Changing it keeps the current background until the next
     * call.
     */
    boolean mStroke = true;

    public SwiperPoint(Context context) {
        super(context);
        initView(context);
    }

    public SwiperPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwiperPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_point, this, true);
        ButterKnife.bind(this);
    }

    public View getPointView() {
        return mPointView;
    }

    public boolean isStroke() {
        return mStroke;
    }

    /**
     * Highlighted uses view_point_h with stroke or view_point_h_no_stroke without. Not highlighted
     * uses view_point_n whatever mStroke is. Returns early when no view is bound.
     */
    public void setHightlight(boolean hightlight) {
        if (mPointView == null) {
            return;
        }
        if (hightlight) {
            mPointView.setBackground(getResources().getDrawable(mStroke ? R.drawable.view_point_h : R.drawable.view_point_h_no_stroke));
        } else {
            mPointView.setBackground(getResources().getDrawable(R.drawable.view_point_n));
        }
    }

    /**
     * Replaces the painted view, so later highlight calls paint the new one.
     */
    public void setPointView(View pointView) {
        mPointView = pointView;
    }

    public void setStroke(boolean stroke) {
        mStroke = stroke;
    }
}
