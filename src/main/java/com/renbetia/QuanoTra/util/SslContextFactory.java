package com.renbetia.QuanoTra.util;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * SSL context for the https Retrofit clients. It trusts what the platform trusts: no certificate
 * of its own is loaded.
 */
public class SslContextFactory {

    public static SSLContext getSslSocket() throws NoSuchAlgorithmException, KeyManagementException {
        // "TLS" lets the provider pick the versions it supports. The context cannot be used before
        // init.
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null managers and random select the platform's defaults.
        sslContext.init(null, null, null);
        return sslContext;
    }
}
