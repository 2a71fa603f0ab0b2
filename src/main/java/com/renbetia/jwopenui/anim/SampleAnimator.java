/*
 * Runs one-shot translation animations that either slide a view and then hide it, or show it and
 * then slide it, along X or Y. Each call builds a fresh ObjectAnimator on the translationX or
 * translationY property, wraps it in a new AnimatorSet and starts it at once. No animation state
 * is kept between calls, and only the listener changes the view's visibility.
 */
package com.renbetia.jwopenui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 页面动画 <br>
 */
public class SampleAnimator {

    private static final String TAG = "SampleAnimator";
    
    private static int DURATION_LONG = 200;
    private static int DURATION_SHORT = 250;
    
    public final static int DIRECTION_HORIZONTAL = 0;// 水平方向移动
    public final static int DIRECTION_VERTICAL = 1;// 竖直方向移动

    /**
     * 移动后隐藏
     * @param view 动画需要应用到的view
     * @param translationX {true:translationX;false:translationY}
     * @param offsetFrom 起始位置偏移量
     * @param offsetTo 结束位置偏移量
     * @param duration 动画时间
     */
    public static void translationAndHide(final View view, boolean translationX, float offsetFrom, float offsetTo,
            long duration) {
        // The boolean picks which property is animated. Offsets are in pixels from the view's
        // laid-out position, so 0 to -120 with translationX slides the view 120 pixels left.
        ObjectAnimator observableAnimatorProperty = ObjectAnimator
                .ofFloat(view, translationX ? "translationX" : "translationY", new float[] { offsetFrom, offsetTo });
        observableAnimatorProperty.setDuration(duration);
        observableAnimatorProperty.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // INVISIBLE rather than GONE keeps the view's space in the layout. onAnimationEnd
                // also runs if the animation is cancelled, so the view still ends up hidden.
                view.setVisibility(View.INVISIBLE);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(observableAnimatorProperty);
        animatorSet.start();
    }

    /**
     * 显示并移动
     * @param view 动画需要应用到的view
     * @param translationX {true:translationX;false:translationY}
     * @param offsetFrom 起始位置偏移量
     * @param offsetTo 结束位置偏移量
     * @param duration 动画时间
     */
    public static void translationAndShow(final View view, boolean translationX, float offsetFrom, float offsetTo,
            long duration) {
        ObjectAnimator observableAnimatorProperty = ObjectAnimator
                .ofFloat(view, translationX ? "translationX" : "translationY", new float[] { offsetFrom, offsetTo });
        observableAnimatorProperty.setDuration(duration);
        observableAnimatorProperty.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Setting visibility in onAnimationStart shows the view only when the slide
                // begins, with the view already placed at offsetFrom.
                view.setVisibility(View.VISIBLE);
            }

        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(observableAnimatorProperty);
        animatorSet.start();
    }

}
