package com.renbetia.QuanoTra.fingerprintidentify.base;

/**
 * Callbacks of a fingerprint identify started by FingerprintIdentify.startIdentify.
 */
public class BaseFingerprint {

    /**
     * onNotMatch reports a miss that still leaves attempts; onFailed and
     * onStartFailedByDeviceLocked differ in whether the sensor locked during the identify or
     * before it.
     */
    public interface IdentifyListener {
        void onSucceed();

        /**
         * @param availableTimes attempts left before the identify fails
         */
        void onNotMatch(int availableTimes);

        /**
         * @param isDeviceLocked true when the system locked the sensor after too many attempts
         */
        void onFailed(boolean isDeviceLocked);

        /**
         * The sensor was already locked when the identify started.
         */
        void onStartFailedByDeviceLocked();
    }
}
