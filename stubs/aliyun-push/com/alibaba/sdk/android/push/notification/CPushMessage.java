// Stand-in for the Aliyun push SDK (not served): a pushed message.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {

    private String mContent;

    public CPushMessage() {
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
