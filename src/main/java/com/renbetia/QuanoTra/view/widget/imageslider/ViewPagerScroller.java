/*
 * Scroller whose startScroll animations last a settable duration. It is installed into a ViewPager
 * in place of the pager's own scroller, so page changes animate at that speed.
 */
package com.renbetia.QuanoTra.view.widget.imageslider;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 自定义Scroller，以实现viewpager的动画效果
 */

public class ViewPagerScroller extends Scroller {

    /**
     * Duration in milliseconds, used by both startScroll overloads; it is 200 until
     * setScrollDuration changes it.
     */
    private int mScrollDuration = 200;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // Writes this object into the pager's private mScroller field by reflection. If that
            // fails, the error is printed and the pager keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller asks for is ignored, and mScrollDuration is used instead.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
