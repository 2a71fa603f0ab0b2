/*
 * Shows three share entries that flip into view one after another. init hides all three layouts
 * and queues the first flip. Each flip reports its progress through interpolatedTime, which
 * reveals and enables the current entry as its flip begins and queues the next flip once the
 * current one is past halfway. Queued runnables and running animations are kept per index in two
 * arrays, and onDestroy clears both so nothing runs against a destroyed screen.
 */
package com.renbetia.jwopenui.sharedialogactivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renbetia.jwopenui.R;
import com.renbetia.jwopenui.anim.FlipAnimation;

public class JWShareAnimActivity extends ShareBaseActivity
        implements FlipAnimation.InterpolatedTimeListener {
    private Handler mMainHandler;

    private static final long ANIM_DELAYED_MS = 200;

    private static final int ANIM_TOTAL_NUM = 3;
    /**
     * There is one slot per entry: index 0 is WeChat, 1 is Moments and 2 is QQ. A slot holds a
     * runnable only while that runnable is queued on the handler.
     */
    private FlipAnimationRunnable[] mFlipAnimationRunnable = new FlipAnimationRunnable[ANIM_TOTAL_NUM];
    private FlipAnimation[] mFlipAnimations = new FlipAnimation[ANIM_TOTAL_NUM];
    /**
     * All three flips share this pivot, taken from the WeChat layout's size.
     */
    private float mCenterX = 0f, mCenterY = 0f;

    private LinearLayout mLayoutShareWechat;
    private Button mBtnShareWechat;
    private LinearLayout mLayoutShareMoments;
    private Button mBtnShareMoments;
    private LinearLayout mLayoutShareQq;
    private Button mBtnShareQq;

    /**
     * mAnimIndex is the entry whose flip drives the sequence; mAnimIndexShow is the last entry
     * made visible, or -1 before any is shown.
     */
    private int mAnimIndex = 0;
    private int mAnimIndexShow = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        // Queued runnables are removed before running animations are cancelled, so no queued flip
        // can start after the cancel.
        cancelAllFilp();
        cancelAnim();
        super.onDestroy();
    }

    private void cancelAllFilp() {
        if (mMainHandler != null) {
            for (int i = 0; i < ANIM_TOTAL_NUM; i++) {
                if (mFlipAnimationRunnable[i] != null) {
                    mMainHandler.removeCallbacks(mFlipAnimationRunnable[i]);
                    mFlipAnimationRunnable[i] = null;
                }
            }
        }
    }

    private void cancelAnim() {
        for (int i = 0; i < ANIM_TOTAL_NUM; i++) {
            if (mFlipAnimations[i] != null) {
                mFlipAnimations[i].cancel();
                mFlipAnimations[i] = null;
            }
        }
    }

    private void cancelFlip(int animIndex) {
        if (mMainHandler == null || mFlipAnimationRunnable[animIndex] == null) {
            return;
        }
        mMainHandler.removeCallbacks(mFlipAnimationRunnable[animIndex]);
        mFlipAnimationRunnable[animIndex] = null;
    }

    private void init() {
        mMainHandler = new Handler(getMainLooper());
        setContentView(R.layout.acitvity_share_anim);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        mLayoutShareWechat = findViewById(R.id.layout_share_wechat);
        mBtnShareWechat = findViewById(R.id.btn_share_wechat);
        mLayoutShareMoments = findViewById(R.id.layout_share_moments);
        mBtnShareMoments = findViewById(R.id.btn_share_moments);
        mLayoutShareQq = findViewById(R.id.layout_share_qq);
        mBtnShareQq = findViewById(R.id.btn_share_qq);

        // Entries start invisible, and their buttons have no click listener until interpolatedTime
        // reveals them.
        mLayoutShareWechat.setAlpha(0f);
        mLayoutShareMoments.setAlpha(0f);
        mLayoutShareQq.setAlpha(0f);
        startFlip(mAnimIndex);
    }

    private void startFlip(int animIndex) {
        if (mMainHandler != null) {
            cancelFlip(animIndex);
            mFlipAnimationRunnable[animIndex] = new FlipAnimationRunnable(animIndex);
            // The first flip waits 200 ms so the layout can be measured and the pivot is not zero.
            // Later flips are started from an animation callback and run on the next handler pass.
            if (animIndex == 0) {
                mMainHandler.postDelayed(mFlipAnimationRunnable[animIndex], ANIM_DELAYED_MS);
            } else {
                mMainHandler.post(mFlipAnimationRunnable[animIndex]);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_activity_push_alpha_out);
    }

    private class FlipAnimationRunnable implements Runnable {
        private int animIndex;

        private FlipAnimationRunnable(int animIndex) {
            this.animIndex = animIndex;
        }

        @Override
        public void run() {
            // The pivot is recomputed while either value is zero, since an unmeasured view reports
            // a width and height of zero.
            if (mCenterX == 0f || mCenterY == 0f) {
                mCenterX = mLayoutShareWechat.getWidth() * 0.5f;
                mCenterY = mLayoutShareWechat.getHeight() * 0.5f;
            }
            if (mFlipAnimations[animIndex] != null) {
                mFlipAnimations[animIndex].cancel();
            }
            FlipAnimation flipAnimation = new FlipAnimation(mCenterX, mCenterY, true);
            flipAnimation.setInterpolatedTimeListener(animIndex, JWShareAnimActivity.this);
            final int finalAnimIndex = animIndex;
            flipAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // release
                    mFlipAnimations[finalAnimIndex] = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Keeps each layout in its end pose after the flip instead of snapping back.
            flipAnimation.setFillAfter(true);
            switch (animIndex) {
                case 0:
                    mLayoutShareWechat.startAnimation(flipAnimation);
                    break;
                case 1:
                    mLayoutShareMoments.startAnimation(flipAnimation);
                    break;
                case 2:
                    mLayoutShareQq.startAnimation(flipAnimation);
                    break;
            }
            mFlipAnimations[animIndex] = flipAnimation;
            // The runnable has run, so its slot is cleared and cancelFlip finds nothing to remove.
            mFlipAnimationRunnable[animIndex] = null;
        }
    }

    @Override
    public void interpolatedTime(int animIndex, float interpolatedTime) {
        // Example: flip 0 reports 0.1, the second branch sets mAnimIndexShow to 0, and WeChat is
        // shown. When flip 0 passes 0.5, mAnimIndex becomes 1 and flip 1 is queued. Callbacks from
        // earlier flips then no longer match mAnimIndex and are ignored. At index 2 no further
        // flip is queued, so only the second branch runs.
        if ((mAnimIndex == animIndex) && (interpolatedTime > 0.5f) && (mAnimIndex < 2)) {
            startFlip(++mAnimIndex);
        } else if ((mAnimIndex == animIndex) && (interpolatedTime > 0f) && (mAnimIndex < ANIM_TOTAL_NUM)) {
            // This check makes each entry's reveal happen once, on its first qualifying callback.
            if (mAnimIndex > mAnimIndexShow) {
                mAnimIndexShow++;
                switch (mAnimIndexShow) {
                    case 0:
                        mLayoutShareWechat.setAlpha(1f);
                        mBtnShareWechat.setOnClickListener(this);
                        break;
                    case 1:
                        mLayoutShareMoments.setAlpha(1f);
                        mBtnShareMoments.setOnClickListener(this);
                        break;
                    case 2:
                        mLayoutShareQq.setAlpha(1f);
                        mBtnShareQq.setOnClickListener(this);
                        break;
                }
            }
        }
    }
}
