/*
 * Callback that both ratio layouts invoke from onSizeChanged, passing the new and previous width
 * and height.
 */
package com.renbetia.jwopenui.ratioview;

/**
 * onSizeChanged监听接口
 */
public interface JWSizeChangedListener {
    void onSizeChanged(int w, int h, int oldw, int oldh);
}
