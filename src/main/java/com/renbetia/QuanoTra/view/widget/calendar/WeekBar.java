/*
 * Draws a row of seven weekday labels, Sunday first, in equal-width columns, with the first and
 * last columns in the weekend colour. onMeasure chooses the size, and onDraw places each label
 * from the current width and measured height.
 */
package com.renbetia.QuanoTra.view.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.renbetia.QuanoTra.util.DeviceUtil;

public class WeekBar extends View {
    private final String TAG = "WeekBar";

    /**
     * Default size in dp, used when the parent gives an AT_MOST limit.
     */
    private int defaultMinDpWidth = 300;
    private int defaultMinDpHeight  = 28;
    private String[] weeksText = new String[] {"日", "一", "二", "三", "四", "五", "六"};
    private int columnSize = 7;
    private Paint textPaint = new TextPaint();

    /**
     * Converted with DeviceUtil.dip2px in onDraw, the same way as the default sizes.
     */
    private int textSpSize = 16;

    private int workdayColor = Color.BLACK;
    private int weekendColor = Color.RED;

    public WeekBar(Context context) {
        super(context);
        initView();
    }
    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public WeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Integer division leaves the remainder unused at the right: 1080 px gives 154 px columns
        // and 2 spare pixels.
        int columnWidth = width / columnSize;

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DeviceUtil.dip2px(textSpSize));

        for(int i = 0; i < columnSize; i++) {
            if((i == 0) || (i == (columnSize - 1))) {
                textPaint.setColor(weekendColor);
            }
            else {
                textPaint.setColor(workdayColor);
            }

            // Centres each label on its column: column 0 of 154 px is centred at 77, and the text
            // starts half its own width to the left of that.
            float x = (i + 0.5F) * columnWidth - 0.5F * textPaint.measureText(weeksText[i].toString());

            // Vertically center the text baseline within the measured height
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // The baseline sits so the space from font top to bottom is centred in the measured
            // height.
            int y = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top)/2 - fontMetricsInt.top;
            canvas.drawText(weeksText[i], x, y, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // AT_MOST uses the default dp size regardless of the limit; EXACTLY and UNSPECIFIED take
        // the spec size.
        if(widthMode == MeasureSpec.AT_MOST) {
            width = DeviceUtil.dip2px(defaultMinDpWidth);
        }
        else {
            width = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = DeviceUtil.dip2px(defaultMinDpHeight);
        } else {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }
}
