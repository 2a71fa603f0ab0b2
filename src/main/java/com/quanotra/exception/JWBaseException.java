/*
 * Checked exception that carries an integer error code, a retry count and an arbitrary attached
 * object along with the message. The two shorter constructors delegate to the four-argument one,
 * defaulting the error code and retry count to 0.
 */
package com.quanotra.exception;

public class JWBaseException extends Exception {
    private int mErrorCode;
    private int mRetryCount;
    private Object mObject;

    public JWBaseException(String message, Object object) {
        this(message, 0, 0, object);
    }

    public JWBaseException(String message, int errorCode, Object object) {
        this(message, errorCode, 0, object);
    }

    public JWBaseException(String message, int errorCode, int retryCount, Object object) {
        super(message);
        mErrorCode = errorCode;
        mRetryCount = retryCount;
        mObject = object;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public Object getObject() {
        return mObject;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    /**
     * The attached object is the only state that can change after construction.
     */
    public void setObject(Object object) {
        mObject = object;
    }

    @Override
    public String toString() {
        return "JWBaseException{" +
                "message=" + getMessage() +
                "errorCode=" + mErrorCode +
                ", retryCount=" + mRetryCount +
                ", object=" + mObject +
                '}';
    }
}
