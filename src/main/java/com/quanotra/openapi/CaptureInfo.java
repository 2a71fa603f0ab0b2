package com.quanotra.openapi;

import com.google.gson.annotations.SerializedName;

/**
 * ClassName: CaptureInfo.java
 * Description: where the server put a snapshot taken by the device
 */
class CaptureInfo {

    /**
     * Gson fills this from the JSON key pic_url, not from the field name.
     */
    @SerializedName("pic_url")
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
