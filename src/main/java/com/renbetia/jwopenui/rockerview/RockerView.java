/*
 * A joystick view. A full-size inner RelativeLayout holds a centered ImageView knob, and dragging
 * the knob moves the inner layout by rewriting its margins. Touches on the knob run down, then
 * move, then up or cancel. mCircular is created on down and cleared on release, and serves as the
 * flag for a drag in progress. While it is set, finger offsets from the down point are damped by
 * mDamp and clamped by Circular to mRockerRangePx. The listener receives start, move (angle,
 * intensity) and end callbacks. The margins saved on down put the knob back on release.
 */
package com.renbetia.jwopenui.rockerview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renbetia.jwopenui.R;

/**
 * RockerView
 */
public class RockerView extends RelativeLayout implements View.OnTouchListener
{
    /**
     * Defaults are given in dp and converted to pixels with dip2px when no attribute supplies a
     * size.
     */
    private final static int DEFAULT_ROCKER_RANGE_DP = 40;
    private final static int DEFAULT_ROCKER_WIDTH_DP = 60;
    private final static int DEFAULT_ROCKER_HEIGHT_DP = 60;

    private OnRockListener mOnRockListener;
    private RelativeLayout mLayout;
    private ImageView mImageView;
    private Drawable mRockerResource = null;
    private int mRockerRangePx;  // RockerView摇杆有效区大小，超出有效区时以有效区边界为准，单位：像素
    private int mRockerWidthPx;  // RockerView摇杆宽度，单位：像素
    private int mRockerHeightPx; // RockerView摇杆高度，单位：像素

    /**
     * Raw screen coordinates are stored because the knob itself moves during the drag; coordinates
     * relative to the view would shift under the finger.
     */
    private float mLastX; // 上次ACTION_DOWN的x坐标
    private float mLastY;
    /**
     * Margins of mLayout saved at down; each move adds the offset to them, and release restores
     * them.
     */
    private int mLeft; // 一级布局上下左右margin
    private int mTop;
    private int mRight;
    private int mBottom;

    private Circular mCircular;
    /**
     * The finger offset is multiplied by (1 − mDamp), so a 100 px drag moves the knob 50 px.
     */
    private float mDamp = 0.5f; // 阻尼系数

    public RockerView(Context context)
    {
        super(context);
        init(context, null);
    }

    public RockerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Each dispatched event tells the parent it may intercept, so a scrolling parent can still
        // take over the gesture.
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if (view == mImageView)
        {
            switch (motionEvent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // 处理触摸事件
                    handleDownEvent(motionEvent);
                    break;

                case MotionEvent.ACTION_MOVE:
                    handleMoveEvent(motionEvent);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handleCancelEvent(motionEvent);
                    break;

                default:
                    break;
            }
        }

