/*
 * Carries thirteen int values, each with a getter and setter and no other logic. It has no Gson
 * annotations, so when it is read as the Feature_cms object inside ExtInfo each field takes the
 * JSON key spelled exactly like the field, case included; renaming a field changes the key it
 * reads.
 */
package com.quanotra.openapi.bean;

import java.io.Serializable;

/**
 * Has no toString, so ExtInfo's toString prints this object in the default class-name-and-hash
 * form.
 */
public class FeatureInfoCms implements Serializable {
    /**
     * All fields start at 0, so a key missing from the JSON reads back the same as an explicit 0.
     */
    private int apm;
    private int cloud;
    private int imf;
    private int lm;
    private int mdt;
    private int p2p;
    private int ptz;
    private int scm;
    private int sm;
    private int talk;
    private int tdccm;
    private int wdy;
    private int wifi;

    public int getApm() {
        return this.apm;
    }

    public int getCloud() {
        return this.cloud;
    }

    public int getImf() {
        return this.imf;
    }

    public int getLm() {
        return this.lm;
    }

    public int getMdt() {
        return this.mdt;
    }

    public int getP2p() {
        return this.p2p;
    }

    public int getPtz() {
        return this.ptz;
    }

    public int getScm() {
        return this.scm;
    }

    public int getSm() {
        return this.sm;
    }

    public int getTalk() {
        return this.talk;
    }

    public int getTdccm() {
        return this.tdccm;
    }

    public int getWdy() {
        return this.wdy;
    }

    public int getWifi() {
        return this.wifi;
    }

    public void setApm(int apm) {
        this.apm = apm;
    }

    public void setCloud(int cloud) {
        this.cloud = cloud;
    }

    public void setImf(int imf) {
        this.imf = imf;
    }

    public void setLm(int lm) {
        this.lm = lm;
    }

    public void setMdt(int mdt) {
        this.mdt = mdt;
    }

    public void setP2p(int p2p) {
        this.p2p = p2p;
    }

    public void setPtz(int ptz) {
        this.ptz = ptz;
    }

    public void setScm(int scm) {
        this.scm = scm;
    }

    public void setSm(int sm) {
        this.sm = sm;
    }

    public void setTalk(int talk) {
        this.talk = talk;
    }

    public void setTdccm(int tdccm) {
        this.tdccm = tdccm;
    }

    public void setWdy(int wdy) {
        this.wdy = wdy;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }
}
