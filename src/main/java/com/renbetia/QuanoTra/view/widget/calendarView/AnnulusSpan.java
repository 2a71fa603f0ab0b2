/*
 * Draws a thin outlined circle behind a line of text, sized from the line height, for use as a
 * span on calendar day cells.
 */
package com.renbetia.QuanoTra.view.widget.calendarView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.renbetia.QuanoTra.util.DeviceUtil;

/**
 * 用来画日历上的红色圆环
 */

public class AnnulusSpan implements LineBackgroundSpan {
    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lnum) {
        // A new paint is made on each draw, so the text paint passed in is left unchanged; the
        // stroke width is 1 dp converted to pixels.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        int strokeWidth = DeviceUtil.dip2px(1.0f);
        p.setColor(Color.parseColor("#F81D38"));
        p.setStrokeWidth(strokeWidth);

        // The radius is 0.6 of the line height, so a 50 px line gives a 30 px ring that reaches a
        // little past the line's top and bottom.
        canvas.drawCircle((right - left) / 2, (bottom - top) / 2, (float) ((bottom - top) * 0.6), p);
    }
}
