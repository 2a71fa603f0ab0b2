/*
 * Draws a 24-hour dial: an outer ring, a centre dot, one tick per degree, hour labels, and a
 * filled wedge for a start–end time span. onSizeChanged sets the radius that onDraw and drawText
 * read. setTime stores the span as "H:m" strings and redraws. getStartTimeAngle turns a time into
 * a canvas angle, and getEndTimeAngle turns the span into a sweep. setCanEditer chooses the wedge
 * colour used on the next draw.
 */
package com.renbetia.QuanoTra.view.widget.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.renbetia.QuanoTra.R;

/**
 * 用来显示时间的圆
 */

public class SimpleTimeClock extends View {
    public static final String TAG = "SimpleTimeClock";

    /**
     * The dial radius in pixels, set in onSizeChanged; it stays 0 until the first layout.
     */
    private float arcClock;
    /**
     * The pixels subtracted from half the shorter side to get the radius.
     */
    private float padding;

    private String mStartTime;//起始时间
    private String mEndTime;//结束时间

    private Context mContext;
    /**
     * Tick lengths in pixels, measured inward from the ring.
     */
    private int line1 = 25; //大格子
    private int line2 = 16; //轮廓变细
    private int line3 = 9; //小格子

    private Paint mPaint;
    private boolean isCanEditer;//是否具备可编辑状态，如果不是可编辑将显示不同的颜色和效果

    public SimpleTimeClock(Context context) {
        super(context);
        arcClock = 0;
        padding = 200;
        mStartTime = "00:00";
        mEndTime = "24:00";
        isCanEditer = false;
        initView(context);
    }

