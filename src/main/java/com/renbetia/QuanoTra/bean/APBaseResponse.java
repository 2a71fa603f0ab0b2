package com.renbetia.QuanoTra.bean;

/**
 * Cloud associated protocol base response.
 */
public class APBaseResponse {
    /**
     * Echo of the request id; the subclasses print these fields in their toString.
     */
    protected int id;
    /**
     * True when the device carried out the call.
     */
    protected boolean result;
    protected long session;

    /**
     * Only result has a getter; subclasses read id and session directly.
     */
    public boolean isResult() {
        return result;
    }
}
