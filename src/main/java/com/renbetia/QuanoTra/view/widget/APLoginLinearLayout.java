/*
 * A LinearLayout that paints its own white backdrop: a circle centred near the top over a
 * full-width rounded rectangle that starts a little lower, forming a raised bump. onSizeChanged
 * stores the size and onDraw reads it, so before the first layout both are 0 and nothing visible
 * is drawn. Children are drawn afterwards by the normal dispatch, so they appear on top of the
 * shapes.
 */
package com.renbetia.QuanoTra.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renbetia.QuanoTra.util.DeviceUtil;

/**
 * AP Login Layout
 */
public class APLoginLinearLayout extends LinearLayout {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    public APLoginLinearLayout(Context context) {
        super(context);
        init();
    }

    public APLoginLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public APLoginLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public APLoginLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // A ViewGroup without a background skips onDraw by default; without this call the shapes
        // would never be painted.
        this.setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // CLEAR wipes every pixel already drawn in this view's area, including any background, so
        // only the white shapes remain.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Example with width 400: the circle is centred at (200, 100) with radius 100, covering y
        // 0..200, while the rectangle begins at y 80, so the circle's lower part merges into the
        // rectangle's top edge.
        canvas.drawCircle(mWidth / 2, mWidth / 4, mWidth / 4, mPaint);
        RectF rect = new RectF(0, mWidth / 5, mWidth, mHeight);
        // Both corner radii are 20 dp converted to pixels for the current screen.
        canvas.drawRoundRect(rect, DeviceUtil.dip2px(20), DeviceUtil.dip2px(20), mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }
}
