package com.renbetia.QuanoTra.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.bean.JWDevice;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.SharedDevicePolice;
import com.renbetia.QuanoTra.common.FilterDeviceListEnum;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerCloudComponent;
import com.renbetia.QuanoTra.contract.DeviceContract;
import com.renbetia.QuanoTra.module.CloudPresenterModule;
import com.renbetia.QuanoTra.receiver.ReloginReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home list's presenter, the group sort rule and the app-wide session handling, against a
 * local server that the app reaches through its test mode and the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterTest {

    // One server for the whole class: the HTTP stacks keep their connections to the proxy.
    private static MockWebServer sServer;

    private MyApplication mApp;
    private final FakeView mView = new FakeView();
    /** Every request the server got, its form fields added to the query. */
    private final List<HttpUrl> mRequests = new CopyOnWriteArrayList<>();

    /** The server's answer to one request; null answers 404. */
    private interface Answer {
        String answer(String path, HttpUrl request);
    }

    /**
     * Each test sets this before its first request; dispatch calls it without checking for null.
     */
    private Answer mAnswer;

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = new MockWebServer();
            sServer.start();
        }
        // A new dispatcher for every test, so it writes to this test's mRequests and reads this
        // test's mAnswer.
        sServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Through the proxy the request line holds the whole address; a form body's
                // fields are added to it as if they were query parameters.
                String target = request.getRequestLine().split(" ")[1];
                // readUtf8 consumes the body, so it is read only once, here.
                String form = request.getBody().readUtf8();
                HttpUrl url = HttpUrl.get(form.isEmpty() ? target
                        : target + (target.contains("?") ? "&" : "?") + form);
                mRequests.add(url);
                // Answers see paths below /vcloud/v1/, e.g. "device/list".
                String path = url.encodedPath().substring("/vcloud/v1/".length());
                String body = mAnswer.answer(path, url);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sServer.getPort()));
        mApp = MyApplication.getInstance();
        mApp.setTestMode(true);
        JWOpenSdk.getInstance().setTestMode(true);
        // The session that requests must carry: u1, at1 and rt1 are each checked in the fields
        // sent.
        mApp.setUserId("u1");
        mApp.setAccessToken("at1");
        mApp.setRefreshToken("rt1");
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * owner_id decides isSelf: u1 is the logged-in user.
     */
    private static String device(String id, String owner) {
        return "{\"id\":\"" + id + "\",\"name\":\"cam " + id + "\",\"type\":\"1\",\"status\":1,"
                + "\"dev_p_code\":\"code" + id + "\",\"chan_size\":1,\"owner_id\":\"" + owner + "\"}";
    }

    /**
     * Three devices; only d2 belongs to another user.
     */
    private static final String DEVICES = "{\"ret\":0,\"info\":\"ok\",\"body\":{\"dev_list\":["
            + device("d1", "u1") + "," + device("d2", "u2") + "," + device("d3", "u1") + "]}}";

    private static List<String> ids(List<DeviceItem2> devices) {
        List<String> ids = new ArrayList<>();
        for (DeviceItem2 device : devices) {
            ids.add(device.getDeviceId());
        }
        return ids;
    }

    /** Idles the main looper until the condition holds (RxJava work runs on io threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            // Fails the test instead of looping past 20 s.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs work posted together with the change that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The home list as DeviceListFragment gets it: the Dagger component hands the screen a
     * DevicePresenter bound to it, device/list is asked with the session, and the devices come
     * back in the order the user saved; a device the order doesn't know follows, a saved id
     * whose device is gone is dropped.
     */
    @Test
    public void deviceListComesInTheUsersOrder() throws Exception {
        // Saved under the current account type. With d1, d2, d3 answered, the result is d3, d1,
        // then d2; "gone" is dropped.
        mApp.setDeviceSortList(new LinkedList<>(Arrays.asList("d3", "gone", "d1")),
                String.valueOf(mApp.getAccountType()));
        mAnswer = new Answer() {
            @Override
            public String answer(String path, HttpUrl request) {
                return path.equals("device/list") ? DEVICES : null;
            }
        };

        DeviceContract.Presenter presenter = DaggerCloudComponent.builder()
                .cloudPresenterModule(new CloudPresenterModule(mView))
                .build().presenter();
        assertEquals(DevicePresenter.class, presenter.getClass());
        // Refreshes page 1 with room for 100, enough for all three devices.
        presenter.getDevices(true, 1, 100);
        await(() -> mView.mDevList != null);

        assertEquals(Arrays.asList("d3", "d1", "d2"), ids(mView.mDevList));
        assertEquals(3, mView.mDevices.size());
        assertEquals(Boolean.FALSE, mView.mHasMore);
        // The app keeps the sorted list as well as handing it to the screen.
        assertEquals(Arrays.asList("d3", "d1", "d2"),
                ids(mApp.getTypeDeviceList(FilterDeviceListEnum.ALL)));
        assertTrue(mView.mDevList.get(0).isSelf());
        assertFalse(mView.mDevList.get(2).isSelf());
        HttpUrl request = request("device/list");
        assertEquals("at1", request.queryParameter("access_token"));
        assertEquals("u1", request.queryParameter("user_id"));
    }

    /**
     * The rule DeviceGroupPresenter switches groups with: ids of the order first, in its order;
     * devices it doesn't know after them in their given order; ids without a device dropped;
     * no order keeps the given order.
     */
    @Test
    public void sortDeviceListPutsTheOrderedIdsFirst() {
        List<DeviceItem2> devices = new ArrayList<>();
        for (String id : Arrays.asList("a", "b", "c", "d")) {
            DeviceItem2 item = new DeviceItem2();
            item.setDeviceId(id);
            devices.add(item);
        }
        // sortDeviceList needs no view, so none is given.
        DeviceGroupPresenter presenter = new DeviceGroupPresenter(null);

        // Order c, x, a over a, b, c, d: c and a come first, then b and d; x has no device and is
        // dropped.
        assertEquals(Arrays.asList("c", "a", "b", "d"),
                ids(presenter.sortDeviceList(devices, new LinkedList<>(Arrays.asList("c", "x", "a")))));
        assertEquals(Arrays.asList("a", "b", "c", "d"), ids(presenter.sortDeviceList(devices, null)));
        // The given list still holds its four devices.
        assertEquals(4, devices.size());
    }

    /**
     * A request answered "token expired" (1003) renews the token through user/token: refused, the
     * request fails and the app is sent to log in again; granted, the new token is stored and
     * the request is sent again with it.
     */
    @Test
    public void expiredTokenIsRefreshedOrLeadsToRelogin() throws Exception {
        final boolean[] relogin = {false};
        ReloginReceiver.OnReloginListener listener = new ReloginReceiver.OnReloginListener() {
            @Override
            public void onRelogin() {
                relogin[0] = true;
            }
        };
        // The listener list is static, so it is removed in finally to keep it from reaching later
        // tests.
        ReloginReceiver.addOnReloginListener(listener);
        // The renewal is refused first; the test switches this answer to a grant further down.
        final String[] tokenAnswer = {"{\"ret\":1002,\"info\":\"refused\"}"};
        mAnswer = new Answer() {
            @Override
            public String answer(String path, HttpUrl request) {
                if (path.equals("user/token")) {
                    return tokenAnswer[0];
                }
                if (path.equals("device/list")) {
                    // Only the renewed token at2 is accepted; any other token gets 1003.
                    return "at2".equals(request.queryParameter("access_token")) ? DEVICES
                            : "{\"ret\":1003,\"info\":\"token expired\"}";
                }
                return null;
            }
        };
        DevicePresenter presenter = new DevicePresenter(mView);
        try {
            presenter.getDevices(true, 1, 100);
            // Waits for both the failure and the relogin; they arrive separately.
            await(() -> mView.mFailure != null && relogin[0]);
            assertNull(mView.mDevList);
            assertEquals(MyApplication.TokenStatus.NEED_LOGIN, mApp.getCurrentTokenStatus());
            // A refused renewal keeps the old token.
            assertEquals("at1", mApp.getAccessToken());
            HttpUrl refresh = request("user/token");
            assertEquals("rt1", refresh.queryParameter("refresh_token"));
            assertEquals("u1", refresh.queryParameter("user_id"));

            // Now the renewal is granted, and the same presenter asks again.
            tokenAnswer[0] = "{\"ret\":0,\"info\":\"ok\",\"body\":{\"access_token\":\"at2\","
                    + "\"expires_in\":7200,\"refresh_token\":\"rt2\"}}";
            presenter.getDevices(true, 1, 100);
            await(() -> mView.mDevList != null);
            assertEquals(3, mView.mDevList.size());
            assertEquals("at2", mApp.getAccessToken());
            assertEquals("rt2", mApp.getRefreshToken());
            assertEquals(7200, mApp.getExpiresIn());
            // The SDK gets the new token as well as the app.
            assertEquals("at2", JWOpenSdk.getInstance().getAccessToken());
            assertEquals(MyApplication.TokenStatus.NORMAL, mApp.getCurrentTokenStatus());
        } finally {
            ReloginReceiver.removeOnReloginListener(listener);
        }
    }

    /**
     * Logging out (MyPresenter.logout hands it here) tells the server with the session's token and forgets
     * the session here and in the saved settings.
     */
    @Test
    public void logoutClearsTheStoredSession() throws Exception {
        mAnswer = new Answer() {
            @Override
            public String answer(String path, HttpUrl request) {
                return "{\"ret\":0,\"info\":\"ok\"}";
            }
        };

        ApplicationPresenter.getInstance().logout();

        // All of these are cleared before the server answers: they are checked before the wait
        // below.
        assertEquals("", mApp.getAccessToken());
        assertEquals("", mApp.getRefreshToken());
        assertEquals("", mApp.getUserId_2());
        assertEquals("", JWOpenSdk.getInstance().getAccessToken());
        assertEquals(MyApplication.TokenStatus.NEED_LOGIN, mApp.getCurrentTokenStatus());
        // The saved settings are the ones named after the package.
        assertEquals("", mApp.getSharedPreferences(mApp.getPackageName(), 0).getString("accessToken", null));
        await(() -> request("user/logoutNew") != null);
        HttpUrl logout = request("user/logoutNew");
        // The logout request carries the token from before it was cleared.
        assertEquals("at1", logout.queryParameter("access_token"));
        assertEquals("u1", logout.queryParameter("user_id"));
        assertNotNull(logout.queryParameter("app_type"));
    }

    /** The first request the server got for this path, null when none came. */
    private HttpUrl request(String path) {
        // Returns the first match, so a path asked twice gives its earliest request.
        for (HttpUrl request : mRequests) {
            if (request.encodedPath().equals("/vcloud/v1/" + path)) {
                return request;
            }
        }
        return null;
    }

    /** The home list screen as the presenter sees it: what it was last told. */
    private static class FakeView implements DeviceContract.View {
        /**
         * volatile because await reads these in a loop while the callbacks may write them from
         * another thread.
         */
        volatile List<JWDevice> mDevices;
        volatile Boolean mHasMore;
        volatile List<DeviceItem2> mDevList;
        volatile String mFailure;

        @Override
        public void onGetDevicesSuccess(boolean refresh, int page, int pageSize, List<JWDevice> devices, boolean isHandler) {
            mDevices = devices;
            mHasMore = isHandler;
        }

        @Override
        public void onGetDevicesFailed(String message) {
            mFailure = message;
        }

        @Override
        public void getShareToPoliceDeviceFailed(String message) {
        }

        @Override
        public void getShareToPoliceDeviceSuccess(List<SharedDevicePolice> data) {
        }

        @Override
        public void OtherExpection(String message) {
            mFailure = message;
        }

        @Override
        public void needRelogin() {
        }

        @Override
        public void setAtHomeModeSuccess(int mode, DeviceItem2 device) {
        }

        @Override
        public void setAtHomeModeFailure(String message) {
        }

        @Override
        public void getAtHomeModeSuccess() {
        }

        @Override
        public void onShareDeviceSuccess() {
        }

        @Override
        public void onShareDeviceFailed(String message) {
        }

        @Override
        public void onUpdateTopBanner(List<String> newurls) {
        }

        @Override
        public void getDevListSuccess(List<DeviceItem2> deviceList) {
            // Copied, so what was recorded stays as delivered even if the given list changes
            // later.
            mDevList = new ArrayList<>(deviceList);
        }
    }
}
