/*
 * Builds Retrofit service proxies for the app's API interfaces. A null URL falls back to ENDPOINT,
 * and the "https:" prefix picks the builder that installs the socket factory from
 * SslContextFactory. The two public entry points differ only in whether a Gson converter is
 * registered. Every client comes from one shared static OkHttpClient.Builder with 15-second
 * connect, read and write timeouts.
 */
package com.renbetia.QuanoTra.api;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.SslContextFactory;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    private static final String TAG = ApiManager.class.getSimpleName();

    /**
     * Chosen once, when the class is first loaded, so MyApplication's instance must already exist
     * by then, and a later change of test mode does not switch the base URL. Both choices end in a
     * slash, as Retrofit requires of a base URL.
     */
    public static final String ENDPOINT = MyApplication.getInstance().isTestMode() ? "http://test.api.example/vcloud/v1/" : "https://api.example/vcloud/v1/";
    private static final boolean OPEN_LOG = false;
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 15;
    private static final int WRITE_TIMEOUT = 15;
    private static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;

    /**
     * Each build() copies these settings into a new OkHttpClient. sslSocketFactory changes the
     * builder itself, though, so a factory set on an HTTPS path stays on it for every client built
     * afterwards.
     */
    private static final OkHttpClient.Builder mHttpBuilder = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TIME_UNIT)
            .readTimeout(READ_TIMEOUT, TIME_UNIT)
            .writeTimeout(WRITE_TIMEOUT, TIME_UNIT);

    private static HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.w("OkHttpClient", "OkHttpMessage:" + message);
        }
    });

    /**
     * Any exception while loading the SSL context is logged and turned into a null return.
     * createService then passes that null to SafeUtils.checkNotNull before it would use it.
     */
    private static Retrofit createHttpsRetrofit(String baseUrl) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            sslSocketFactory = SslContextFactory.getSslSocket().getSocketFactory();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
        // No converter factory is added, so services built here can only use RequestBody,
        // ResponseBody and the other types Retrofit handles by itself.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mHttpBuilder.sslSocketFactory(sslSocketFactory).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    private static Retrofit createHttpsRetrofitByGson(String baseUrl) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            sslSocketFactory = SslContextFactory.getSslSocket().getSocketFactory();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }

        // GsonConverterFactory lets @Body beans be written as JSON and lets typed results such as
        // BodyResponse be parsed from JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mHttpBuilder.sslSocketFactory(sslSocketFactory).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    private static Retrofit createRetrofit(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mHttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    private static Retrofit createRetrofitByGson(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mHttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Example: createService(null, AlarmApi.class) in test mode resolves url to the http ENDPOINT,
     * fails the "https:" check and goes through createRetrofit. The prefix check is
     * case-sensitive, so a URL starting "HTTPS:" also takes the plain path. A new Retrofit and
     * OkHttpClient are built on every call.
     */
    public static <T> T createService(String url, Class<T> serviceClass) {
        if (url == null) {
            url = ENDPOINT;
        }
        Retrofit retrofit;
        if (url.startsWith("https:")) {
            retrofit = createHttpsRetrofit(url);
        } else {
            retrofit = createRetrofit(url);
        }
        SafeUtils.checkNotNull(retrofit);
        return retrofit.create(serviceClass);
    }

    /**
     * Same routing as createService, plus the Gson converter that bean bodies and BodyResponse or
     * BaseResponse results need.
     */
    public static <T> T createServiceByGson(String url, Class<T> serviceClass) {
        if (url == null) {
            url = ENDPOINT;
        }
        Retrofit retrofit;
        if (url.startsWith("https:")) {
            retrofit = createHttpsRetrofitByGson(url);
        } else {
            retrofit = createRetrofitByGson(url);
        }
        SafeUtils.checkNotNull(retrofit);
        return retrofit.create(serviceClass);
    }
}
