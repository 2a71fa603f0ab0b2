package com.renbetia.QuanoTra.bean;

/**
 * Cloud association protocol keep-alive.
 */
public class APHeartbeat extends APBaseRequest {

    private ParamsBean params;

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Seconds the device keeps the session alive without another heartbeat.
     */
    public static class ParamsBean {
        private int timeout;

        /**
         * Stored as given, with no range check, so zero or negative values go out unchanged.
         */
        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }
}
