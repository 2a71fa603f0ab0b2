/*
 * Holds the outcome of one media player operation on a stream as a status code, a general info
 * string and an extra memo string, all of which can be changed through setters after construction.
 */
package com.renbetia.media;

/**
 * MediaPlayer对流的操作结果表示类
 */
public class JWMediaPlayerResult {

    /**
     * These are the two status codes named for mResultStatus, but the constructor and
     * setResultStatus take any int without checking it.
     */
    public static final int RESULT_STATUS_FAILED = -1;
    public static final int RESULT_STATUS_SUCCESS = 0;

    /**
     * 0 成功，-1 失败
     */
    private int mResultStatus;
    /**
     * 操作结果公共信息
     */
    private String mResultInfo;
    /**
     * 附带其他信息
     */
    private String mMemo;

    public JWMediaPlayerResult(int resultStatus, String resultInfo, String memo) {
        this.mResultStatus = resultStatus;
        this.mResultInfo = resultInfo;
        this.mMemo = memo;
    }

    /**
     * 获取memo信息
     */
    public String getMemo() {
        return mMemo;
    }

    /**
     * 获取操作结果信息
     */
    public String getResultInfo() {
        return mResultInfo;
    }

    /**
     * 获取操作结果状态
     */
    public int getResultStatus() {
        return mResultStatus;
    }

    public void setMemo(String memo) {
        this.mMemo = memo;
    }

    public void setResultInfo(String resultInfo) {
       this.mResultInfo = resultInfo;
    }

    public void setResultStatus(int resultStatus) {
        this.mResultStatus = resultStatus;
    }

    /**
     * A null info or memo string prints as null inside the quotes, because string concatenation
     * turns a null reference into that text.
     */
    @Override
    public String toString() {
        return "JWMediaPlayerResult{" +
                "mResultStatus=" + mResultStatus +
                ", mResultInfo='" + mResultInfo + '\'' +
                ", mMemo='" + mMemo + '\'' +
                '}';
    }
}
