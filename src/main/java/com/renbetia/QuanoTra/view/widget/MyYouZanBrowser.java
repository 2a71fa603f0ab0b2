/*
 * Extends the YouzanBrowser web view to sort each scroll change into reaching the bottom, reaching
 * the top or ordinary scrolling. Each change goes to a single listener set through
 * setOnScrollChangeListener. Exactly one of its three callbacks fires per change. Every scroll
 * calls the listener, so one must be set before the page can scroll.
 */
package com.renbetia.QuanoTra.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youzan.androidsdk.basic.YouzanBrowser;

/**
 * 自定义的有赞浏览器，用于滚动监听
 */
public class MyYouZanBrowser extends YouzanBrowser {

    public MyYouZanBrowser(Context context) {
        super(context);
    }

    public MyYouZanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyYouZanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyYouZanBrowser(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyYouZanBrowser(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bottom test comes first and allows under one pixel of error. Example: content 1000
        // at scale 1.5 gives 1500, and with height 600 and scrollY 900 the difference is 0, so
        // onPageEnd fires. A page that exactly fits the view at scrollY 0 also counts as bottom,
        // not top.
        super.onScrollChanged(l, t, oldl, oldt);
        // webView.getContentHeight()表示内容高度，不是真正的WebView的高度
        // 而是WebView上下文档的高度，会随着网页的变化而变
        // webview.getScale()表示缩放比例
        // webView.getHeight() webView自身真正的高度
        // webView.getScrollY() webView滚动了多少像素
        if (Math.abs(getContentHeight()
                * getScale() - (getHeight()
                + getScrollY())) < 1) {
            // 到达底部
            mScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            // 到达顶端
            mScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            // All three callbacks receive the raw offsets unchanged; only the choice of callback
            // depends on position.
            mScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    public OnScrollChangeListener mScrollChangeListener;

    public void setOnScrollChangeListener(
            OnScrollChangeListener listener) {
        this.mScrollChangeListener = listener;
    }
}
