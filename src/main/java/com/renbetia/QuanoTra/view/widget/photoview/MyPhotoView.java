/*
 * A PhotoView that runs its usual touch handling but never reports a touch event as consumed.
 */
package com.renbetia.QuanoTra.view.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;

public class MyPhotoView extends PhotoView {
    public MyPhotoView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //处理事件，但不消费
        super.onTouchEvent(event);
        // Whatever the superclass returned, returning false tells the dispatching parent that this
        // view did not consume the event.
        return false;
    }

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyPhotoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