        // Every event is reported as consumed; the listener is attached only to mImageView, so
        // only knob touches arrive here.
        return true;
    }

    public void setOnRockListener(OnRockListener onRockListener)
    {
        mOnRockListener = onRockListener;
    }

    private int dip2px(float dpValue)
    {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system display density and adds 0.5 to round; at density 2.0, 40 dp becomes 80
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    // 处理事件cancel，摇杆回到初始状态
    private void handleCancelEvent(MotionEvent motionEvent)
    {
        // Acts only while a drag is active, so onRockEnd fires at most once per onRockStart, even
        // if both UP and CANCEL arrive.
        if (mCircular != null)
        {
            // 摇杆回到初始状态
            RelativeLayout.LayoutParams params = (LayoutParams) mLayout.getLayoutParams();
            params.setMargins(mLeft, mTop, mRight, mBottom);
            mLayout.requestLayout();

            // 清空mCircular对象，下次触摸事件为ACTION_DOWN时再实例化
            mCircular = null;

            if (mOnRockListener != null)
            {
                mOnRockListener.onRockEnd(this);
            }
        }
    }

    // 处理事件down
    private void handleDownEvent(MotionEvent motionEvent)
    {
        // A down event during an active drag is ignored, so the saved origin and margins are not
        // overwritten.
        if (mCircular == null)
        {
            // 记录上次ACTION_DOWN的位置
            mLastX = motionEvent.getRawX();
            mLastY = motionEvent.getRawY();

            // 记录上次ACTION_DOWN时摇杆的位置，即一级布局的margin
            LayoutParams params = (LayoutParams) mLayout.getLayoutParams();
            mLeft = params.leftMargin;
            mRight = params.rightMargin;
            mTop = params.topMargin;
            mBottom = params.bottomMargin;

            // 实例化一个Circular对象，用于计算触摸是否超出有效区，并在有效区内计算摇杆的位置
            mCircular = new Circular(new Point(0, 0), mRockerRangePx);
            if (mOnRockListener != null)
            {
                mOnRockListener.onRockStart(this);
            }
        }
    }

    // 处理事件move，计算摇杆位置，通知监听器摇杆状态变化
    private void handleMoveEvent(MotionEvent motionEvent)
    {
        if (mCircular != null)
        {
            // 计算当前触摸位置距离上次ACTION_DOWN时触摸位置的偏移量
            int offsetX = Math.round((motionEvent.getRawX() - mLastX) * (1 - mDamp));
            int offsetY = Math.round((motionEvent.getRawY() - mLastY) * (1 - mDamp));

            // 计算摇杆位置
            Circular.Position position = mCircular.calculatePosition(new Point(offsetX, offsetY));

            // 修改摇杆位置，即修改一级布局的margin
            Point point = position.getPoint();
            if (point != null)
            {
                RelativeLayout.LayoutParams params = (LayoutParams) mLayout.getLayoutParams();
                // Adding point.x to the left margin and subtracting it from the right shifts the
                // full-size layout, and so the centered knob, without changing its size.
                params.setMargins(mLeft + point.x, mTop + point.y, mRight - point.x, mBottom - point.y);
                mLayout.requestLayout();
            }

            if (mOnRockListener != null)
            {
                // The degree runs from 0 to 360 with 90 pointing up on screen; intensity is 1 once
                // the damped offset reaches the range.
                mOnRockListener.onRockMove(this, position.getDegree(), position.getIntensity());
            }
        }
    }

    private void init(Context context, AttributeSet attrs)
    {
        // 获取自定义属性; without attrs they are read from the theme alone, so the defaults apply
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RockerView);
        initCustomerAttribute(array);
        array.recycle();

        initView(context);
    }

    private void initCustomerAttribute(TypedArray array)
    {
        // A missing drawable or size attribute falls back to the default.
        mRockerResource = array.getDrawable(R.styleable.RockerView_rocker_src);
        if (mRockerResource == null)
        {
            // Without a rocker_src attribute, the library's own rocker drawable is used.
            mRockerResource = getResources().getDrawable(R.drawable.rocker);
        }

        mRockerRangePx = (int)array.getDimension(R.styleable.RockerView_rocket_range, dip2px(DEFAULT_ROCKER_RANGE_DP));
        // Only negative sizes fall back to the default; a zero value is kept.
        if (mRockerRangePx < 0)
        {
            mRockerRangePx = dip2px(DEFAULT_ROCKER_RANGE_DP);
        }

        mRockerWidthPx = (int)array.getDimension(R.styleable.RockerView_rocket_width, dip2px(DEFAULT_ROCKER_WIDTH_DP));
        if (mRockerWidthPx < 0)
        {
            mRockerWidthPx = dip2px(DEFAULT_ROCKER_WIDTH_DP);
        }

        mRockerHeightPx = (int)array.getDimension(R.styleable.RockerView_rocket_height, dip2px(DEFAULT_ROCKER_HEIGHT_DP));
        if (mRockerHeightPx < 0)
        {
            mRockerHeightPx = dip2px(DEFAULT_ROCKER_HEIGHT_DP);
        }
    }

    private void initView(Context context)
    {
        // 添加一级布局
        mLayout = new RelativeLayout(context);
        mLayout.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout.setLayoutParams(params);
        // mLayout fills the RockerView, and its margins, not the ImageView's params, are what
        // change while dragging.
        addView(mLayout);

        // 添加一级布局中的ImageView
        mImageView = new ImageView(context);
        if (mRockerResource != null)
        {
            mImageView.setImageDrawable(mRockerResource);
        }
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams params1 = new LayoutParams(mRockerWidthPx, mRockerHeightPx);
        // The knob stays centered in mLayout, so moving mLayout's margins carries the knob with
        // it.
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImageView.setLayoutParams(params1);
        // Only touches that start on the knob image reach onTouch and can begin a drag.
        mImageView.setOnTouchListener(this);
        mImageView.setClickable(true);
        mLayout.addView(mImageView);
    }

    /**
     * Called once on down, once per move event with the current angle and intensity, and once on
     * up or cancel.
     */
    public interface OnRockListener
    {
        void onRockStart(RockerView view);
        void onRockMove(RockerView view, double degree, double intensity);
        void onRockEnd(RockerView view);
    }
}
