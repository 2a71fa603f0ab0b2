/*
 * Callback told which share target was picked.
 */
package com.renbetia.jwopenui.sharedialogactivity;

public interface OnShareListener {
    enum ShareType {WECHAT, MOMENTS, QQ, QZONE, SINA}

    void onShare(ShareType shareType);
}
