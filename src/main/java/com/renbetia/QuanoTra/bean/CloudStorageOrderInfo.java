package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Order string for an Alipay cloud plan purchase, handed to Alipay unchanged.
 */
public class CloudStorageOrderInfo {
    /**
     * Gson fills this from the key order_info, so the field can be renamed without changing the
     * JSON mapping.
     */
    @SerializedName(value = "order_info")
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    @Override
    public String toString() {
        return "CloudStorageOrderInfo{" +
                "orderInfo='" + orderInfo + '\'' +
                '}';
    }
}
