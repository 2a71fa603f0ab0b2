/*
 * Draws a solid filled circle behind a line of text, sized from the line height, to highlight a
 * calendar day.
 */
package com.renbetia.QuanoTra.view.widget.calendarView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * 用来画日历上实心的红色圆
 */

public class CircleBackGroundSpan implements LineBackgroundSpan {
    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lnum) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.parseColor("#F81D38"));
        // Integer maths: a 50 px line gives 100 / 3 = 33 px, more than half the height, so the
        // disc extends past the line.
        int raidus = (bottom - top) * 2 / 3;
        canvas.drawCircle((right - left) / 2, (bottom - top) / 2, raidus, p);
    }
}
