package com.renbetia.QuanoTra.bean;

/**
 * Cloud association protocol recording statistics response.
 */
public class APQueryRecordCountBean extends APBaseResponse {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    /**
     * Number of recordings in the queried window.
     */
    public static class ParamsBean {
        private int count;

        /**
         * Reads 0 when no count was filled in, just as for a window with no recordings.
         */
        public int getCount() {
            return count;
        }
    }
}
