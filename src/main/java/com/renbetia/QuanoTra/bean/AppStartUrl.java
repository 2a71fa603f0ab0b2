/*
 * Holds four link strings, for an advertising start page, the user agreement, help and the app
 * download page. Each is stored and returned as given with no URL check. It implements
 * Serializable, and since all fields are strings, Java serialization of it needs nothing more.
 */
package com.renbetia.QuanoTra.bean;

import java.io.Serializable;

/**
 * Startup pages, agreement page, help page, app download page and other links in response bean.
 */

public class AppStartUrl implements Serializable {
    /**
     * Any of the four may be null if never set, so callers must check before loading a link.
     */
    private String advertisingUrl;
    private String userAgreementUrl;
    private String appHelpUrl;
    private String appDownloadUrl;

    public String getAdvertisingUrl() {
        return advertisingUrl;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppHelpUrl() {
        return appHelpUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setAdvertisingUrl(String advertisingUrl) {
        this.advertisingUrl = advertisingUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setAppHelpUrl(String appHelpUrl) {
        this.appHelpUrl = appHelpUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    /**
     * Prints every link in single quotes, so an unset one appears as 'null'.
     */
    @Override
    public String toString() {
        return "AppStartUrl{" +
                "advertisingUrl='" + advertisingUrl + '\'' +
                ", userAgreementUrl='" + userAgreementUrl + '\'' +
                ", appHelpUrl='" + appHelpUrl + '\'' +
                ", appDownloadUrl='" + appDownloadUrl + '\'' +
                '}';
    }
}
