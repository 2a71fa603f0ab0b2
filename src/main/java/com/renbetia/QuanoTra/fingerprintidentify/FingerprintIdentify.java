package com.renbetia.QuanoTra.fingerprintidentify;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.renbetia.QuanoTra.fingerprintidentify.base.BaseFingerprint;

/**
 * Fingerprint identify over the system fingerprint service. One identify runs at a time: it
 * allows a number of failed attempts, then fails; the system locking the sensor also ends it.
 */
public class FingerprintIdentify {
    private FingerprintManagerCompat mFingerprintManager;
    private CancellationSignal mCancellationSignal;     // signal of the listening sensor, null when idle
    private BaseFingerprint.IdentifyListener mIdentifyListener;
    private int mMaxAvailableTimes;
    private int mNumberOfFailures;
    private boolean mIsIdentifying;                     // started and not yet ended or cancelled

    public FingerprintIdentify(Activity activity) {
        mFingerprintManager = FingerprintManagerCompat.from(activity);
    }

    /**
     * True when the device has a fingerprint sensor and at least one enrolled fingerprint.
     */
    public boolean isRegisteredFingerprint() {
        return mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * A maxAvailableTimes of 1 or less fails the identify on the first finger that does not match.
     */
    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        // Cancels any running identify first, so its late callbacks fail the signal check and
        // never reach the new listener.
        cancelIdentify();
        mMaxAvailableTimes = maxAvailableTimes;
        mIdentifyListener = listener;
        // The count restarts only here, never in resumeIdentify.
        mNumberOfFailures = 0;
        mIsIdentifying = true;
        listen();
    }

    /**
     * Starts the sensor again when the system stopped it during an identify that has not ended;
     * the attempts already used still count.
     */
    public void resumeIdentify() {
        // Both checks are needed: one keeps an ended identify from restarting, the other keeps a
        // second listen from starting.
        if (mIsIdentifying && mCancellationSignal == null) {
            listen();
        }
    }

    public void cancelIdentify() {
        mIsIdentifying = false;
        if (mCancellationSignal != null) {
            // The field is cleared before cancel, so the callbacks that cancel brings see a
            // different signal and return.
            CancellationSignal signal = mCancellationSignal;
            mCancellationSignal = null;
            signal.cancel();
        }
    }

    private void listen() {
        final CancellationSignal signal = new CancellationSignal();
        mCancellationSignal = signal;
        mFingerprintManager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                // Callbacks of a cancelled or replaced listen are dropped.
                if (signal != mCancellationSignal) {
                    return;
                }
                mCancellationSignal = null;
                mIsIdentifying = false;
                mIdentifyListener.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                if (signal != mCancellationSignal) {
                    return;
                }
                mNumberOfFailures++;
                // Example: with maxAvailableTimes 3, the first two failures report 2 and then 1
                // left, and the third fails the identify.
                if (mNumberOfFailures < mMaxAvailableTimes) {
                    mIdentifyListener.onNotMatch(mMaxAvailableTimes - mNumberOfFailures);
                } else {
                    // cancelIdentify clears the signal first, so the error callback this cancel
                    // brings is dropped.
                    cancelIdentify();
                    mIdentifyListener.onFailed(false);
                }
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                if (signal != mCancellationSignal) {
                    return;
                }
                // Cleared before the error checks, so resumeIdentify can listen again after the
                // system stops the sensor.
                mCancellationSignal = null;
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    // The system stopped the sensor; the identify goes on at resumeIdentify.
                    return;
                }
                mIsIdentifying = false;
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                    // No failed attempt yet means the sensor was already locked when this identify
                    // began.
                    if (mNumberOfFailures == 0) {
                        mIdentifyListener.onStartFailedByDeviceLocked();
                    } else {
                        mIdentifyListener.onFailed(true);
                    }
                } else {
                    // Every other error ends the identify without the lockout flag.
                    mIdentifyListener.onFailed(false);
                }
            }
        }, null);
    }
}
