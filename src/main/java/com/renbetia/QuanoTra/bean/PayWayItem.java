/*
 * Describes one payment option in a selectable list: an icon resource id, a label, a selected flag
 * and an int code. The single constructor sets all four fields. setSelected changes only this
 * item, and nothing here clears the flag on other items, so keeping a single choice selected is
 * left to the caller.
 */
package com.renbetia.QuanoTra.bean;

/**
 * @info 支付方式项
 **/

public class PayWayItem {
    private int mIconResId;
    private String mPayWay;
    private boolean mSelected;
    /**
     * The code is kept apart from the label, so the two can change independently.
     */
    private int mCode;

    public PayWayItem(int iconResId, String payWay, boolean selected, int code) {
        mIconResId = iconResId;
        mPayWay = payWay;
        mSelected = selected;
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getPayWay() {
        return mPayWay;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }

    public void setPayWay(String payWay) {
        mPayWay = payWay;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public String toString() {
        return "PayWayItem{" +
                "mIconResId=" + mIconResId +
                ", mPayWay='" + mPayWay + '\'' +
                ", mSelected=" + mSelected +
                ", mCode=" + mCode +
                '}';
    }
}
