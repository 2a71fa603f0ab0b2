/*
 * Row of SwiperPoint dots inside a bar layout, where setCurrentHightlight highlights one index.
 * initView binds mBarLayout and builds mPointCount dots, two by default. setPointCount rebuilds
 * the dots. mSwiperPoints mirrors the bar's children in order, so indexes line up. The stroke flag
 * is copied to each dot when it is created and again by setStroke.
 */
package com.renbetia.QuanoTra.view.widget.swiper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;

import java.util.LinkedList;
import java.util.List;

public class SwiperPointGroup extends LinearLayout {
    /**
     * Matches mSwiperPoints.size() after each build. setCurrentHightlight loops up to this value
     * and indexes the list with it.
     */
    private int mPointCount = 2;

    @BindView(R.id.layout_bar)
    LinearLayout mBarLayout;

    private List<SwiperPoint> mSwiperPoints = new LinkedList<>();
    private boolean mStroke = true;

    public SwiperPointGroup(Context context) {
        super(context);
        initView(context);
    }

    public SwiperPointGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwiperPointGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Appends dots without clearing first, so setPointCount clears before calling it. Each dot
     * takes the current mStroke. A count of zero or less adds nothing.
     */
    private void initPoints(int pointCount) {
        if (mBarLayout == null) {
            return;
        }

        if (pointCount > 0) {
            for (int i = 0; i < pointCount; i++) {
                SwiperPoint swiperPoint = new SwiperPoint(getContext());
                swiperPoint.setStroke(mStroke);

                mBarLayout.addView(swiperPoint);
                mSwiperPoints.add(swiperPoint);
            }
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_swiper_point, this, true);
        ButterKnife.bind(this);

        initPoints(mPointCount);
    }

    public int getPointCount() {
        return mPointCount;
    }

    public void setBarLayoutBackgroundColor(int color) {
        if (mBarLayout != null) {
            mBarLayout.setBackgroundColor(color);
        }
    }

    public void setBarLayoutBackgroundResource(int id) {
        if (mBarLayout != null) {
            mBarLayout.setBackgroundResource(id);
        }
    }

    /**
     * An index at or past the count is ignored. A negative index still runs the loop and
     * un-highlights every dot. Example: count 3 and index 1 sets dots 0 and 2 to false and dot 1
     * to true.
     */
    public void setCurrentHightlight(int index) {
        if (index >= mPointCount) {
            return;
        }

        for (int i = 0; i < mPointCount; i++) {
            if (i == index) {
                mSwiperPoints.get(i).setHightlight(true);
            } else {
                mSwiperPoints.get(i).setHightlight(false);
            }
        }
    }

    /**
     * Zero, negative or unchanged counts are ignored. Without a bar layout, mPointCount is left
     * unchanged, so it stays in step with the list. The old highlight is not reapplied, so the
     * caller must call setCurrentHightlight again.
     */
    public void setPointCount(int pointCount) {
        if ((pointCount <= 0) || (mPointCount == pointCount)) {
            return;
        }

        if (mBarLayout != null) {
            mBarLayout.removeAllViews();
            mSwiperPoints.clear();

            mPointCount = pointCount;
            initPoints(mPointCount);
        }
    }

    /**
     * Updates the flag on existing dots but does not repaint them. The change shows on the next
     * setCurrentHightlight, and dots built later take it too.
     */
    public void setStroke(boolean stroke) {
        mStroke = stroke;

        if (!mSwiperPoints.isEmpty()) {
            for (SwiperPoint swiperPoint : mSwiperPoints) {
                swiperPoint.setStroke(mStroke);
            }
        }
    }
}
