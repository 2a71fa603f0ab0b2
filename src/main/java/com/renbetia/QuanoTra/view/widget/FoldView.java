/*
 * Draws a grey horizontal line with round ends in the middle of the view, 36 dp long and 4 dp
 * thick. Every constructor sets up the same paint, so the view draws alike whether it is built in
 * code or inflated from XML.
 */
package com.renbetia.QuanoTra.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renbetia.QuanoTra.util.DeviceUtil;

/**
 * Grip under the collapsible playback bar: a short rounded line in the middle, showing that the
 * bar above can be folded away by scrolling.
 */
public class FoldView extends View {
    private Paint mPaint;

    public FoldView(Context context) {
        super(context);
        init();
    }

    public FoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FoldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFFCCCCCC);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(DeviceUtil.dip2px(4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A half length of 18 dp gives a 36 dp line; the round caps add half the 4 dp stroke at
        // each end, so it spans about 40 dp.
        float halfLength = DeviceUtil.dip2px(18);
        // The centre is taken from the current size on each draw, so the line stays centred after
        // a resize.
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(centerX - halfLength, centerY, centerX + halfLength, centerY, mPaint);
    }
}