    public SimpleTimeClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcClock = 0;
        padding = 200;
        mStartTime = "00:00";
        mEndTime = "24:00";
        isCanEditer = false;
        initView(context);
    }

    public SimpleTimeClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcClock = 0;
        padding = 200;
        mStartTime = "00:00";
        mEndTime = "24:00";
        isCanEditer = false;
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xff000000);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(0);
    }

    /**
     * 绘制文字
     *
     * @param canvas
     * @param degrees
     * @param text
     * @param paint
     */
    private void drawText(Canvas canvas, int degrees, String text, Paint paint) {
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        // Turn, move outward toward the top by arcClock − 50, then turn back so the label sits on
        // its radius but stays upright. The last three calls undo this, so every label starts from
        // the centred canvas.
        canvas.rotate(degrees);
        canvas.translate(0, 50 - arcClock);
        canvas.rotate(-degrees);
        // Offsetting by half the measured bounds centres the text on that point.
        canvas.drawText(text, -bound.width() / 2, bound.height() / 2, paint);
        canvas.rotate(degrees);
        canvas.translate(0, arcClock - 50);
        canvas.rotate(-degrees);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The radius follows the shorter side: 1080 × 1200 gives 540 − 200 = 340 px.
        if (w >= h) {
            arcClock = h / 2 - padding;
        } else {
            arcClock = w / 2 - padding;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint mmPaint = new Paint();
        mmPaint.setAntiAlias(true);
        mmPaint.setColor(0xff000000);
        mmPaint.setStyle(Paint.Style.STROKE);
        mmPaint.setStrokeWidth(2);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, arcClock, mmPaint);

        mmPaint = new Paint();
        mmPaint.setAntiAlias(true);
        mmPaint.setColor(0xff000000);
        mmPaint.setStyle(Paint.Style.STROKE);
        mmPaint.setStrokeWidth(5);
        canvas.drawPoint(getWidth() / 2, getHeight() / 2, mmPaint);

        mmPaint = new Paint();
        mmPaint.setAntiAlias(true);
        mmPaint.setColor(0xff000000);
        mmPaint.setStyle(Paint.Style.STROKE);
        mmPaint.setStrokeWidth(1);
        // From here on the origin is the view centre; the labels and the arc below depend on it.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // Each tick runs along +x from the radius minus its length out to the ring, then the
        // canvas turns 1°. The 360 turns bring the rotation back to zero but keep the translation.
        // Every 15th degree, one hour on a 24-hour dial, gets the long tick.
        for (int i = 0; i < 360; i++) {
            if (i % 15 == 0) {
                canvas.drawLine(arcClock - line1, 0, arcClock, 0, mmPaint);
            } else {
                canvas.drawLine(arcClock - line3, 0, arcClock, 0, mmPaint);
            }
            canvas.rotate(1);
        }

        mmPaint = new Paint();
        mmPaint.setAntiAlias(true);
        mmPaint.setColor(0xff000000);
        mmPaint.setTextSize(25);
        mmPaint.setStyle(Paint.Style.FILL);
        // Labels sit at 15° steps clockwise from 12 o'clock; position 0 shows "24" instead of "0".
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                drawText(canvas, i * 15, "24", mmPaint);
            } else {
                drawText(canvas, i * 15, i + "", mmPaint);
            }
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if(isCanEditer) {
            paint.setColor(getResources().getColor(R.color.color0286ff));
        } else {
            paint.setColor(getResources().getColor(R.color.colordddddd));
        }

        // The wedge bounds are the dial inset by 90 px on each side around the centred origin.
        // useCenter true closes the arc into a pie slice from the centre.
        canvas.drawArc(new RectF(-arcClock + 90,
                -arcClock + 90, -(-arcClock + 90), -(-arcClock + 90)),
                getStartTimeAngle(mStartTime), getEndTimeAngle(mEndTime), true, paint);
    }

    /**
     * 得到开始时间的角度
     *
     * @param time 格式00:00，拆分为时和分计算
     * @return
     */
    private float getStartTimeAngle(String time) {
        // Canvas angles start at 3 o'clock and grow clockwise, so −90 puts 00:00 at 12 o'clock.
        // Each hour adds 15°, and any non-zero minute adds only 7.5°: "08:30" and "08:10" both
        // give −90 + 120 + 7.5 = 37.5. A string with no colon, or with non-numeric parts, throws.
        float resultAngle = -90.0f;
        String[] strs = time.split(":");
        int hour = Integer.parseInt(strs[0]);
        int min = Integer.parseInt(strs[1]);
        resultAngle += (hour * 2) * 7.50f + (min == 0 ? 0 : 7.50f);
        Log.e("getStartTime", "resultAngle:" + resultAngle);
        return resultAngle;
    }

    /**
     * 得到结束时间的角度
     *
     * @param endTime
     * @return
     */
    private float getEndTimeAngle(String endTime) {
        // Both angles are shifted so 12 o'clock is 0, and the sweep is the clockwise distance from
        // start to end. Across midnight, 22:00–06:00 gives start 330 and end 90, so the sweep is
        // 360 − 240 = 120. "00:00"–"24:00" sweeps 360, and equal times sweep 0.
        float moveAngle = 0;
        float startAngle = getStartTimeAngle(mStartTime) + 90; //以12点钟方向为参考点
        float endAngle = getStartTimeAngle(endTime) + 90;  //以12点钟方向为参考点
        if (endAngle < startAngle) { //终点角小于起点角，则是跨零点的
            moveAngle = 360.0f - (startAngle - endAngle);
        } else {
            moveAngle = endAngle - startAngle;
        }
        Log.e("SimpleTimeClock", "moveAngle:" + moveAngle);
        return moveAngle;
    }


    //设置可编辑状态
    public void setCanEditer(boolean canEditer) {
        // This only stores the flag; the colour changes when the view is next redrawn.
        isCanEditer = canEditer;
    }

    /**
     * 设置时间
     * @param startTime
     * @param endTime
     */
    public void setTime(String startTime, String endTime) {
        // If either time is null, nothing is stored and nothing is redrawn.
        if(startTime != null && endTime != null) {
            mStartTime = startTime;
            mEndTime = endTime;
            invalidate();
        }
    }
}
