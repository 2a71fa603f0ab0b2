/*
 * Draws a time span as a coloured band on a ring, with a label in the middle. onSizeChanged sets
 * the radius. onDraw fills a pie wedge for the span, covers its inside with a white disc so only
 * an outer band shows, then draws the text. The angles use the same start/sweep conversion as
 * SimpleTimeClock, fed by the strings given to setTime, and setEnable chooses the band colour. The
 * label text and its size come from layout attributes.
 */
package com.renbetia.QuanoTra.view.widget.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.renbetia.QuanoTra.R;

/**
 * 简单显示时间段
 */

public class SimpleWeekClock extends View {
    public static final String TAG = "SimpleTimeClock";

    /**
     * The ring's outer radius in pixels, set in onSizeChanged.
     */
    private float arcClock;
    /**
     * The pixels subtracted from half the shorter side to get the radius.
     */
    private float padding;
    private float arcToSize;  //弧线到最外面距离
    private boolean isEnable;  //默认disable状态

    private String mText;  //显示的字符
    private float mTextSize;  //字体大小

    /**
     * Times in "H:m" form; the defaults cover the whole day.
     */
    private String mStartTime;
    private String mEndTime;

    private Context mContext;

    public SimpleWeekClock(Context context) {
        super(context);
        arcClock = 0;
        padding = 20;
        arcToSize = 15;
        isEnable = false;
        mStartTime = "00:00";
        mEndTime = "24:00";
        initView(context, null);
    }

    public SimpleWeekClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcClock = 0;
        padding = 20;
        arcToSize = 15;
        isEnable = false;
        mStartTime = "00:00";
        mEndTime = "24:00";
        initView(context, attrs);
    }

    public SimpleWeekClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcClock = 0;
        padding = 20;
        arcToSize = 15;
        isEnable = false;
        mStartTime = "00:00";
        mEndTime = "24:00";
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        // The attributes are read by their position in the SimpleWeekClock styleable. With the
        // one-argument constructor attrs is null, so the text is null and the size falls back to
        // text_size_14. The TypedArray must be recycled once read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimpleWeekClock);
        mText = array.getString(0);
        mTextSize = array.getDimension(1,
                getResources().getDimension(R.dimen.text_size_14));
        array.recycle();
    }

    /**
     * 得到开始时间的角度
     *
     * @param time 格式00:00，拆分为时和分计算
     * @return
     */
    private float getStartTimeAngle(String time) {
        // −90 puts 00:00 at 12 o'clock. Each hour adds 15°, and any non-zero minute adds 7.5°, so
        // "18:45" gives −90 + 270 + 7.5 = 187.5.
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
        // The sweep runs clockwise from the stored start to endTime and wraps past midnight:
        // 20:00–02:00 gives start 300 and end 30, so the sweep is 360 − 270 = 90.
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, a 300 × 200 view gives 100 − 20 = 80 px.
        if (w >= h) {
            arcClock = h / 2 - padding;
        } else {
            arcClock = w / 2 - padding;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //画一个弧，可用时蓝色，不可用时灰色
        Paint arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        if (isEnable) {
            arcPaint.setColor(getResources().getColor(R.color.color0286ff));
        } else {
            arcPaint.setColor(getResources().getColor(R.color.colordddddd));
        }
        arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The bounds are the full ring centred in the view, and useCenter true fills a wedge from
        // the centre.
        canvas.drawArc(new RectF(getWidth() / 2 - arcClock, getHeight() / 2 - arcClock,
                getWidth() / 2 + arcClock, getHeight() / 2 + arcClock),
                getStartTimeAngle(mStartTime), getEndTimeAngle(mEndTime), true, arcPaint);

        // This must come after the wedge. The disc is arcToSize px smaller in radius and covers
        // the wedge's inner part, leaving a band that wide visible.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.colorWhite));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, arcClock - arcToSize, paint);

        //画文字
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff000000);
        textPaint.setTextSize(mTextSize);
        textPaint.setStyle(Paint.Style.FILL);
        // The text is roughly centred using the text size alone, which fits short labels; a null
        // text from the attributes is skipped.
        if (mText != null) {
            canvas.drawText(mText, getWidth() / 2 - mTextSize / 2f,
                    getHeight() / 2 + mTextSize / 3f, textPaint);
        }
    }


    //设置是否可用状态
    public void setEnable(boolean enable) {
        // This only stores the flag; the colour changes when the view is next redrawn.
        this.isEnable = enable;
    }

    /**
     * 设置时间
     *
     * @param startTime
     * @param endTime
     */
    public void setTime(String startTime, String endTime) {
        // If either time is null, nothing is stored and nothing is redrawn.
        if (startTime != null && endTime != null) {
            mStartTime = startTime;
            mEndTime = endTime;
            invalidate();
        }
    }
}
