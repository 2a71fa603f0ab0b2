/*
 * One row of the operation log. The constructor takes all five display strings at once, and the
 * getters return them unchanged.
 */
package com.renbetia.QuanoTra.bean;

/**
 * One row of the operation log list, already formatted for display.
 */
public class OperationLogItem {
    private String mDate;
    private String mTime;
    private String mOperation;
    private String mContent;
    private String mAddress;

    /**
     * The arguments must come in the order date, time, operation, content, address. Swapping two
     * of them still compiles.
     */
    public OperationLogItem(String date, String time, String operation, String content, String address) {
        mDate = date;
        mTime = time;
        mOperation = operation;
        mContent = content;
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getContent() {
        return mContent;
    }

    public String getDate() {
        return mDate;
    }

    public String getOperation() {
        return mOperation;
    }

    public String getTime() {
        return mTime;
    }
}
