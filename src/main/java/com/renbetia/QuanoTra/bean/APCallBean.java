/*
 * Pairs a service name with a method name, and APBaseRequest keeps one in its call field. Both
 * strings are stored as given with no check, so an unset one prints as null in toString.
 */
package com.renbetia.QuanoTra.bean;

/**
 * Cloud Association Protocol CallBean
 */
public class APCallBean {
    private String method;
    private String service;

    public String getMethod() {
        return method;
    }

    public String getService() {
        return service;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setService(String service) {
        this.service = service;
    }

    @Override
    public String toString() {
        return "CallBean{" +
                "service='" + service + '\'' +
                ", method='" + method + '\'' +
                '}';
    }
}
