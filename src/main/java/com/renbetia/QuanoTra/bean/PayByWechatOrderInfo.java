package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat cloud plan purchase: the order the WeChat app is asked to pay.
 */
public class PayByWechatOrderInfo {
    /**
     * A nested object here, not a string as in CloudStorageOrderInfo; null when the key is absent.
     */
    @SerializedName(value = "order_info")
    private OrderInfo orderInfo;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    @Override
    public String toString() {
        return "PayByWechatOrderInfo{" +
                "orderInfo=" + orderInfo +
                '}';
    }
}
