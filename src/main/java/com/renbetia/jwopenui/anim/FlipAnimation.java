package com.renbetia.jwopenui.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D flip of a view about the vertical axis through (centerX, centerY). Flipping in turns the view
 * from edge-on (90 degrees) to facing the viewer; flipping out turns it the other way, from facing
 * the viewer to edge-on. Every frame's interpolated time (0 to 1) is passed to the listener
 * together with the index given with it, so a caller can chain several flips.
 */
public class FlipAnimation extends Animation {
    private static final long DURATION_MS = 500;

    private final float mCenterX;
    private final float mCenterY;
    private final boolean mFlipIn;
    private Camera mCamera;

    private int mAnimIndex;
    private InterpolatedTimeListener mInterpolatedTimeListener;

    public interface InterpolatedTimeListener {
        void interpolatedTime(int animIndex, float interpolatedTime);
    }

    public FlipAnimation(float centerX, float centerY, boolean flipIn) {
        mCenterX = centerX;
        mCenterY = centerY;
        mFlipIn = flipIn;
        setDuration(DURATION_MS);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void setInterpolatedTimeListener(int animIndex, InterpolatedTimeListener listener) {
        mAnimIndex = animIndex;
        mInterpolatedTimeListener = listener;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // applyTransformation depends on this Camera, so initialize must have run first.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Called every frame before the transform, with the time already passed through the
        // interpolator.
        if (mInterpolatedTimeListener != null) {
            mInterpolatedTimeListener.interpolatedTime(mAnimIndex, interpolatedTime);
        }
        // Example: flipping in at time 0.5 gives 45 degrees and at 1 gives 0 (facing); flipping
        // out runs from 0 to 90.
        float degrees = mFlipIn ? 90f * (1f - interpolatedTime) : 90f * interpolatedTime;

        Matrix matrix = t.getMatrix();
        // save/restore keeps the rotations from piling up from one frame to the next.
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // rotate about the centre rather than the view's top-left corner
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
