/*
 * Drives LoginPresenter.loginPass against a MockWebServer reached through the JVM proxy
 * properties, with test modes on and one queued login answer holding a user id and tokens. The
 * LoginView base class answers each failure and network-error callback with an AssertionError; the
 * test's subclass records the login type it is given. After pumping the main looper, the test
 * checks that the answered token and user id were stored on MyApplication. It then recomputes the
 * expected password digest and looks for it in the posted form body.
 */
package com.renbetia.QuanoTra.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanotra.openapi.JWOpenSdk;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.LoginContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private final MockWebServer mServer = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Clearing the proxy properties first keeps later tests in the same JVM from routing
        // through this server's closed port.
        mServer.shutdown();
    }

    /** Password login sends the upper-case MD5 of password + salt, and the answered session is kept. */
    @Test
    public void loginPassSendsSaltedUpperCaseMd5() throws Exception {
        mServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getPort()));
        MyApplication app = MyApplication.getInstance();
        app.setTestMode(true);
        JWOpenSdk.getInstance().setTestMode(true);
        mServer.enqueue(new MockResponse().setBody("{\"ret\":0,\"body\":{\"user_id\":\"U1\",\"mobile\":\"13800000000\","
                + "\"accountType\":1,\"access_token\":\"A1\",\"expires_in\":7200,\"refresh_token\":\"R1\"}}"));

        // The value -1 marks "no callback yet", so it stays distinct from every type the callback
        // might pass, including the 0 asserted below.
        final AtomicInteger loggedIn = new AtomicInteger(-1);
        // The digest of this password starts with a zero nibble, so a hex conversion that drops it shows.
        new LoginPresenter(new LoginView() {
            @Override
            public void onLoginSuccess(int type) {
                loggedIn.set(type);
            }
        }).loginPass(1, "13800000000", "secret20");

        // The loop idles the main looper until the success callback has run, or 20 seconds pass.
        long deadline = System.currentTimeMillis() + 20000;
        while (loggedIn.get() == -1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(0, loggedIn.get());
        assertEquals("A1", app.getAccessToken());
        assertEquals("U1", app.getUserId_2());

        RecordedRequest request = mServer.takeRequest();
        assertEquals("/vcloud/v1/user/loginpassNew", HttpUrl.get(request.getRequestLine().split(" ")[1]).encodedPath());
        StringBuilder expected = new StringBuilder();
        // The digest is MD5 over the UTF-8 bytes of the password followed by the salt. Each of its
        // 16 bytes becomes two upper-case hex digits, giving 32 characters; for example, the byte
        // 0x0A becomes "0A", never "A".
        for (byte b : MessageDigest.getInstance("MD5").digest("secret20YOUR_PASSWORD_SALT".getBytes(StandardCharsets.UTF_8))) {
            expected.append(String.format("%02X", b));
        }
        String form = request.getBody().readUtf8();
        // Wrapping the form in '&' makes each check match a whole field. A longer value, or a
        // field whose name merely ends in passwd, cannot satisfy it.
        assertTrue(form, ("&" + form + "&").contains("&passwd=" + expected + "&"));
        assertTrue(form, ("&" + form + "&").contains("&mobile=13800000000&"));
    }

    /**
     * The no-op bodies cover callbacks this test does not care about, so the anonymous subclass
     * only needs to override onLoginSuccess.
     */
    private static class LoginView implements LoginContract.View {
        @Override public void onGetVerifyCodeSuccess() { }
        @Override public void onGetVerifyCodeFailed(String message) { throw new AssertionError(message); }
        @Override public void onLoginSuccess(int type) { }
        @Override public void onLoginFailed(String message) { throw new AssertionError(message); }
        @Override public void onNetworkError(String message) { throw new AssertionError(message); }
        @Override public void setVersion(String version) { }
        @Override public void registerUserSuccess(int type) { }
        @Override public void registerUserFailed(String message) { }
        @Override public void checkVerifyCodeResponse(String message, boolean ok) { }
        @Override public void setPassWordSuccess() { }
        @Override public void setPassWordFailed(String message) { }
        @Override public void needLinkAccount(String email) { }
        @Override public void verifyMailResponse(boolean ok, String msg, boolean canSet) { }
    }
}
