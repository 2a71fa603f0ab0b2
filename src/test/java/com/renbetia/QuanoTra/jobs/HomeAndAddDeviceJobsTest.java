/*
 * Drives the app's screens end to end against the cloud reached through the AppHost rule's
 * host.cloud. All tests but one first log a fresh account in through LoginPresenter. The tests
 * then seed the cloud with devices, start activities, tap views, and wait with host.until until
 * the cloud has seen the expected requests or the screens show the expected state. The helpers
 * share mApp, whose token and user id after logIn are what addCamera and boundDeviceIds send, so
 * logIn must come first. host.next(screen) yields the activity that screen opened, and tap sleeps
 * past the click debounce and then drains the main looper.
 */
package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.bean.JWDevice;
import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.presenter.LoginPresenter;
import com.renbetia.QuanoTra.view.activity.AboutActivity;
import com.renbetia.QuanoTra.view.activity.AddDeviceActivity;
import com.renbetia.QuanoTra.view.activity.AddDeviceResultActivity;
import com.renbetia.QuanoTra.view.activity.AddDeviceTypeActivity;
import com.renbetia.QuanoTra.view.activity.AdviseActivity;
import com.renbetia.QuanoTra.view.activity.CaptureActivity;
import com.renbetia.QuanoTra.view.activity.CommonBrowserActivity;
import com.renbetia.QuanoTra.view.activity.ConfigWifiActivity;
import com.renbetia.QuanoTra.view.activity.CreateQRCodeNewActivity;
import com.renbetia.QuanoTra.view.activity.DeviceNumberActivity;
import com.renbetia.QuanoTra.view.activity.MainActivity;
import com.renbetia.QuanoTra.view.activity.MultiScreenPlayActivity;
import com.renbetia.QuanoTra.view.activity.RegisterServerActivity;
import com.renbetia.QuanoTra.view.activity.SearchActivity;
import com.renbetia.QuanoTra.view.activity.SetDeviceWifiActivity;
import com.renbetia.QuanoTra.view.activity.SetWifiActivity;
import com.renbetia.QuanoTra.view.activity.SmartConfigActivity;
import com.renbetia.QuanoTra.view.activity.UserInfoActivity;
import com.renbetia.QuanoTra.view.activity.UserNameSettingActivity;
import com.renbetia.QuanoTra.view.fragment.DeviceListFragment;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account page (nickname, WeChat unbinding), feedback, the version check and
 * the about page, the help page, the home device list, device search, adding a device by a
 * scanned code or its number, and the device's Wi-Fi setup by smart config or by a QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndAddDeviceJobsTest {
    /**
     * The one phone number every logIn registers. The verify code lookup and the account page
     * check both key on it.
     */
    private static final String MOBILE = "13800000002";

    @Rule
    public final AppHost host = new AppHost();

    /**
     * The running application cast to MyApplication. It holds the session the app writes at login,
     * such as the access token, user id, WeChat id and current device id, which the assertions
     * read back.
     */
    private final MyApplication mApp = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * Registers and logs in through LoginPresenter, as the register and login screens do; with a
     * WeChat id the account is then linked to it by the WeChat login.
     */
    private void logIn(String wechatId) throws Exception {
        // Written from whatever thread the presenter reports on and polled by host.until on the
        // test thread. A copy-on-write list lets contains run while names are being added.
        List<String> calls = new CopyOnWriteArrayList<>();
        // The proxy implements the view contract by recording each method name called on it.
        // Waiting for a name such as registerUserSuccess is how the steps below know the presenter
        // finished.
        LoginContract.View view = (LoginContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginContract.View.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.getVerifyCode(MOBILE);
        // Registration needs the code the cloud issued, so this waits until the cloud has one for
        // MOBILE.
        host.until(() -> host.cloud.lastCode(MOBILE) != null);
        presenter.registerUser(1, MOBILE, host.cloud.lastCode(MOBILE), "secret1");
        host.until(() -> calls.contains("registerUserSuccess"));
        if (wechatId == null) {
            presenter.loginPass(1, MOBILE, "secret1");
        } else {
            // A second code is fetched for wechatLogin, after the first one went into
            // registerUser.
            presenter.getVerifyCode(MOBILE);
            host.until(() -> host.cloud.lastCode(MOBILE) != null);
            presenter.wechatLogin(null, MOBILE, wechatId, host.cloud.lastCode(MOBILE));
        }
        // Both branches end when the view receives onLoginSuccess.
        host.until(() -> calls.contains("onLoginSuccess"));
    }

    /** A camera the cloud knows, bound to the user by the app's own device/add call. */
    private void addCamera(String id, String name) {
        // The shelf entry's check code is "code" plus the id, for example "codeJW0000001". The add
        // call repeats it so the cloud accepts the binding, and a ret of 0 is the success answer.
        // blockingFirst waits on the test thread for the first response.
        host.cloud.putDeviceOnShelf(id, "code" + id, "1", name, "ptz", "talk");
        assertEquals(0, DeviceService.getInstance().add(mApp.getAccessToken(), mApp.getUserId_2(), id, "code" + id, null)
                .blockingFirst().getRet());
    }

    /** The ids of the devices the cloud lists for the user (the app's own device/list call). */
    private List<String> boundDeviceIds() throws Exception {
        List<String> ids = new ArrayList<>();
        // Page 1 with room for 100 devices. No test binds more than two, so one page lists them
        // all.
        for (JWDevice device : JWOpenSdk.getInstance().getDeviceList(1, 100)) {
            ids.add(device.getId());
        }
        return ids;
    }

    /** The home screen, with the storage permission it asks for already granted. */
    private MainActivity startHome() {
        // Granted before the activity is built, so its start-up permission request is already
        // satisfied.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** SafeUtils lets a tap through only 500 ms (wall clock) after the one before. */
    private void tap(View view) throws InterruptedException {
        // 600 ms clears the 500 ms gap SafeUtils wants between taps. Idling the main looper
        // afterwards runs the work the click posted before the caller asserts.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a QR code shown in the image view. */
    private static String qrText(ImageView image) throws Exception {
        // Callers wait for a BitmapDrawable first, so the cast holds. The ARGB pixels are turned
        // into luminance and then into black and white. The PURE_BARCODE hint reads the image as
        // nothing but the code. An unreadable image makes decode throw, which fails the test.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The phone is on the Wi-Fi network "HomeNet" at the given frequency, location on. */
    private void joinWifi(int frequency) {
        // The frequency is in MHz: 2437 is a 2.4 GHz channel and 5180 a 5 GHz one. Android reports
        // the connected SSID only with location on and the fine location permission granted, so
        // both are set as well.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setFrequency(frequency);
        shadowOf((WifiManager) mApp.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static String shownText(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    //region The account page
    @Test
    public void accountPageChangesTheNicknameAndUnbindsWeChat() throws Exception {
        logIn("wx-42");
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = controller.get();
        assertEquals(MOBILE, shownText(info, R.id.userinfo_telephone_tv));
        // The unbind row shows because logIn linked the account to "wx-42".
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_wechat_unbind).getVisibility());

        tap(info.findViewById(R.id.userinfo_name));
        Activity names = host.next(info);
        assertTrue(names instanceof UserNameSettingActivity);
        EditText name = names.findViewById(R.id.edit_user_name);
        View save = ((RenbeTiaTitle) names.findViewById(R.id.title_modify_username)).getBtnRightView();
        // A nickname of blanks is refused on the phone. The toast appears and no user/profile
        // request reaches the cloud.
        name.setText("  ");
        tap(save);
        assertEquals(names.getString(R.string.nickname_not_empty), ShadowToast.getTextOfLatestToast());
        assertNull(host.cloud.lastRequest("user/profile"));
        name.setText("Ann");
        tap(save);
        host.until(names::isFinishing);
        assertEquals(names.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", host.cloud.lastRequest("user/profile").get("user_name"));
        // Pause and resume bring the account page back to the foreground, where it must show the
        // new nickname.
        controller.pause().resume();
        assertEquals("Ann", shownText(info, R.id.userinfo_name_tv));

        tap(info.findViewById(R.id.rl_wechat_unbind));
        // The confirm button lives in the dialog fragment tagged "unbindTipDialog", so the tap
        // goes through its view.
        tap(((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("unbindTipDialog"))
                .getView().findViewById(R.id.btn_confirm));
        host.until(() -> info.findViewById(R.id.rl_wechat_unbind).getVisibility() == View.GONE);
        assertEquals(info.getString(R.string.unbind_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(host.cloud.lastRequest("user/wechat/unbindinfo"));
        // Unbinding also clears the WeChat id the app keeps in its session.
        assertEquals("", mApp.getWechatId());
    }
    //endregion

    //region Feedback
    @Test
    public void feedbackReachesTheCloudAndBlankFeedbackIsNotSent() throws Exception {
        logIn(null);
        AdviseActivity advise = Robolectric.buildActivity(AdviseActivity.class).setup().get();
        View send = ((RenbeTiaTitle) advise.findViewById(R.id.title_advise)).getBtnRightView();
        EditText text = advise.findViewById(R.id.edit_advise);

        // Feedback of spaces only is dropped before any request.
        text.setText("   ");
        tap(send);
        assertNull(host.cloud.lastRequest("user/feedback"));

        text.setText("The night view is too dark");
        tap(send);
        host.until(advise::isFinishing);
        // The cloud receives the text exactly as typed.
        assertEquals("The night view is too dark", host.cloud.lastRequest("user/feedback").get("feedback"));
    }
    //endregion

    //region Version check, app config, about page
    @Test
    public void homeChecksTheVersionAndAboutShowsTheDownloadCode() throws Exception {
        logIn(null);
        MainActivity main = startHome();
        // MainActivity asks for both at start-up, so the test waits for the two requests before
        // checking their effects.
        host.until(() -> host.cloud.lastRequest("app/checkversion") != null && host.cloud.lastRequest("app/getAppSettings") != null);
        // The app reports version "1.0" to the cloud.
        assertEquals("1.0", host.cloud.lastRequest("app/checkversion").get("app_ver"));
        // The empty-list tip appears once the home screen has loaded with no devices bound.
        host.until(() -> main.findViewById(R.id.txt_no_dev_tip).getVisibility() == View.VISIBLE);
        // The cloud knows no newer version: no update offer. Its config names no module
        // switches: every tab stays and no failure is shown.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_tab_find).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        tap(main.findViewById(R.id.txt_tab_my));
        tap(main.findViewById(R.id.layout_about));
        Activity about = host.next(main);
        assertTrue(about instanceof AboutActivity);
        // The "beta" prefix is AboutActivity's test-mode branch, so the app runs in test mode
        // here.
        assertEquals("beta 1.0.1", shownText(about, R.id.txv_about_version));
        ImageView code = about.findViewById(R.id.img_about_qrcode);
        host.until(() -> code.getDrawable() instanceof BitmapDrawable);
        // The decoded text is AboutActivity's built-in download address.
        assertEquals("http://cloud-download.example/app", qrText(code));
    }
    //endregion

    //region Help page
    @Test
    public void helpOpensTheAddressTheServerGave() throws Exception {
        logIn(null);
        MainActivity main = startHome();
        tap(main.findViewById(R.id.txt_tab_my));

        // No address known yet: the app asks the cloud and opens the help page it names.
        tap(main.findViewById(R.id.ll_common_problem));
        Activity browser = host.next(main);
        // The tap fetched the addresses from the cloud before it opened the browser screen.
        assertNotNull(host.cloud.lastRequest("user/getUrls"));
        assertTrue(browser instanceof CommonBrowserActivity);
        assertEquals(browser.getString(R.string.common_problem),
                ((TextView) browser.findViewById(R.id.title_service_agreement).findViewById(R.id.txt_title)).getText().toString());
        String page = shadowOf((WebView) browser.findViewById(R.id.web_service_agreement)).getLastLoadedUrl();
        // The web view loads the help address the cloud answer left in mApp.
        assertEquals(mApp.getBaseUrls().getAppHelpUrl(), page);
        // A real connection proves that the address answers with HTTP 200.
        assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
    }
    //endregion

    //region The home device list
    @Test
    public void homeListsTheDevicesAndOpensOne() throws Exception {
        logIn(null);
        addCamera("JW0000001", "Porch");
        addCamera("JW0000002", "Garage");
        MainActivity main = startHome();
        RecyclerView list = main.findViewById(R.id.rcv_device_list);
        // The banner header is row 0.
        host.until(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Porch", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_dev_name)).getText().toString());
        assertEquals("Garage", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_dev_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.txt_no_dev_tip).getVisibility());
        // A row without a cover asks the device for a snapshot.
        host.until(() -> host.cloud.lastRequest("device/capture") != null);

        // Tapping Garage, at row 2, opens the play screen with one channel and stores that
        // device's id as the current one.
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MultiScreenPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("channelNum", 0));
        assertEquals("JW0000002", mApp.getDeviceId_2());
    }

    @Test
    public void homeBannerTakesTheAdvertsTheCloudSends() throws Exception {
        logIn(null);
        MainActivity main = startHome();
        // More than one child page means the built-in slides are up before the adverts arrive.
        host.until(() -> banner(main).getChildCount() > 1);
        DeviceListFragment home = null;
        // The home page is found among the activity's fragments; if several matched, the last one
        // would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceListFragment) {
                home = (DeviceListFragment) f;
            }
        }
        // Two adverts replace the three built-in slides, then a later answer brings one.
        home.onUpdateTopBanner(Arrays.asList("http://ads.example/1.jpg", "http://ads.example/2.jpg"));
        // With two adverts the pager's adapter counts 4 pages, so this count is not the number of
        // images. A single advert gives exactly 1, with one child page.
        host.until(() -> banner(main).getAdapter().getCount() == 4);
        home.onUpdateTopBanner(Collections.singletonList("http://ads.example/1.jpg"));
        host.until(() -> banner(main).getAdapter().getCount() == 1);
        assertEquals(1, banner(main).getChildCount());
    }

    private static ViewPager banner(Activity main) {
        // The ViewPager is the first child of the image_slider container.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.image_slider)).getChildAt(0);
    }

    /** Turning the phone rebuilds the home screen with its five pages, not ten. */
    @Test
    public void homeRebuiltKeepsOneSetOfPages() throws Exception {
        logIn(null);
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys and rebuilds the activity, as a rotation does, and the looper is idled
        // so restored fragments settle.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Five children means the pages restored after recreate were not added a second time.
        assertEquals(5, ((ViewGroup) home.get().findViewById(R.id.fl_main_content)).getChildCount());
    }
    //endregion

    //region Search
    @Test
    public void searchFindsADeviceByNameOrPinyin() throws Exception {
        logIn(null);
        addCamera("JW0000001", "客厅");
        addCamera("JW0000002", "Garage");
        MainActivity main = startHome();
        RecyclerView list = main.findViewById(R.id.rcv_device_list);
        // Wait for the two devices plus the banner row, so search has the device list to filter.
        host.until(() -> list.getAdapter().getItemCount() == 3);

        tap(main.findViewById(R.id.img_search_dev));
        Activity search = host.next(main);
        assertTrue(search instanceof SearchActivity);
        EditText query = search.findViewById(R.id.search_view);
        ListView results = search.findViewById(R.id.lv_recent_search);

        // A pinyin query finds the device with the Chinese name.
        query.setText("keting");
        host.until(() -> results.getAdapter().getCount() == 1);
        assertEquals("客厅", ((DeviceItem2) results.getAdapter().getItem(0)).getDeviceName());
        // The upper-case "GAR" still finds "Garage", so matching ignores case.
        query.setText("GAR");
        host.until(() -> results.getAdapter().getCount() == 1
                && "Garage".equals(((DeviceItem2) results.getAdapter().getItem(0)).getDeviceName()));
        // An empty query empties the results instead of listing every device.
        query.setText("");
        host.until(() -> results.getAdapter().getCount() == 0);

        query.setText("ke");
        host.until(() -> results.getAdapter().getCount() == 1);
        // The row is built from the adapter directly, so its preview area can be tapped.
        View row = results.getAdapter().getView(0, null, results);
        tap(row.findViewById(R.id.ll_search_preview));
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(MultiScreenPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("JW0000001", mApp.getDeviceId_2());
    }
    //endregion

    //region Add a device by a scanned code or its number
    @Test
    public void scannedCodeAddsAnOnlineDevice() throws Exception {
        logIn(null);
        host.cloud.putDeviceOnShelf("JW0000003", "c0de", "1", "Porch");
        // Granted before the build, so the scan screen can open the camera.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The preview surface comes up: the camera opens and scanning starts.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        // The callbacks are copied because a callback may add or remove callbacks while
        // surfaceCreated runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // A non-null handler means the camera opened and decoding has started.
        host.until(() -> capture.getHandler() != null);

        // What the decoder hands over after reading a label.
        capture.checkResult("not a device label");
        host.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // For an unknown label the toast is the unrecognized-code tip followed by the raw text.
        assertEquals(capture.getString(R.string.tip_unrecognized_qrcode) + "not a device label", ShadowToast.getTextOfLatestToast());

        // A label with another check code: the cloud refuses to bind the device.
        capture.checkResult("JW0000003;c0d3;1");
        Activity refused = host.next(capture);
        host.until(() -> shownText(refused, R.id.txv_add_dev_result).equals(refused.getString(R.string.add_dev_result_failed)));
        assertTrue(boundDeviceIds().isEmpty());

        capture.checkResult("JW0000003;c0de;1");
        Activity result = host.next(capture);
        assertTrue(result instanceof AddDeviceResultActivity);
        host.until(() -> shownText(result, R.id.txv_add_dev_result).equals(result.getString(R.string.add_dev_result_success)));
        assertEquals(Collections.singletonList("JW0000003"), boundDeviceIds());

        // Confirming closes the whole add flow, the scan screen included.
        tap(result.findViewById(R.id.btn_add_dev_result));
        // Both the result screen and the scan screen must be finishing after one tap.
        assertTrue(result.isFinishing() && capture.isFinishing());
    }

    /** Back on the scan screen after another screen covered it, the camera scans again. */
    @Test
    public void scanningGoesOnAfterAPause() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CaptureActivity> scan = Robolectric.buildActivity(CaptureActivity.class).setup();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.get().findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        host.until(() -> scan.get().getHandler() != null);
        // After the pause and resume, the screen must get a handler again, so scanning goes on.
        scan.pause().resume();
        host.until(() -> scan.get().getHandler() != null);
    }

    @Test
    public void deviceNumberAddsADeviceAndRefusesOneBoundElsewhere() throws Exception {
        logIn(null);
        host.cloud.putDeviceOnShelf("JW0000004", "c0de", "1", "Porch");
        DeviceNumberActivity number = Robolectric.buildActivity(DeviceNumberActivity.class).setup().get();
        EditText id = number.findViewById(R.id.edt_device_number);
        EditText code = number.findViewById(R.id.edt_device_check_code);
        View next = number.findViewById(R.id.btn_device_number_next);

        // "JW0" is refused on the phone as a wrong number, before any owner lookup reaches the
        // cloud.
        id.setText("JW0");
        code.setText("c0de");
        tap(next);
        assertEquals(number.getString(R.string.device_number_incorrect), ShadowToast.getTextOfLatestToast());
        assertNull(host.cloud.lastRequest("device/getowner"));

        id.setText("JW0000004");
        // The check code field still holds "c0de", so only the id changes on this try.
        tap(next);
        Activity result = host.next(number);
        host.until(() -> shownText(result, R.id.txv_add_dev_result).equals(result.getString(R.string.add_dev_result_success)));
        assertEquals(Collections.singletonList("JW0000004"), boundDeviceIds());

        // Now it has an owner: a second try is told so without asking to bind it.
        tap(next);
        Activity again = host.next(number);
        // Result type 3 selects the already-bound message, and no second device is added.
        assertEquals(3, again.getIntent().getIntExtra("add_dev_result_type", 0));
        assertEquals(again.getString(R.string.add_dev_result_bound), shownText(again, R.id.txv_add_dev_result));
    }
    //endregion

    //region Wi-Fi setup by smart config
    @Test
    public void smartConfigAddsTheDeviceOnceTheCloudSeesItOnline() throws Exception {
        logIn(null);
        host.cloud.putDeviceOnShelf("JW0000005", "c0de", "T12", "Porch", "wifi");
        // A 2.4 GHz network, which the smart config path accepts.
        joinWifi(2437);
        Intent start = new Intent(mApp, SetDeviceWifiActivity.class);
        start.putExtra("deviceId", "JW0000005");
        start.putExtra("checkCode", "c0de");
        start.putExtra("deviceType", "T12");
        // The extras SetDeviceWifiActivity reads to know which device it is setting up.
        start.putExtra("vender", 1);
        SetDeviceWifiActivity setWifi = Robolectric.buildActivity(SetDeviceWifiActivity.class, start).setup().get();
        host.until(() -> "HomeNet".equals(shownText(setWifi, R.id.textView_wifi_ssid)));
        ((EditText) setWifi.findViewById(R.id.edit_password)).setText("pass1234");
        tap(setWifi.findViewById(R.id.btn_next));
        Intent toConfig = shadowOf(setWifi).getNextStartedActivity();
        assertEquals(SmartConfigActivity.class.getName(), toConfig.getComponent().getClassName());
        assertEquals("HomeNet", toConfig.getStringExtra("wifiSsid"));
        // The network name and the typed password travel to smart config as extras.
        assertEquals("pass1234", toConfig.getStringExtra("password"));
        ActivityController<SmartConfigActivity> config = Robolectric.buildActivity(SmartConfigActivity.class, toConfig).setup();
        // The countdown starts at 120 once smart config is running.
        host.until(() -> "120".equals(shownText(config.get(), R.id.textView_countdown)));

        // The stand-in radio finds no device on the network; once one joined, smart config hands
        // over to the registration screen with these extras.
        Bundle joined = new Bundle();
        // These keys are copied from the intent smart config received into the bundle for the
        // registration screen.
        for (String key : new String[]{"deviceId", "checkCode", "deviceType", "deviceImage", "groupId"}) {
            joined.putString(key, toConfig.getStringExtra(key));
        }
        // Destroyed so its countdown and search stop before the registration screen takes over.
        config.destroy();
        // The device registers with the cloud only after the screen's first check.
        host.cloud.setOnline("JW0000005", false);
        RegisterServerActivity register = Robolectric.buildActivity(RegisterServerActivity.class,
                new Intent(mApp, RegisterServerActivity.class).putExtras(joined)).setup().get();
        host.until(() -> host.cloud.lastRequest("device/getstatus") != null);
        host.cloud.setOnline("JW0000005", true);
        Activity add = host.next(register);
        assertTrue(add instanceof AddDeviceActivity);
        assertEquals("JW0000005", shownText(add, R.id.txv_add_dev_id));
        // The add button binds the device; the screen then closes with the success toast.
        tap(add.findViewById(R.id.btn_add_dev));
        host.until(add::isFinishing);
        assertEquals(add.getString(R.string.add_dev_result_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("JW0000005"), boundDeviceIds());
    }
    //endregion

    //region Wi-Fi setup by a QR code shown to the camera
    @Test
    public void qrCodeSetupShowsTheNetworkAndAddsTheDevice() throws Exception {
        logIn(null);
        host.cloud.putDeviceOnShelf("JW0000006", "c0de", "1", "Porch", "wifi");
        joinWifi(2437);
        // The extras the scan screen hands on for a device that is not online yet.
        Intent start = new Intent(mApp, AddDeviceTypeActivity.class);
        start.putExtra("add_dev_device_id", "JW0000006");
        start.putExtra("add_dev_check_code", "c0de");
        start.putExtra("add_dev_device_type", "1");
        start.putExtra("add_dev_vender", 1);
        // Result type 1 with these ids is what the scan screen passes for a device that is not
        // online yet.
        start.putExtra("add_dev_result_type", 1);
        AddDeviceTypeActivity type = Robolectric.buildActivity(AddDeviceTypeActivity.class, start).setup().get();
        tap(type.findViewById(R.id.cv_add_by_qrcode));
        // Before the acknowledgement box is ticked, the network button starts nothing.
        tap(type.findViewById(R.id.btn_config_network));
        assertNull(shadowOf(type).getNextStartedActivity());
        tap(type.findViewById(R.id.ctv_know));
        tap(type.findViewById(R.id.btn_config_network));
        Activity setWifi = host.next(type);
        assertTrue(setWifi instanceof SetWifiActivity);
        host.until(() -> "HomeNet".equals(shownText(setWifi, R.id.edt_wifi_ssid)));
        ((EditText) setWifi.findViewById(R.id.edt_wifi_password)).setText("pass1234");
        tap(setWifi.findViewById(R.id.btn_wifi_next));

        Activity qr = host.next(setWifi);
        assertTrue(qr instanceof CreateQRCodeNewActivity);
        ImageView code = qr.findViewById(R.id.img_qrcode);
        host.until(() -> code.getDrawable() instanceof BitmapDrawable);
        // The typed password is sent in the device/getQRcode request, and the code shown carries
        // the network name.
        assertEquals("pass1234", host.cloud.lastRequest("device/getQRcode").get("password"));
        assertTrue(qrText(code).contains("HomeNet"));
        tap(qr.findViewById(R.id.btn_qrcode_next));

        Activity waiting = host.next(qr);
        assertTrue(waiting instanceof ConfigWifiActivity);
        // The waiting screen moves on to the result screen by itself, once the cloud has the
        // device.
        Activity result = host.next(waiting);
        assertTrue(result instanceof AddDeviceResultActivity);
        host.until(() -> shownText(result, R.id.txv_add_dev_result).equals(result.getString(R.string.add_dev_result_success)));
        assertEquals(Collections.singletonList("JW0000006"), boundDeviceIds());
    }

    @Test
    public void wifiSetupRefusesA5GhzNetwork() throws Exception {
        logIn(null);
        // 5180 MHz is a 5 GHz network.
        joinWifi(5180);
        SetWifiActivity setWifi = Robolectric.buildActivity(SetWifiActivity.class).setup().get();
        host.until(() -> "HomeNet".equals(shownText(setWifi, R.id.edt_wifi_ssid)));
        tap(setWifi.findViewById(R.id.btn_wifi_next));
        // Next shows the dialog tagged "dialog" and starts no screen, so the 5 GHz network is
        // refused.
        assertNotNull(setWifi.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertNull(shadowOf(setWifi).getNextStartedActivity());
    }
    //endregion
}
