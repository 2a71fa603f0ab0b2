/*
 * Read-only WeChat prepay order. With no SerializedName here, each field binds to the JSON key of
 * the same name. Only getters expose the fields.
 */
package com.renbetia.QuanoTra.bean;

/**
 * WeChat prepay order; the field names are the JSON keys, copied into the WeChat PayReq.
 */
public class OrderInfo {
    private String appid;
    private String mch_id;
    private String nonce_str;
    private String prepay_id;
    private String sign;
    /**
     * Kept as a String rather than a number, so the value passes on exactly as received.
     */
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // Prints every field, sign included, each in quotes, with unset fields shown as null.
        return "OrderInfo{" +
                "appid='" + appid + '\'' +
                ", mch_id='" + mch_id + '\'' +
                ", nonce_str='" + nonce_str + '\'' +
                ", prepay_id='" + prepay_id + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
