package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A refreshed token; the keys are the ones User reads at login.
 */
public class Token {
    @SerializedName(value = "access_token")
    private String accessToken;
    @SerializedName(value = "expires_in")
    private int expiresIn;
    @SerializedName(value = "refresh_token")
    private String refreshToken;

    /**
     * Null when access_token is absent; a missing expires_in reads as 0.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
