/*
 * A RelativeLayout whose height follows its width through a width:height ratio. The ratio is read
 * from the `ratio` XML attribute (0 when absent) or set with setRatio. When the size changes,
 * onSizeChanged derives the height, stores it in the layout params and the minimum height, and
 * requests a relayout. It then passes the size on to an optional JWSizeChangedListener. The
 * setters only record values, which apply at the next size change.
 */
package com.renbetia.jwopenui.ratioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renbetia.jwopenui.R;

/**
 * 按宽高比控制高度的RelativeLayout
 */
public class JWRatioRelativeLayout extends RelativeLayout {
    /**
     * Zero or a negative value disables the correction regardless of mRatioEnable.
     */
    private float mRatio;   // 指定的宽高比（宽:高）
    private JWSizeChangedListener mJWSizeChangedListener;   // JWSizeChangedListener
    private boolean mRatioEnable = true;    // 宽高比是否生效

    public JWRatioRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public JWRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JWRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {// 获取自定义属性
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JWRatioRelativeLayout);
            initCustomerAttribute(array);
            array.recycle();
        }
    }

    private void initCustomerAttribute(TypedArray array) {
        // 获取指定的宽高比
        mRatio = array.getFloat(R.styleable.JWRatioRelativeLayout_ratio, 0);

    }

    public JWSizeChangedListener getJWSizeChangedListener() {
        return mJWSizeChangedListener;
    }

    public float getRatio() {
        return mRatio;
    }

    public boolean isRatioEnable() {
        return mRatioEnable;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: w = 400 and mRatio = 16/9 gives (int) 225.0 = 225; any fraction is dropped by
        // the cast, never rounded.
        if (mRatioEnable && mRatio > 0) {
            // 根据指定的宽高比，计算View的正确的高
            int rightHeight = (int) (w / mRatio);

            // 检查View的高是否正确
            if (rightHeight != h) {
                // 更新View的高
                ViewGroup.LayoutParams lp = getLayoutParams();
                // If the view has no layout params yet, nothing is written and only the relayout
                // request is made.
                if (lp != null) {
                    lp.height = rightHeight;
                    // The minimum height is set too, so measuring cannot shrink the view below the
                    // computed height.
                    setMinimumHeight(rightHeight);
                }

                // 重新布局
                requestLayout();
            }
        }

        // The callback carries the uncorrected size; once the new height is applied, a later
        // onSizeChanged reports it.
        if (mJWSizeChangedListener != null) {
            mJWSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    // 设置JWSizeChangedListener
    public void setJWSizeChangedListener(JWSizeChangedListener jwSizeChangedListener) {
        mJWSizeChangedListener = jwSizeChangedListener;
    }

    // 设置宽高比
    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    // 设置宽高比是否生效
    public void setRatioEnable(boolean enable) {
        mRatioEnable = enable;
    }
}
