/*
 * Runs EventPresenter.loadEventList against a MockWebServer that the app reaches through the JVM's
 * http proxy properties, with the app and SDK test modes on and an access token stored. The server
 * answers with one queued alarm list. The anonymous view records that list and the looper it
 * arrived on, and turns either error callback into a test failure. The test pumps the Robolectric
 * main looper until delivery or a deadline, then checks the parsed fields and the recorded
 * request's path, query parameters and time span.
 */
package com.renbetia.QuanoTra.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanotra.openapi.JWOpenSdk;
import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.EventContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class EventPresenterTest {
    /**
     * JUnit builds a fresh instance for each test method, so each test starts and shuts down its
     * own server.
     */
    private final MockWebServer mServer = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.shutdown();
    }

    /** The alarm list: EventPresenter -> HttpRequestUtil -> AlarmService/ApiManager -> server -> view, on the main thread. */
    @Test
    public void loadEventListDeliversParsedAlarmsOnMainThread() throws Exception {
        mServer.start();
        // Through a proxy, the request line carries the absolute address, which is why the first
        // request is later parsed as a full HttpUrl.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getPort()));
        MyApplication app = MyApplication.getInstance();
        app.setTestMode(true);
        JWOpenSdk.getInstance().setTestMode(true);
        app.setAccessToken("A1");
        mServer.enqueue(new MockResponse().setBody("{\"ret\":0,\"body\":{\"total\":1,\"alarmList\":[{\"alarmId\":\"A1\","
                + "\"deviceId\":\"DEV0001\",\"deviceName\":\"Cam 1\",\"alarmType\":1,\"alarmTime\":1700000000,\"alarmPic\":\"\",\"markread\":0}]}}"));

        final AlarmList[] received = new AlarmList[1];
        final Looper[] deliveredOn = new Looper[1];
        new EventPresenter(new EventContract.View() {
            @Override
            public void loadEventsSuccess(AlarmList data) {
                received[0] = data;
                // Recording the current looper lets the test show that the presenter posted the
                // result to the main thread, not to the network thread.
                deliveredOn[0] = Looper.myLooper();
            }

            @Override public void loadEventsFaild(String message) { throw new AssertionError(message); }
            @Override public void removeEventItemsSuccess() { }
            @Override public void removeEventItemsFaild(String message) { }
            @Override public void readEventItemsSuccess() { }
            @Override public void readEventItemsFaild(String message) { }
            @Override public void haveOtherException(String message) { throw new AssertionError(message); }
        }).loadEventList("DEV0001", 0, 0, 0, 10);

        // Background work posts its result to the paused main looper, so the looper is idled
        // repeatedly; if the deadline passes, received stays null and the assertNotNull below
        // fails.
        long deadline = System.currentTimeMillis() + 20000;
        while (received[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull("no alarm list delivered", received[0]);
        assertSame(Looper.getMainLooper(), deliveredOn[0]);
        assertEquals(1, received[0].getTotal());
        assertEquals("Cam 1", received[0].getAlarmList().get(0).getDeviceName());
        assertEquals(1700000000, received[0].getAlarmList().get(0).getAlarmTime());

        HttpUrl url = HttpUrl.get(mServer.takeRequest().getRequestLine().split(" ")[1]);
        assertEquals("/vcloud/v1/alarm/list", url.encodedPath());
        assertEquals("A1", url.queryParameter("access_token"));
        assertEquals("DEV0001", url.queryParameter("dev_id"));
        // Both bounds 0: from midnight six days ago up to now.
        long span = Long.parseLong(url.queryParameter("stop_time")) - Long.parseLong(url.queryParameter("start_time"));
        // Example: at noon the span is 6.5 days, which is 561600 seconds and lies inside (432000,
        // 604800].
        assertTrue("span " + span, span > 5 * 86400 && span <= 7 * 86400);
    }
}
