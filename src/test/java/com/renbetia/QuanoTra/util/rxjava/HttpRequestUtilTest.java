/*
 * Tests HttpRequestUtil's retry and token handling against a MockWebServer that acts as the HTTP
 * proxy, so real AlarmService calls reach it. Each test queues canned answers, which the server
 * hands out one per request in order. getRequestCount and takeRequest then show how many attempts
 * were made and what each one carried. listAlarms runs an alarm/list call through
 * autoRetryObserveOnMainThread and pumps the Robolectric main looper until the observer ends.
 * setUp seeds the user id and the tokens U1, A1 and R1, which the token test checks requests
 * against.
 */
package com.renbetia.QuanoTra.util.rxjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanotra.exception.JWBaseException;
import com.quanotra.exception.JWErrorCode;
import com.quanotra.openapi.JWOpenSdk;
import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.model.AlarmService;
import com.renbetia.QuanoTra.receiver.ReloginReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {
    /**
     * JUnit 4 makes a new test instance per test method, so each test starts with its own server,
     * an empty queue and a request count of zero; the cumulative counts such as 2 and then 5
     * depend on this.
     */
    private final MockWebServer mServer = new MockWebServer();
    private MyApplication mApp;

    @Before
    public void setUp() throws Exception {
        mServer.start();
        // The default ProxySelector reads these system properties, so plain-http requests to any
        // host are sent to the mock server's port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getPort()));
        mApp = MyApplication.getInstance();
        mApp.setTestMode(true);
        JWOpenSdk.getInstance().setTestMode(true);
        // Fixed tokens let the token test tell which access token each request carried: A1 before
        // any renewal, then the ones the mock hands out.
        mApp.setUserId("U1");
        mApp.setAccessToken("A1");
        mApp.setRefreshToken("R1");
    }

    @After
    public void tearDown() throws Exception {
        // The proxy properties are global to the JVM, so they are cleared before other tests run.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.shutdown();
    }

    /** A network failure is retried (after a delay); after the first attempt and two retries the error reaches the observer. */
    @Test
    public void networkFailureIsRetriedTwice() throws Exception {
        // One dropped connection followed by a success: the single retry gets the answer, which
        // makes two requests.
        mServer.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        mServer.enqueue(answer("{\"ret\":0,\"body\":{\"total\":0,\"alarmList\":[]}}"));
        TestObserver<BodyResponse<AlarmList>> ok = listAlarms();
        ok.assertNoErrors();
        assertEquals(0, ok.values().get(0).getRet());
        // The result must arrive on the main looper's thread, because the presenters touch views
        // from it.
        assertSame(Looper.getMainLooper().getThread(), ok.lastThread());
        assertEquals(2, mServer.getRequestCount());

        // Three drops use up the first attempt and both retries. The count rises from 2 to 5 and
        // the queued success is never requested, which pins the retry limit at two.
        for (int i = 0; i < 3; i++) {
            mServer.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        }
        mServer.enqueue(answer("{\"ret\":0}"));
        TestObserver<BodyResponse<AlarmList>> failed = listAlarms();
        failed.assertError(IOException.class);
        assertEquals(5, mServer.getRequestCount());
    }

    /**
     * Token errors: 1002 before any renewal and a refused renewal end in the relogin broadcast;
     * 1003 renews the token through user/token, also right after a renewal, and the retry
     * carries the new one.
     */
    @Test
    public void tokenErrorsRenewTheTokenOrAskForLogin() throws Exception {
        final AtomicInteger relogins = new AtomicInteger();
        ReloginReceiver.OnReloginListener listener = new ReloginReceiver.OnReloginListener() {
            @Override
            public void onRelogin() {
                relogins.incrementAndGet();
            }
        };
        ReloginReceiver.addOnReloginListener(listener);
        try {
            // 1002 with no renewal before it fires the relogin broadcast straight away; no
            // user/token request is made, so only one request reaches the server.
            mServer.enqueue(answer("{\"ret\":1002}"));
            listAlarms().assertNoValues().assertError(Exception.class);
            assertEquals(1, relogins.get());
            assertEquals("alarm/list", endpoint(mServer.takeRequest()));
            assertEquals(1, mServer.getRequestCount());

            // 1003 asks user/token for a new token; the 1004 answer to that renewal ends in
            // relogin and leaves the token status at NEED_LOGIN. That makes three requests in all.
            mServer.enqueue(answer("{\"ret\":1003}"));
            mServer.enqueue(answer("{\"ret\":1004}"));
            listAlarms().assertNoValues().assertError(Exception.class);
            assertEquals(2, relogins.get());
            assertEquals(MyApplication.TokenStatus.NEED_LOGIN, mApp.getCurrentTokenStatus());
            // This discards the alarm/list request, so the next one taken is the renewal.
            mServer.takeRequest();
            assertEquals("user/token", endpoint(mServer.takeRequest()));
            assertEquals(3, mServer.getRequestCount());

            mServer.enqueue(answer("{\"ret\":1003}"));
            mServer.enqueue(answer("{\"ret\":0,\"body\":{\"access_token\":\"A2\",\"expires_in\":7200,\"refresh_token\":\"R2\"}}"));
            mServer.enqueue(answer("{\"ret\":0,\"body\":{\"total\":0,\"alarmList\":[]}}"));
            TestObserver<BodyResponse<AlarmList>> renewed = listAlarms();
            renewed.assertNoErrors();
            assertEquals(0, renewed.values().get(0).getRet());
            assertEquals(2, relogins.get());
            // The first attempt still carries A1. The renewal posts refresh_token=R1 as a form
            // field, and the retry carries A2 because onTry reads the token again.
            assertEquals("A1", HttpUrl.get(target(mServer.takeRequest())).queryParameter("access_token"));
            RecordedRequest token = mServer.takeRequest();
            assertEquals("user/token", endpoint(token));
            assertTrue(token.getBody().readUtf8().contains("refresh_token=R1"));
            assertEquals("A2", HttpUrl.get(target(mServer.takeRequest())).queryParameter("access_token"));
            assertEquals("A2", mApp.getAccessToken());
            assertEquals("R2", mApp.getRefreshToken());

            // Right after that renewal the new token is dead too: it is renewed again.
            mServer.enqueue(answer("{\"ret\":1003}"));
            // A second 1003 right after a successful renewal still triggers a renewal, this time
            // handing out A3.
            mServer.enqueue(answer("{\"ret\":0,\"body\":{\"access_token\":\"A3\",\"expires_in\":7200,\"refresh_token\":\"R3\"}}"));
            mServer.enqueue(answer("{\"ret\":0,\"body\":{\"total\":0,\"alarmList\":[]}}"));
            listAlarms().assertNoErrors();
            mServer.takeRequest();
            assertEquals("user/token", endpoint(mServer.takeRequest()));
            assertEquals("A3", HttpUrl.get(target(mServer.takeRequest())).queryParameter("access_token"));
        } finally {
            // The listener registry is static, so the listener is removed even when an assertion
            // fails; otherwise it would count relogins in later tests.
            ReloginReceiver.removeOnReloginListener(listener);
        }
    }

    /** An SDK call cancelled by disposing its request (-9) reports nothing: no undeliverable error. */
    @Test
    public void cancelledCallIsNotSignalled() {
        List<Throwable> undelivered = new ArrayList<>();
        // A TestObserver disposed before the SDK throws makes the emitter disposed. If the cancel
        // error were passed on to it, RxJava would route it to this plugin handler, and the list
        // would catch it.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            TestObserver<String> observer = new TestObserver<>();
            Observable.<String>create(emitter -> HttpRequestUtil.onNext(emitter, () -> {
                observer.dispose();
                throw new JWBaseException("request cancel", JWErrorCode.ERROR_REQUEST_CANCEL, "");
            })).subscribe(observer);
            assertEquals(Collections.emptyList(), undelivered);
        } finally {
            // Null restores RxJava's default handling for the tests that follow.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    // The way the presenters call it: the token is read inside onTry, so a retry sends the current one.
    private TestObserver<BodyResponse<AlarmList>> listAlarms() throws InterruptedException {
        // Each attempt calls onTry again, so a retry builds a new request with the token current
        // at that moment.
        TestObserver<BodyResponse<AlarmList>> observer = HttpRequestUtil.autoRetryObserveOnMainThread(
                new HttpRequestUtil.OnTryCallback<BodyResponse<AlarmList>>() {
                    @Override
                    public Observable<BodyResponse<AlarmList>> onTry() {
                        return AlarmService.getInstance().list(mApp.getAccessToken(), mApp.getUserId_2(), "DEV0001", 0, 0, 0, 10);
                    }
                }).test();
        // The result is posted to the main looper, which Robolectric runs only when idle() is
        // called. The loop therefore idles and sleeps until the observer ends or 30 seconds pass.
        long deadline = System.currentTimeMillis() + 30000;
        while (!observer.isTerminated() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything posted after the final check of the loop.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("request did not finish", observer.isTerminated());
        return observer;
    }

    // Answers close the connection so that every attempt opens a new one.
    private static MockResponse answer(String json) {
        return new MockResponse().setBody(json).addHeader("Connection", "close");
    }

    // Requests reach the server through the proxy setting, so the request line holds the whole URL.
    private static String target(RecordedRequest request) {
        // The request line has the form "GET <absolute URL> HTTP/1.1", and its second
        // space-separated part is the whole URL.
        return request.getRequestLine().split(" ")[1];
    }

    private static String endpoint(RecordedRequest request) {
        // Strips the fixed "/vcloud/v1/" prefix, so "/vcloud/v1/user/token" gives "user/token".
        return HttpUrl.get(target(request)).encodedPath().substring("/vcloud/v1/".length());
    }
}
