/*
 * Holds the fields that every request class extending it carries: a long session, an int id and an
 * APCallBean naming the service and method. APQueryRecord and APQueryRecordCount extend it with
 * their own params.
 */
package com.renbetia.QuanoTra.bean;

/**
 * Cloud associated protocol base request.
 */
public class APBaseRequest {
    /**
     * Fields are protected so that subclass toString methods read them directly.
     */
    protected long session;
    protected int id;
    protected APCallBean call;

    public APCallBean getCall() {
        return call;
    }

    public int getId() {
        return id;
    }

    public long getSession() {
        return session;
    }

    public void setCall(APCallBean call) {
        this.call = call;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSession(long session) {
        this.session = session;
    }

    @Override
    public String toString() {
        return "APBaseRequest{" +
                "session=" + session +
                ", id=" + id +
                ", call=" + call +
                '}';
    }
}
