/*
 * Groups several link strings (user agreement, help, download and a banner base) plus a list of
 * advertising entries, each pairing a link with an image. Every accessor is a plain pass-through.
 * toString prints the outer fields and the advertising list.
 */
package com.renbetia.QuanoTra.bean;

import java.util.List;

public class Urls {

    private String userAgreementUrl;
    private String appHelpUrl;
    private String appDownloadUrl;
    /**
     * Stored exactly as given; no separator or trailing slash is added or checked here.
     */
    private String bannerBaseUrl;
    /**
     * Null when never set, and toString then prints "advertisingUrl=null" rather than an empty
     * list.
     */
    private List<AdvertisingUrlBean> advertisingUrl;

    public List<AdvertisingUrlBean> getAdvertisingUrl() {
        return advertisingUrl;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppHelpUrl() {
        return appHelpUrl;
    }

    public String getBannerBaseUrl() {
        return bannerBaseUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setAdvertisingUrl(List<AdvertisingUrlBean> advertisingUrl) {
        this.advertisingUrl = advertisingUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setAppHelpUrl(String appHelpUrl) {
        this.appHelpUrl = appHelpUrl;
    }

    public void setBannerBaseUrl(String bannerBaseUrl) {
        this.bannerBaseUrl = bannerBaseUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    @Override
    public String toString() {
        return "Urls{" +
                "userAgreementUrl='" + userAgreementUrl + '\'' +
                ", appHelpUrl='" + appHelpUrl + '\'' +
                ", appDownloadUrl='" + appDownloadUrl + '\'' +
                ", advertisingUrl=" + advertisingUrl +
                ", bannerBaseUrl='" + bannerBaseUrl + '\'' +
                '}';
    }

    /**
     * Static nested holder with no toString override, so the outer toString prints each entry in
     * Object's default class-name-and-hash form.
     */
    public static class AdvertisingUrlBean {

        private String linkUrl;
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

}
