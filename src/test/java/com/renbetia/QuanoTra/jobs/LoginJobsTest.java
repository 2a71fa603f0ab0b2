/*
 * Robolectric tests run the account jobs through their real screens: app start, login by SMS code,
 * password or a linked external id, fingerprint login, password reset by mobile or mail, AP-mode
 * login to a device, and logout. Each test prepares accounts through register, which drives
 * LoginPresenter with the recording view Told, and then taps through activities. It checks the
 * next activity a screen starts, the latest toast, the parameters the AppHost cloud recorded, and
 * the session in MyApplication and JWOpenSdk. All clicks go through tap, which lets the main
 * looper run after each click so the next click is accepted. MyApplication, the SDK singleton and
 * the cloud are shared by every step of a test.
 */
package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;

import com.quanotra.openapi.JWOpenSdk;
import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.presenter.LoginPresenter;
import com.renbetia.QuanoTra.view.activity.ForgetPassWordActivity;
import com.renbetia.QuanoTra.view.activity.LinkAccountActivity;
import com.renbetia.QuanoTra.view.activity.LoadingActivity;
import com.renbetia.QuanoTra.view.activity.LoginActivity;
import com.renbetia.QuanoTra.view.activity.LoginByFingerprintActivity;
import com.renbetia.QuanoTra.view.activity.LoginPassActivity;
import com.renbetia.QuanoTra.view.activity.MainActivity;
import com.renbetia.QuanoTra.view.activity.MultiScreenPlayActivity;
import com.renbetia.QuanoTra.view.activity.SetNewPassWordActivity;
import com.renbetia.QuanoTra.view.activity.SettingsActivity;
import com.renbetia.QuanoTra.view.activity.UserInfoActivity;
import com.renbetia.QuanoTra.view.activity.VerifyCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Map;

