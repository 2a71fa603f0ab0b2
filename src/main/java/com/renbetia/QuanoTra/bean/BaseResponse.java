/*
 * Defines the API's numeric result codes as int constants and holds one reply's status code and
 * message, which callers compare against those constants.
 */
package com.renbetia.QuanoTra.bean;

/**
 * Basic response code.
 */
public class BaseResponse {
    /**
     * SUCCESS is 0, which is also the value ret holds when never set, so a reply with no ret reads
     * as a success.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;
    /**
     * The codes are listed out of numeric order, for example 1601 after 1701, so scan the whole
     * block before adding a value to avoid a duplicate.
     */
    public static final int NO_RIGHT = 1002;
    public static final int ACCESS_TOKEN_EXPIRED = 1003;
    public static final int NO_USER_OR_PASSFAILED = 1004;
    public static final int USER_ALREAY_EXIST = 1005;
    public static final int LOGIN_VIA_SMS = 1006;
    public static final int INVALID_VERIFICATION_CODE = 1007;
    public static final int VERIFYCODE_BUSY = 1100;
    public static final int DEVICE_ALREADY_BIND = 1101;
    public static final int DEVICE_NOT_OWNER = 1102;
    public static final int CONTACTS_UPPER_LIMIT = 1901;
    public static final int NO_PLAY_LIVE_VIDEO_PERMISSION = 1301;
    public static final int NO_PLAY_RECORD_VIDEO_PERMISSION = 1401;
    public static final int NO_QUERY_RECORD_PERMISSION = 1501;
    public static final int EMAIL_ACCOUNT_NOT_ACTIVATED = 1701;
    public static final int GROUP_NAME_ALREADY_EXISTS = 1601;

    private int ret;            //API status code of the request
    private String info;      //API descriptive information


    public String getInfo() {
        return info;
    }

    public int getRet() {
        return ret;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "ret=" + ret +
                ", info='" + info + '\'' +
                '}';
    }
}
