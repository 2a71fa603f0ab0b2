package com.renbetia.jwopenui.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Turns pinch and drag gestures on a view into a zoomed region of its picture: a scale factor
 * (1 = whole picture) and the left/top edge of the region shown, as fractions of the picture
 * (0 to 1 - 1 / scale). The view itself is not changed; its size only measures the gestures.
 * Every change runs the Runnable given at creation.
 */
public class JWDefaultScaleFilter {
    private static final float MAX_SCALE_FACTOR = 4.0f;
    private static final int INVALID_POINTER_ID = -1;

    private final ScaleGestureDetector mScaleGestureDetector;
    private final Runnable mOnChanged;
    private View mView;
    private float mScaleFactor = 1.0f;
    private float mLeftPercent;
    private float mTopPercent;
    /**
     * A pointer id rather than an index, because indices shift as fingers go down and up.
     */
    private int mActivePointerId = INVALID_POINTER_ID;
    private float mLastX;
    private float mLastY;
    private boolean mChanged;

    public JWDefaultScaleFilter(Context context, Runnable onChanged) {
        mOnChanged = onChanged;
        mScaleGestureDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        // Double tap is left to the screens (it resets the zoom there), so no double-tap zoom.
        mScaleGestureDetector.setQuickScaleEnabled(false);
    }

    /**
     * The view whose gestures are measured.
     */
    public void setView(View view) {
        mView = view;
    }

    /**
     * Back to the whole picture; the Runnable is not run.
     */
    public void reset() {
        mScaleFactor = 1.0f;
        mLeftPercent = 0;
        mTopPercent = 0;
        mActivePointerId = INVALID_POINTER_ID;
    }

    /**
     * Feeds a touch event of the view.
     *
     * @return whether the event changed the region (the Runnable has then run)
     */
    public boolean isChanged(MotionEvent event) {
        // Cleared per event, so the result covers this event only.
        mChanged = false;
        // The detector is fed first, so isInProgress below already reflects this event.
        mScaleGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(mActivePointerId);
                if (index >= 0) {
                    float x = event.getX(index);
                    float y = event.getY(index);
                    // A pinch's movement must not also pan the picture, so only a single finger
                    // outside a scale gesture drags.
                    if (!mScaleGestureDetector.isInProgress() && event.getPointerCount() == 1) {
                        drag(x - mLastX, y - mLastY);
                    }
                    // Updated even when not dragging, so a later drag starts without a jump.
                    mLastX = x;
                    mLastY = y;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, the drag goes on with another one.
                int index = event.getActionIndex();
                if (event.getPointerId(index) == mActivePointerId) {
                    // A pointer-up means at least two fingers are down, so index 1 exists when
                    // index 0 lifts.
                    int newIndex = index == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastX = event.getX(newIndex);
                    mLastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        if (mChanged && mOnChanged != null) {
            mOnChanged.run();
        }
        return mChanged;
    }

    public float getLeftPercent() {
        return mLeftPercent;
    }

    public float getTopPercent() {
        return mTopPercent;
    }

    public float getScaleFactor() {
        return mScaleFactor;
    }

    /**
     * Scales about the focus point, which keeps showing the same spot of the picture.
     */
    private void zoom(float factor, float focusX, float focusY) {
        if (!hasSize()) {
            return;
        }
        // Clamped to 1..4; once at a limit, a further pinch that way changes nothing and reports
        // no change.
        float scale = clamp(mScaleFactor * factor, 1.0f, MAX_SCALE_FACTOR);
        if (scale == mScaleFactor) {
            return;
        }
        float fx = focusX / mView.getWidth();
        float fy = focusY / mView.getHeight();
        // The picture point under the focus, as a fraction of the picture.
        float px = mLeftPercent + fx / mScaleFactor;
        float py = mTopPercent + fy / mScaleFactor;
        mScaleFactor = scale;
        // The region is 1/scale wide, so clamping its left edge to 1 - 1/scale keeps it inside the
        // picture.
        mLeftPercent = clamp(px - fx / scale, 0, 1 - 1 / scale);
        mTopPercent = clamp(py - fy / scale, 0, 1 - 1 / scale);
        mChanged = true;
    }

    /**
     * Moves the region with the finger; only a zoomed picture can move.
     */
    private void drag(float dx, float dy) {
        if (mScaleFactor <= 1.0f || !hasSize()) {
            return;
        }
        // Example: at scale 2, a finger moving the whole view width shifts the region by half the
        // picture; the minus makes the picture follow the finger.
        float left = clamp(mLeftPercent - dx / mView.getWidth() / mScaleFactor, 0, 1 - 1 / mScaleFactor);
        float top = clamp(mTopPercent - dy / mView.getHeight() / mScaleFactor, 0, 1 - 1 / mScaleFactor);
        if (left != mLeftPercent || top != mTopPercent) {
            mLeftPercent = left;
            mTopPercent = top;
            mChanged = true;
        }
    }

    /**
     * Width and height are 0 before layout; this check keeps the divisions in zoom and drag from
     * dividing by zero.
     */
    private boolean hasSize() {
        return mView != null && mView.getWidth() > 0 && mView.getHeight() > 0;
    }

    private static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }
}
