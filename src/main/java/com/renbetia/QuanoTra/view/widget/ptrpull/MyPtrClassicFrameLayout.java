/*
 * Extends a pull-to-refresh frame layout with a direction check on each gesture's first movement.
 * If the finger went down near the top and the first move is mostly horizontal, the rest of the
 * gesture bypasses the pull handling. The down position and the chosen direction are kept in
 * fields from ACTION_DOWN through ACTION_UP.
 */
package com.renbetia.QuanoTra.view.widget.ptrpull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renbetia.QuanoTra.util.DeviceUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyPtrClassicFrameLayout extends PtrClassicFrameLayout {
    private static final String TAG = "MyPtrClassicFrameLayout";

    public MyPtrClassicFrameLayout(Context context) {
        super(context);
    }

    /**
     * Decided at most once per gesture and reset to UNKNOW only on down and up.
     */
    private Direction mDirection = Direction.UNKNOW;
    private float mDownX;
    private float mDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_UP:
                mDirection = Direction.UNKNOW;
                break;
            case MotionEvent.ACTION_DOWN:
                mDirection = Direction.UNKNOW;
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal drags that start below the top 70dp skip the pull-to-refresh handling
                if (!(mDownY >= DeviceUtil.dip2px(70f))) {
                    if (mDirection == Direction.UNKNOW) {
                        float tempX = ev.getX();
                        float tempY = ev.getY();
                        float distanceX = Math.abs(tempX - mDownX);
                        float distanceY = Math.abs(tempY - mDownY);

                        // Under 1px of movement on both axes, no direction is chosen; the event
                        // goes through normal dispatch, and the next move tries again.
                        if (distanceX >= 1 || distanceY >= 1) {
                            // For example, dx=5 and dy=2 give 0.4, which is horizontal; dx=0 with
                            // dy>=1 divides to infinity, which is vertical.
                            if (distanceY / distanceX < 1) {
                                mDirection = Direction.HORIZON;
                            } else {
                                mDirection = Direction.VERTICAL;
                            }
                        } else {
                            return super.dispatchTouchEvent(ev);
                        }
                    }
                    if (mDirection == Direction.HORIZON) {
                        // Horizontal gestures are routed through dispatchTouchEventSupper instead
                        // of the pull-to-refresh dispatch, so a sideways swipe does not start a
                        // pull.
                        return dispatchTouchEventSupper(ev);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    enum Direction {
        UNKNOW, HORIZON, VERTICAL
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
