// Stand-in for androidx percentlayout (not served on Maven Central): turns a child's percent sizes and margins into pixels.
package androidx.percentlayout.widget;

import android.view.View;
import android.view.ViewGroup;

public class PercentLayoutHelper {
    private final ViewGroup mHost;

    PercentLayoutHelper(ViewGroup host) {
        mHost = host;
    }

    /**
     * Called before the host measures: each child's percents become pixel sizes and margins of
     * the host's room inside its padding.
     */
    void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec) - mHost.getPaddingLeft() - mHost.getPaddingRight();
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec) - mHost.getPaddingTop() - mHost.getPaddingBottom();
        for (int i = 0; i < mHost.getChildCount(); i++) {
            View child = mHost.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof PercentRelativeLayout.LayoutParams) {
                PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) params;
                lp.getPercentLayoutInfo().fillMarginLayoutParams(child, lp, widthHint, heightHint);
            }
        }
    }

    /**
     * Fractions of the parent (0.5f is half of it). A negative value means unset: that size or
     * margin is left as the layout params hold it.
     */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;

        PercentLayoutInfo() {
        }

        /**
         * The view is ignored here; androidx uses it to resolve start and end margins by layout
         * direction, which this stub lacks.
         */
        public void fillMarginLayoutParams(View view, ViewGroup.MarginLayoutParams params, int widthHint, int heightHint) {
            fillMarginLayoutParams(params, widthHint, heightHint);
        }

        public void fillMarginLayoutParams(ViewGroup.MarginLayoutParams params, int widthHint, int heightHint) {
            if (widthPercent >= 0) {
                params.width = Math.round(widthHint * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(heightHint * heightPercent);
            }
            if (leftMarginPercent >= 0) {
                params.leftMargin = Math.round(widthHint * leftMarginPercent);
            }
            if (topMarginPercent >= 0) {
                params.topMargin = Math.round(heightHint * topMarginPercent);
            }
            if (rightMarginPercent >= 0) {
                params.rightMargin = Math.round(widthHint * rightMarginPercent);
            }
        }
    }
}
