// Stand-in for the Hikvision SADP SDK (not served): no device answers, so none is found and activation fails.
package com.hikvision.sadp;

public class Sadp {

    // Activation answers; only ACTIVATED counts as success for the callers.
    private static final int ACTIVATED = 1;
    private static final int NOT_ACTIVATED = 0;
    // Last error after an activation with no device to answer.
    private static final int ERROR_NO_DEVICE = -1;

    private static final Sadp sInstance = new Sadp();

    private DeviceFindCallBack mCallBack;
    private int mAutoRequestInterval;
    private int mLastError;

    private Sadp() {
    }

    public static Sadp getInstance() {
        return sInstance;
    }

    // Kept until SADP_Stop; never called, as no device answers.
    public synchronized void SADP_Start_V30(DeviceFindCallBack callBack) {
        mCallBack = callBack;
    }

    public synchronized void SADP_SetAutoRequestInterval(int seconds) {
        mAutoRequestInterval = seconds;
    }

    public synchronized int SADP_ActivateDevice(String serialNo, String password) {
        mLastError = ERROR_NO_DEVICE;
        return NOT_ACTIVATED;
    }

    public synchronized int SADP_GetLastError() {
        return mLastError;
    }

    public synchronized void SADP_Stop() {
        mCallBack = null;
    }

    public synchronized void SADP_Clearup() {
        mCallBack = null;
        mAutoRequestInterval = 0;
    }
}
