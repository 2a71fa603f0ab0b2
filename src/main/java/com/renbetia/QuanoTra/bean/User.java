/*
 * Maps an account record from JSON. Gson reads snake_case keys such as user_id, access_token,
 * expires_in and refresh_token into camelCase fields through SerializedName. The unannotated
 * fields rely on their names matching the keys. Getters and setters pass values through unchanged,
 * and toString prints every field in declaration order.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName(value = "wechat_id")
    private String wechatId;
    @SerializedName(value = "user_id")
    private String userId;
    @SerializedName(value = "user_name")
    private String userName;
    /**
     * Has no annotation, so under Gson's default naming the JSON key must be exactly "mobile". The
     * same holds for img, mail and accountType.
     */
    private String mobile;
    /**
     * userType and accountType are separate ints, the first read from "user_type" and the second
     * from "accountType". Both read 0 when their key is missing.
     */
    @SerializedName(value = "user_type")
    private int userType;
    private String img;
    @SerializedName(value = "access_token")
    private String accessToken;
    /**
     * Stored as the received int with no unit conversion, and this class never turns it into an
     * expiry time.
     */
    @SerializedName(value = "expires_in")
    private int expiresIn;
    /**
     * Independent of accessToken, so setting one never touches the other or expiresIn.
     */
    @SerializedName(value = "refresh_token")
    private String refreshToken;
    private String mail;
    private int accountType;

    public String getAccessToken() {
        return accessToken;
    }

    public int getAccountType() {
        return accountType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getImg() {
        return img;
    }

    public String getMail() {
        return mail;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    @Override
    public String toString() {
        return "User{" +
                "wechatId='" + wechatId + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", userType=" + userType +
                ", img='" + img + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expiresIn=" + expiresIn +
                ", refreshToken='" + refreshToken + '\'' +
                ", mail='" + mail + '\'' +
                ", accountType=" + accountType +
                '}';
    }
}
