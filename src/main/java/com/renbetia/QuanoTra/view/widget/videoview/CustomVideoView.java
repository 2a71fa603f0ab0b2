package com.renbetia.QuanoTra.view.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView for local files. Normally it keeps the video's aspect ratio; in full screen it takes
 * all the room its parent gives it.
 */
public class CustomVideoView extends VideoView {
    private boolean mFull = false;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFull(boolean full) {
        // Re-measures only when the mode actually changes.
        if (mFull != full) {
            mFull = full;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mFull) {
            // getDefaultSize(0, spec) takes the parent's size for EXACTLY and AT_MOST and 0 for
            // UNSPECIFIED; the picture is stretched to that box.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            // VideoView's own measure keeps the video's aspect ratio.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