/**
 * The account jobs through their screens: app start, the three ways to log in, linking WeChat,
 * fingerprint login, resetting the password, AP-mode login and logging out, against
 * the stand-in cloud and AP device.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The account used by registerAndLogIn and by most tests.
     */
    private static final String MOBILE = "13800000001";
    private static final String PASSWORD = "secret01";

    /**
     * The rule provides the cloud that records requests and hands out codes, and the until/next
     * helpers.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Holds the session the assertions read: tokens, user id, token status and login type.
     */
    private final MyApplication mApp = (MyApplication) RuntimeEnvironment.getApplication();

    /** A restart with a stored session renews it through user/token and opens the main screen. */
    @Test
    public void appStartRenewsTheStoredSession() throws Exception {
        // A full registration and password login, so a session is stored before the restart.
        registerAndLogIn();
        String accessToken = mApp.getAccessToken();
        String refreshToken = mApp.getRefreshToken();

        // Starting LoadingActivity acts as an app restart with that stored session.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
        // The renewal sends the stored refresh token and the user id to user/token.
        assertEquals(refreshToken, host.cloud.lastRequest("user/token").get("refresh_token"));
        assertEquals(mApp.getUserId_2(), host.cloud.lastRequest("user/token").get("user_id"));
        // Both tokens change, so the cloud issued a new pair and the app kept it.
        assertNotEquals(accessToken, mApp.getAccessToken());
        assertNotEquals(refreshToken, mApp.getRefreshToken());
        // The new access token is passed on to the SDK and written to the shared preferences named
        // after the package, under "accessToken".
        assertEquals(mApp.getAccessToken(), JWOpenSdk.getInstance().getAccessToken());
        assertEquals(mApp.getAccessToken(), mApp.getSharedPreferences(mApp.getPackageName(), 0).getString("accessToken", null));
        // The start also fetches the URL list.
        assertNotNull(host.cloud.lastRequest("user/getUrls"));
    }

    /**
     * Where the start goes: a renewal the cloud refuses, or no session at all, leads to password
     * login; a renewal that fails for want of network keeps the stored session.
     */
    @Test
    public void appStartChoosesTheScreenByTheRenewal() throws Exception {
        registerAndLogIn();
        // Saved before a restart renews the session. After that renewal, this token is one the
        // cloud has already used.
        String usedRefreshToken = mApp.getRefreshToken();
        // Called only for its wait: it returns once the start has opened its next screen, so the
        // renewal is done.
        nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());

        // A refresh token already used up: the cloud refuses it.
        mApp.setRefreshToken(usedRefreshToken);
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(LoginPassActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
        // A refused renewal leaves the status at NEED_LOGIN. That is why the next part resets it
        // first.
        assertEquals(MyApplication.TokenStatus.NEED_LOGIN, mApp.getCurrentTokenStatus());

        // A restart (the status starts as NORMAL) with no network: the stored session stays usable.
        mApp.setCurrentTokenStatus(MyApplication.TokenStatus.NORMAL);
        String accessToken = mApp.getAccessToken();
        // With the cloud stopped, the renewal fails on the network rather than being refused.
        host.cloud.stop();
        loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
        // The access token is unchanged, so a network failure does not clear the session.
        assertEquals(accessToken, mApp.getAccessToken());

        // No session stored.
        mApp.clearUser();
        // With no user stored, the start goes straight to password login.
        loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(LoginPassActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
    }

    /** Phone + SMS code: the code the cloud sent logs the user in and opens the main screen. */
    @Test
    public void logInWithSmsCode() throws Exception {
        register(1, MOBILE, PASSWORD);
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen fills the number in itself; the test relies on that and types only the code.
        assertEquals(MOBILE, text(screen, R.id.edittext_phone));

        click(screen, R.id.btn_verify);
        waitForToast(R.string.tip_send_code_success);
        // The send button stays disabled after a code goes out.
        assertFalse(screen.findViewById(R.id.btn_verify).isEnabled());
        String code = host.cloud.lastCode(MOBILE);

        // A code that cannot match, to check that a failed login stores nothing.
        type(screen, R.id.edittext_verify, otherThan(code));
        click(screen, R.id.btn_login);
        waitForToast(R.string.login_failed);
        // An empty access token is how the app stores "no session".
        assertEquals("", mApp.getAccessToken());

        type(screen, R.id.edittext_verify, code);
        click(screen, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The login request carries the code that was typed.
        assertEquals(code, host.cloud.lastRequest("user/login").get("ver_code"));
        assertLoggedIn();
    }

    /**
     * Password login by mobile number or e-mail address; a wrong password is told as such and
     * leaves no session.
     */
    @Test
    public void logInWithPassword() throws Exception {
        register(1, MOBILE, PASSWORD);
        // Account type 2 registers by mail address, so the mail path is covered too.
        register(2, "user@mail.example", "mailpass1");

        Activity screen = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        type(screen, R.id.edt_account, MOBILE);
        type(screen, R.id.edt_password, "wrongpass");
        click(screen, R.id.btn_login);
        // A wrong password gives the dedicated error toast, not a general failure.
        waitForToast(R.string.tip_user_psw_error);
        assertEquals("", mApp.getAccessToken());

        type(screen, R.id.edt_password, PASSWORD);
        click(screen, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // accountType "1" marks a mobile-number login, and "2" a mail login, as below.
        assertEquals("1", host.cloud.lastRequest("user/loginpassNew").get("accountType"));
        assertLoggedIn();
        assertEquals(MOBILE, mApp.getMobile());

        screen = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        type(screen, R.id.edt_account, "user@mail.example");
        type(screen, R.id.edt_password, "mailpass1");
        click(screen, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        Map<String, String> request = host.cloud.lastRequest("user/loginpassNew");
        assertEquals("2", request.get("accountType"));
        assertEquals("user@mail.example", request.get("mail"));
        assertEquals("user@mail.example", mApp.getEmail());
        // The next start fills in the account last used.
        screen = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        // The account field comes back filled with the mail address, the one last used.
        assertEquals("user@mail.example", text(screen, R.id.edt_account));
    }

    /** A WeChat id without an account is linked to a mobile number with its SMS code. */
    @Test
    public void linkWeChatToMobileAccount() throws Exception {
        register(1, MOBILE, PASSWORD);
        // The screen is given an external id with no account yet; the link ties it to MOBILE.
        Intent intent = new Intent(mApp, LinkAccountActivity.class).putExtra(LinkAccountActivity.WECHAT_ID, "wx-open-id-1");
        Activity link = Robolectric.buildActivity(LinkAccountActivity.class, intent).setup().get();

        click(link, R.id.btn_link_account);
        // The link button opens the SMS login screen, which finishes the link.
        Activity screen = host.next(link);
        assertTrue(screen instanceof LoginActivity);
        click(screen, R.id.btn_verify);
        waitForToast(R.string.tip_send_code_success);
        String code = host.cloud.lastCode(MOBILE);
        type(screen, R.id.edittext_verify, code);
        click(screen, R.id.btn_login);

        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The login request carries the external id together with the mobile number and its code.
        Map<String, String> request = host.cloud.lastRequest("user/wechatlogin");
        assertEquals("wx-open-id-1", request.get("wechat_id"));
        assertEquals(MOBILE, request.get("mobile"));
        assertEquals(code, request.get("ver_code"));
        // The linked id is kept in the application after login.
        assertEquals("wx-open-id-1", mApp.getWechatId());
        assertLoggedIn();
    }

    /**
     * Fingerprint login turned on in the settings: the next start asks for the finger; a wrong
     * one tells the attempts left, the enrolled one opens the main screen.
     */
    @Test
    public void logInWithFingerprint() throws Exception {
        registerAndLogIn();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With no fingerprint hardware or enrolled finger, the toast explains why, and the setting
        // stays off.
        click(settings, R.id.rl_finger_login);
        waitForToast(R.string.tip_no_registered_fingerprint);
        assertFalse(mApp.isFingerLogin());

        // Feature flag, detected hardware and one enrolled fingerprint are all set, so the
        // settings screen accepts the switch.
        shadowOf(mApp.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(mApp.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        // The user taps again a moment later (the screen's double-tap guard reads the wall clock).
        Thread.sleep(600);
        // The second tap now turns fingerprint login on.
        click(settings, R.id.rl_finger_login);
        assertTrue(mApp.isFingerLogin());

        // With fingerprint login on, the start opens the fingerprint screen, which shows its
        // prompt dialog.
        Activity screen = host.next(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertTrue(screen instanceof LoginByFingerprintActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        fingerprints.authenticationFails();
        // After one failed attempt, the toast gives "4" attempts left.
        waitForToast(mApp.getString(R.string.tip_fingerprint_available_times, "4"));
        fingerprints.authenticationSucceeds();
        waitForToast(R.string.tip_fingerprint_success);
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The fingerprint screen closes once it has opened the main screen.
        assertTrue(screen.isFinishing());
    }

    /** Fingerprint login on, but the cloud refused the renewal: the fingerprint tap leads to password login. */
    @Test
    public void fingerprintAfterRefusedRenewalLeadsToPasswordLogin() throws Exception {
        registerAndLogIn();
        String usedRefreshToken = mApp.getRefreshToken();
        // This start uses up the saved refresh token; putting it back below makes the next renewal
        // fail.
        nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        mApp.setRefreshToken(usedRefreshToken);
        mApp.setFingerLogin(true);

        // The fingerprint screen still opens, because the flag is on even though the renewal was
        // refused.
        Activity screen = host.next(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertTrue(screen instanceof LoginByFingerprintActivity);
        // With the session refused, tapping the fingerprint text sends the user to password login
        // instead.
        click(screen, R.id.txt_login_by_fingerprint);
        assertEquals(LoginPassActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /**
     * Forgotten password: the code sent to the mobile number, checked, lets a new password be set;
     * the user is back at password login, where the new password works and the old does not.
     */
    @Test
    public void resetPasswordByMobile() throws Exception {
        register(1, MOBILE, PASSWORD);
        Activity login = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        click(login, R.id.txt_forget_password);
        Activity forget = host.next(login);
        assertTrue(forget instanceof ForgetPassWordActivity);

        type(forget, R.id.edt_phone_number, MOBILE);
        // Asking for a code also opens the verification screen; the success toast is awaited on
        // that new screen.
        click(forget, R.id.btn_get_code);
        Activity verify = host.next(forget);
        assertTrue(verify instanceof VerifyCodeActivity);
        waitForToast(R.string.tip_send_code_success);
        // The code the cloud recorded for MOBILE is the one that passes.
        type(verify, R.id.edt_verify_code, host.cloud.lastCode(MOBILE));
        click(verify, R.id.btn_next);

        Activity setNew = host.next(verify);
        assertTrue(setNew instanceof SetNewPassWordActivity);
        type(setNew, R.id.edt_new_password, "newpass22");
        type(setNew, R.id.edt_confirm_password, "newpass22");
        click(setNew, R.id.btn_ok);
        waitForToast(R.string.tip_reset_password_successfully);
        // After the success toast, the new-password screen starts password login.
        login = host.next(setNew);
        assertTrue(login instanceof LoginPassActivity);

        // The account field is filled in with the number whose password was reset.
        assertEquals(MOBILE, text(login, R.id.edt_account));
        // The old password is refused first, then the new one is accepted.
        type(login, R.id.edt_password, PASSWORD);
        click(login, R.id.btn_login);
        waitForToast(R.string.tip_user_psw_error);
        type(login, R.id.edt_password, "newpass22");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertLoggedIn();
    }

    /** The same by e-mail: the code goes to the mail address and only that code is taken. */
    @Test
    public void resetPasswordByMail() throws Exception {
        register(2, "user@mail.example", "mailpass1");
        // account_login_type 2 opens the forgotten-password screen for a mail address.
        Intent intent = new Intent(mApp, ForgetPassWordActivity.class).putExtra("account_login_type", 2);
        Activity forget = Robolectric.buildActivity(ForgetPassWordActivity.class, intent).setup().get();

        type(forget, R.id.edt_phone_number, "user@mail.example");
        click(forget, R.id.btn_get_code);
        Activity verify = host.next(forget);
        waitForToast(R.string.tip_send_code_success);
        String code = host.cloud.lastCode("user@mail.example");
        // A wrong code gets the invalid-code toast and leaves the screen in place, so the right
        // code can be typed next.
        type(verify, R.id.edt_verify_code, otherThan(code));
        click(verify, R.id.btn_next);
        waitForToast(R.string.tip_invalid_verification_code);
        type(verify, R.id.edt_verify_code, code);
        click(verify, R.id.btn_next);
        Activity setNew = host.next(verify);
        type(setNew, R.id.edt_new_password, "newpass22");
        type(setNew, R.id.edt_confirm_password, "newpass22");
        click(setNew, R.id.btn_ok);
        waitForToast(R.string.tip_reset_password_successfully);

        Activity login = host.next(setNew);
        type(login, R.id.edt_account, "user@mail.example");
        type(login, R.id.edt_password, "newpass22");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The mail login sends the address in the "mail" parameter.
        assertEquals("user@mail.example", host.cloud.lastRequest("user/loginpassNew").get("mail"));
        assertLoggedIn();
    }

    /**
     * AP mode: on the device's hotspot the user logs in to the device itself, the live screen
     * keeps the device session alive, and leaving it logs out of the device.
     */
    @Test
    public void logInToDeviceInApMode() throws Exception {
        // The device account that the cloud object checks when the AP login arrives as RPC_JSON.
        host.cloud.putApAccount("admin", "ap-pass1");
        Activity login = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        click(login, R.id.txt_more_login);
        PopupWindow more = shadowOf(mApp).getLatestPopupWindow();
        // The first tap comes before the phone is on the hotspot, so the app only announces the
        // Wi-Fi switch.
        tap(more.getContentView().findViewById(R.id.tv_AP_Mode));
        waitForToast(R.string.tip_switching_wifi);

        // The phone joins the device's hotspot; the device is its gateway.
        WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID the phone reports once it has joined the device's hotspot.
        shadowOf(info).setSSID("JW_0123456789");
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 192 | 168 << 8 | 1 << 24;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // A second tap, now on the hotspot, shows the device login dialog.
        tap(more.getContentView().findViewById(R.id.tv_AP_Mode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edittext_username)).setText("admin");
        ((EditText) dialog.findViewById(R.id.edit_password)).setText("wrong");
        tap(dialog.findViewById(R.id.btn_login));
        // A wrong password gives the error text followed by the attempts count, here "1".
        waitForToast(mApp.getString(R.string.tip_user_psw_error) + mApp.getString(R.string.tip_number_attempts, "1"));
        assertEquals("http://192.168.0.1/", mApp.getAPURL());

        ((EditText) dialog.findViewById(R.id.edit_password)).setText("ap-pass1");
        tap(dialog.findViewById(R.id.btn_login));
        Intent live = nextStarted(login);
        assertEquals(MultiScreenPlayActivity.class.getName(), live.getComponent().getClassName());
        // The live screen receives the device session in the "session" extra; -1 is only the
        // default when the extra is missing.
        long session = live.getLongExtra("session", -1);
        assertTrue(session > 0);
        // Login type 2 marks an AP login; the cloud login at the end sets 0.
        assertEquals(2, mApp.getLoginType());

        Activity play = Robolectric.buildActivity(MultiScreenPlayActivity.class, live).setup().get();
        // Polls until the live screen has sent a keepAlive, then checks it carries the same
        // session number.
        host.until(() -> rpc().contains("keepAlive"));
        assertTrue(rpc(), rpc().contains("\"session\":" + session));

        // The back key on the live screen logs out of the device and closes the screen.
        play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForToast(R.string.tip_logout_success);
        assertTrue(play.isFinishing());
        assertTrue(rpc(), rpc().contains("\"logout\""));

        // A cloud login afterwards plays cloud cameras again.
        registerAndLogIn();
        // A cloud login after an AP session resets the login type to 0.
        assertEquals(0, mApp.getLoginType());
    }

    /** Logging out from the account page ends the session here and at the cloud. */
    @Test
    public void logOut() throws Exception {
        registerAndLogIn();
        String accessToken = mApp.getAccessToken();
        Activity account = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        click(account, R.id.txt_logout);
        // The confirmation is a dialog fragment found by its tag "logoutTipDialog".
        DialogFragment confirm = (DialogFragment) ((UserInfoActivity) account).getSupportFragmentManager()
                .findFragmentByTag("logoutTipDialog");
        tap(confirm.getDialog().findViewById(R.id.btn_confirm));

        assertEquals(LoginPassActivity.class.getName(), nextStarted(account).getComponent().getClassName());
        assertTrue(account.isFinishing());
        // The tokens are cleared in both the application and the SDK, to the empty string that
        // means no session.
        assertEquals("", mApp.getAccessToken());
        assertEquals("", mApp.getRefreshToken());
        assertEquals("", JWOpenSdk.getInstance().getAccessToken());
        // The logout request can arrive after the screen has moved on, so it is awaited.
        host.until(() -> host.cloud.lastRequest("user/logoutNew") != null);
        // The cloud is sent the access token that was active before logout.
        assertEquals(accessToken, host.cloud.lastRequest("user/logoutNew").get("access_token"));

        // The next start asks for a login.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(LoginPassActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
    }

    //region Shared steps

    /** Registers the account as the login presenter does it, with the code the cloud sent. */
    private void register(int accountType, String account, String password) throws Exception {
        // Told records the presenter's callbacks so the test can wait on them without a screen.
        Told told = new Told();
        LoginPresenter presenter = new LoginPresenter(told);
        // Type 1 asks for an SMS code; any other type goes through mail verification.
        if (accountType == 1) {
            presenter.getVerifyCode(account);
        } else {
            presenter.verifyMail(account);
        }
        // Only a successful code callback sets codeSent; a failed mail verification leaves it
        // false, and the wait does not end.
        host.until(() -> told.codeSent);
        // Registers with the code the cloud last issued for this account.
        presenter.registerUser(accountType, account, host.cloud.lastCode(account), password);
        // Only registerUserSuccess sets registered, so a failure does not end this wait.
        host.until(() -> told.registered != null);
    }

    private void registerAndLogIn() throws Exception {
        register(1, MOBILE, PASSWORD);
        logIn(MOBILE, PASSWORD);
    }

    /** Logs in on the password screen and waits for the main screen to be opened. */
    private void logIn(String account, String password) throws Exception {
        Activity screen = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        type(screen, R.id.edt_account, account);
        type(screen, R.id.edt_password, password);
        click(screen, R.id.btn_login);
        // Returns only once the password screen has started the main screen, so the session is in
        // place for the caller.
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    private void assertLoggedIn() {
        assertNotEquals("", mApp.getUserId_2());
        assertNotEquals("", mApp.getAccessToken());
        // The SDK must hold the same token as the application, or calls made through the SDK would
        // not use this session.
        assertEquals(mApp.getAccessToken(), JWOpenSdk.getInstance().getAccessToken());
        assertEquals(MyApplication.TokenStatus.NORMAL, mApp.getCurrentTokenStatus());
    }

    private Intent nextStarted(Activity from) throws InterruptedException {
        // A one-element array lets the lambda store the intent, since a lambda cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next start
        // and the last value is kept here.
        host.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private void click(Activity screen, int id) throws InterruptedException {
        tap(screen.findViewById(id));
    }

    private void tap(View view) throws InterruptedException {
        // performClick runs the listener straight away; it does not wait on the looper.
        view.performClick();
        // ButterKnife takes the next click only after the main looper ran.
        host.until(() -> true);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private void waitForToast(int resId) throws InterruptedException {
        waitForToast(mApp.getString(resId));
    }

    private void waitForToast(String text) throws InterruptedException {
        host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A verification code that is not the one given. */
    private static String otherThan(String code) {
        // Always differs from the given code: "000000" gives "111111", and any other code gives
        // "000000".
        return "000000".equals(code) ? "111111" : "000000";
    }

    /** The last request the AP device got. */
    private String rpc() {
        // AP device calls are recorded under RPC_JSON. Before the first one, null becomes "" so
        // the contains checks still work.
        Map<String, String> request = host.cloud.lastRequest("RPC_JSON");
        return request == null ? "" : request.get("json");
    }
    //endregion

    /** What the login presenter told its screen. */
    private static class Told implements LoginContract.View {
        /**
         * These fields are volatile, so values set in callbacks are seen by the thread that runs
         * host.until.
         */
        volatile boolean codeSent;
        volatile Integer registered;
        volatile String failure;

        @Override public void onGetVerifyCodeSuccess() { codeSent = true; }
        /**
         * The mail path counts as sent only when the verification succeeded.
         */
        @Override public void verifyMailResponse(boolean ok, String msg, boolean canSet) { codeSent = ok; }
        @Override public void registerUserSuccess(int ret) { registered = ret; }
        @Override public void registerUserFailed(String message) { failure = message; }
        @Override public void onGetVerifyCodeFailed(String message) { failure = message; }
        @Override public void onNetworkError(String message) { failure = message; }
        /**
         * The remaining callbacks are ignored; registration needs only the ones above.
         */
        @Override public void setVersion(String version) { }
        @Override public void onLoginSuccess(int ret) { }
        @Override public void onLoginFailed(String message) { }
        @Override public void checkVerifyCodeResponse(String message, boolean ok) { }
        @Override public void setPassWordSuccess() { }
        @Override public void setPassWordFailed(String message) { }
        @Override public void needLinkAccount(String wechatId) { }
    }
}
