/*
 * Holds one String field whose accessors keep the underscore name oneMonth_recs, which a
 * field-based mapper also uses as the key.
 */
package com.renbetia.QuanoTra.bean;

public class OneMonth {

    private String oneMonth_recs;// 近一个月的录像

    public String getOneMonth_recs() {
        return oneMonth_recs;
    }

    public void setOneMonth_recs(String oneMonth_recs) {
        this.oneMonth_recs = oneMonth_recs;
    }
}
