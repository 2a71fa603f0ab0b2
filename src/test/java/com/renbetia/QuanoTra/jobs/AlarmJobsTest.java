/*
 * Drives the app's alarm-related screens end to end under Robolectric, against the cloud held by
 * the AppHost rule, which tests fill with devices, channels and alarms and then query for the last
 * request on each path. Tests that need an account first register, log in, add a camera and a
 * smoke detector and put both in one scene. They then build activities, tap views, and check both
 * what the screens show and what the cloud received. Asynchronous results are awaited with
 * host.until before asserting, and click() drains the main looper after each tap. The last test
 * calls the push receiver's hooks directly and follows the notifications' intents.
 */
package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.openapi.JWOpenSdk;
import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.bean.LiveItem;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.presenter.DeviceGroupPresenter;
import com.renbetia.QuanoTra.presenter.LoginPresenter;
import com.renbetia.QuanoTra.receiver.NotifyMessageReceiver;
import com.renbetia.QuanoTra.view.activity.EventActivity;
import com.renbetia.QuanoTra.view.activity.LiveActivity;
import com.renbetia.QuanoTra.view.activity.MainActivity;
import com.renbetia.QuanoTra.view.activity.MultiScreenPlayActivity;
import com.renbetia.QuanoTra.view.activity.SmokeEventActivity;
import com.renbetia.QuanoTra.view.activity.SmokeSettingActivity;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Public live channels, the mall page, camera events, the message tab's unread
 * badges, the alarm push, smoke events and smoke device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
    /**
     * Account and device ids shared by the tests; logInWithDevices creates them on the cloud
     * before any test uses them.
     */
    private static final String MOBILE = "13800000001";
    private static final String CAMERA = "CAM0001";
    private static final String SMOKE = "SMK0001";

    /**
     * Supplies host.cloud and host.until to every test and helper.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** A view of the given contract that records the names of the callbacks it gets. */
    private static <T> T recorder(Class<T> contract, List<String> calls) {
        // Every call on the proxy is recorded by name and answered with null. It therefore only
        // fits contracts whose methods return void or an object, since a null for a primitive
        // return fails.
        return contract.cast(Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
    }

    /**
     * Registers and logs in through LoginPresenter as the register and login screens do, then adds
     * a camera and a smoke detector with the SDK's call and puts both in one scene.
     */
    private void logInWithDevices() throws Exception {
        // A concurrent list, because presenter callbacks may be recorded while host.until reads it
        // from the test thread.
        List<String> calls = new CopyOnWriteArrayList<>();
        LoginPresenter login = new LoginPresenter(recorder(LoginContract.View.class, calls));
        login.getVerifyCode(MOBILE);
        // The verify code is read back from the cloud, so registration uses the code the server
        // issued.
        host.until(() -> host.cloud.lastCode(MOBILE) != null);
        // Registration comes before login with the same password, and each step waits for its
        // success callback before the next begins.
        login.registerUser(1, MOBILE, host.cloud.lastCode(MOBILE), "secret1");
        host.until(() -> calls.contains("registerUserSuccess"));
        login.loginPass(1, MOBILE, "secret1");
        host.until(() -> calls.contains("onLoginSuccess"));

        // Both devices are placed on the cloud first. addDevice then passes the same second value
        // given here and must return true.
        host.cloud.putDeviceOnShelf(CAMERA, "c1", "1", "Porch cam", "ptz", "talk");
        host.cloud.putDeviceOnShelf(SMOKE, "s1", "2", "Kitchen smoke");
        assertTrue(JWOpenSdk.getInstance().addDevice(CAMERA, "c1"));
        assertTrue(JWOpenSdk.getInstance().addDevice(SMOKE, "s1"));
        DeviceGroup scene = new DeviceGroup();
        scene.setGroupName("Home");
        // Putting both devices in one scene is what lets the smoke alarm detail offer this camera.
        scene.setDevcieIds(Arrays.asList(SMOKE, CAMERA));
        new DeviceGroupPresenter(recorder(DeviceGroupContract.View.class, calls)).addDeviceGroup(scene);
        host.until(() -> calls.contains("addDeviceGroupResponse"));
    }

    /** The main screen once its device list has arrived. */
    private MainActivity startMain() throws Exception {
        // setup() runs create, start and resume, so the device list request starts here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The device list arrives asynchronously; the smoke detector appearing in MyApplication
        // shows that it has loaded.
        host.until(() -> MyApplication.getInstance().getDevice(SMOKE) != null);
        return main;
    }

    /** Clicks the confirm button of the CommonTipDialog shown under the tag. */
    private void confirm(FragmentActivity activity, String tag) throws Exception {
        // The dialog fragment appears only after the tap's posted work, so the test waits for it
        // before reaching into its dialog.
        host.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        click(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(R.id.btn_confirm));
    }

    /**
     * Waits for the activity to start a screen of the app and returns its intent (the main
     * screen's storage permission request is passed over).
     */
    private Intent waitForStart(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // A lambda can't assign a local, so the intent goes through a one-element array. Intents
        // without a component, such as the permission request, are taken off the queue and
        // skipped; every call consumes what it reads.
        host.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Starts the screen the activity started, as the system would. */
    private ActivityController<? extends Activity> startNext(Activity from) throws Exception {
        Intent intent = waitForStart(from);
        // The class is resolved from the intent's component, so the caller need not know which
        // screen opens. setup() brings it up with that intent.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** A tap, then the main thread runs what it posted (ButterKnife takes no second click before). */
    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the tasks the click posted before the test looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void liveTabPlaysAPublicChannel() throws Exception {
        logInWithDevices();
        // Channel 1 of the camera; its address is what the live screen must get.
        host.cloud.putLiveChannel(CAMERA, 1, "Lake view", "rtmp://127.0.0.1/live/lake");
        MainActivity main = startMain();
        click(main.findViewById(R.id.txt_tab_live));
        GridView grid = main.findViewById(R.id.live_gridview);
        // The grid fills once the channel list comes back from the cloud.
        host.until(() -> grid.getChildCount() == 1);
        assertEquals("Lake view", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Tapping the preview asks the main screen to start the channel's live screen.
        click(grid.getChildAt(0).findViewById(R.id.iv_preview));
        ActivityController<? extends Activity> controller = startNext(main);
        Activity live = controller.get();
        assertTrue(live instanceof LiveActivity);
        // The title shows the channel name, not the device name.
        assertEquals("Lake view", text(live, R.id.textView_title));
        // The stream reader's flow report: the player is getting the stream.
        host.until(() -> text(live, R.id.living_mb).length() > 0);
        // Tearing the activity down also stops its player.
        controller.pause().stop().destroy();
    }

    @Test
    public void mallPageShowsTheShopAndOpensLiveLinks() throws Exception {
        logInWithDevices();
        host.cloud.putLiveChannel(CAMERA, 1, "Lake view", "rtmp://127.0.0.1/live/lake");
        MainActivity main = startMain();
        click(main.findViewById(R.id.txt_tab_find));
        // Without the shop's page script the page is the shop's address under the tab's own title.
        WebView browser = main.findViewById(R.id.browserMall);
        // The tab loads the shop's fixed page address.
        assertEquals("https://h5.youzan.com/v2/showcase/homepage?alias=2cgVDdXYf6", shadowOf(browser).getLastLoadedUrl());
        RenbeTiaTitle title = main.findViewById(R.id.title_mall);
        // The title shows the find string rather than anything taken from the page.
        assertEquals(main.getString(R.string.find), ((TextView) title.findViewById(R.id.txt_title)).getText().toString());

        // A live link in the page opens that channel's live screen.
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser,
                "https://h5.youzan.com/open/openLive.html?device_id=" + CAMERA + "&chan_id=1"));
        // The override returns true and starts LiveActivity itself, with the channel's LiveItem as
        // the extra.
        Intent live = waitForStart(main);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/lake", ((LiveItem) live.getSerializableExtra("liveItem_data")).getRtmpUri());
        // A link to a channel the server doesn't have: a toast, no screen.
        shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser,
                "https://h5.youzan.com/open/openLive.html?device_id=" + CAMERA + "&chan_id=2");
        // A channel the cloud lacks only brings up the query-failed toast.
        host.until(() -> main.getString(R.string.tip_query_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Drains every started intent; one with a component would mean a screen was opened.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }

        // Closing the page goes back to the tab shown before it.
        click(title.getBtnLeftView());
        // The device tab is where the main screen started, so it is the one restored here.
        host.until(() -> main.findViewById(R.id.txt_tab_device).isSelected());
    }

    @Test
    public void eventsListIsReadMarkedAndDeleted() throws Exception {
        logInWithDevices();
        // raiseAlarm returns the id the cloud assigned; first is raised before second.
        String first = host.cloud.raiseAlarm(CAMERA, 1);
        String second = host.cloud.raiseAlarm(CAMERA, 1);
        ActivityController<EventActivity> controller = Robolectric.buildActivity(EventActivity.class).setup();
        EventActivity events = controller.get();
        ListView list = events.findViewById(R.id.listview);
        // Both rows are camera alarms, shown once the list has loaded.
        host.until(() -> list.getChildCount() == 2);
        // Newest first, both unread.
        TextView title = list.getChildAt(0).findViewById(R.id.textView_event_title);
        assertEquals("Porch cam" + events.getString(R.string.have_an_alarm), title.getText().toString());
        // The right compound drawable is the unread mark.
        assertNotNull(title.getCompoundDrawables()[2]);

        // Opening one marks it read, on the server and on the row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Row 0 is the newer alarm, so markread must carry second, and the row's mark must be
        // gone.
        host.until(() -> host.cloud.lastRequest("alarm/markread") != null);
        assertEquals(second, host.cloud.lastRequest("alarm/markread").get("alarm_id"));
        assertNull(title.getCompoundDrawables()[2]);
        // ... and shows its picture; Back closes it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Back is taken by the picture popup, so the activity stays open.
        events.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(events.isFinishing());

        // Edit, select the other one and mark it read.
        RenbeTiaTitle bar = events.findViewById(R.id.title_event);
        // The title bar's right button enters edit mode; row 1 is the older alarm, first.
        click(bar.getBtnRightView());
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The button label counts the selection, so one row gives the mark-read text followed by
        // (1).
        assertEquals(events.getString(R.string.mark_read) + "(1)", text(events, R.id.btn_read));
        click(events.findViewById(R.id.btn_read));
        host.until(() -> host.cloud.lastRequest("alarm/listmarkread") != null);
        // listmarkread sends the ids as a JSON array string.
        assertEquals("[\"" + first + "\"]", host.cloud.lastRequest("alarm/listmarkread").get("alarm_id"));

        // Edit, select all and delete both.
        click(bar.getBtnRightView());
        // Edit mode is opened again before select all, and select all covers both rows whatever
        // their read state.
        click(events.findViewById(R.id.btn_select_all));
        assertEquals(events.getString(R.string.delete) + "(2)", text(events, R.id.btn_delete));
        click(events.findViewById(R.id.btn_delete));
        // Deletion needs the tip dialog's confirm; the listdelete request follows it.
        confirm(events, "deleteEventTipDialog");
        host.until(() -> host.cloud.lastRequest("alarm/listdelete") != null);
        assertEquals(0, list.getAdapter().getCount());
        controller.pause().stop().destroy();

        // The server holds none of them any more.
        EventActivity again = Robolectric.buildActivity(EventActivity.class).setup().get();
        ListView none = again.findViewById(R.id.listview);
        // An adapter being set shows that the list request has answered, even with zero rows.
        host.until(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void messageTabShowsUnreadAlarmsUntilRead() throws Exception {
        logInWithDevices();
        // One unread alarm per device kind, so the camera and smoke lines on the message tab both
        // start as new.
        String cameraAlarm = host.cloud.raiseAlarm(CAMERA, 1);
        host.cloud.raiseAlarm(SMOKE, 1);
        MainActivity main = startMain();
        TextView camera = main.findViewById(R.id.message_event_content);
        TextView smoke = main.findViewById(R.id.message_smoke_content);
        TextView tab = main.findViewById(R.id.txt_tab_message);
        // The tab's right drawable is the unread dot, and it appears once the counts have loaded.
        host.until(() -> tab.getCompoundDrawables()[2] != null);
        assertEquals(main.getString(R.string.have_new_message), camera.getText().toString());
        assertEquals(main.getString(R.string.have_new_message), smoke.getText().toString());

        // The camera events are read; back on the tab only the smoke alarm is new, and the tab
        // keeps its dot for it.
        click(tab);
        click(main.findViewById(R.id.message_event_msg));
        // The camera line opens EventActivity, which lists only the camera's alarm.
        ActivityController<? extends Activity> events = startNext(main);
        assertTrue(events.get() instanceof EventActivity);
        ListView list = events.get().findViewById(R.id.listview);
        host.until(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.until(() -> host.cloud.lastRequest("alarm/markread") != null);
        assertEquals(cameraAlarm, host.cloud.lastRequest("alarm/markread").get("alarm_id"));
        events.pause().stop().destroy();
        // Once the event screen is closed, the camera line must change to no new message; the
        // smoke line and the tab dot stay because the smoke alarm is still unread.
        host.until(() -> main.getString(R.string.no_new_message).equals(camera.getText().toString()));
        assertEquals(main.getString(R.string.have_new_message), smoke.getText().toString());
        assertNotNull(tab.getCompoundDrawables()[2]);
    }

    @Test
    public void smokeAlarmDetailDisarmAndLinkedCamera() throws Exception {
        logInWithDevices();
        // A single smoke alarm, whose id is checked against both markread and liftAlarm.
        String alarm = host.cloud.raiseAlarm(SMOKE, 1);
        MainActivity main = startMain();
        click(main.findViewById(R.id.txt_tab_message));
        click(main.findViewById(R.id.message_smoke_msg));
        SmokeEventActivity smoke = (SmokeEventActivity) startNext(main).get();
        RecyclerView rows = smoke.findViewById(R.id.rcv_smoke_list);
        host.until(() -> rows.getChildCount() == 1);
        assertEquals("Kitchen smoke" + smoke.getString(R.string.have_an_alarm),
                ((TextView) rows.getChildAt(0).findViewById(R.id.textView_event_title)).getText().toString());

        // Opening the alarm marks it read and shows its detail, still to be disarmed.
        click(rows.getChildAt(0));
        // The detail view shows the device name once the alarm is opened and marked read.
        host.until(() -> "Kitchen smoke".equals(text(smoke, R.id.txv_smoke_dev_name)));
        assertEquals(alarm, host.cloud.lastRequest("alarm/markread").get("alarm_id"));
        assertEquals(View.VISIBLE, smoke.findViewById(R.id.btn_disarm_alarm).getVisibility());
        // Before disarming, the button is shown and the disarm block hidden; after disarming it is
        // the other way round.
        assertEquals(View.GONE, smoke.findViewById(R.id.ctl_smoke_event_detail_disarm).getVisibility());

        click(smoke.findViewById(R.id.btn_disarm_alarm));
        host.until(() -> smoke.findViewById(R.id.ctl_smoke_event_detail_disarm).getVisibility() == View.VISIBLE);
        assertEquals(smoke.getString(R.string.tip_disarm_alarm_success), ShadowToast.getTextOfLatestToast());
        assertEquals(alarm, host.cloud.lastRequest("alarm/liftAlarm").get("alarm_id"));
        assertEquals(View.GONE, smoke.findViewById(R.id.btn_disarm_alarm).getVisibility());
        assertTrue(text(smoke, R.id.txv_smoke_event_disarm_time).length() > 0);

        // The scene's camera is offered and opens its live view (the tap comes later than
        // SafeUtils.clickIsSafe's half second, as a user's does).
        Thread.sleep(600);
        // Tapping the video area opens a popup that lists the scene's cameras.
        click(smoke.findViewById(R.id.fl_view_video));
        PopupWindow cameras = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cameraRows = cameras.getContentView().findViewById(R.id.rcv_select_group_type);
        host.until(() -> cameraRows.getChildCount() == 1);
        assertEquals("Porch cam", ((TextView) cameraRows.getChildAt(0).findViewById(R.id.txv_group_type)).getText().toString());
        click(cameraRows.getChildAt(0));
        // Choosing the camera starts the multi-screen player, and getDeviceId_2 then returns the
        // camera.
        assertEquals(MultiScreenPlayActivity.class.getName(), waitForStart(smoke).getComponent().getClassName());
        assertEquals(CAMERA, MyApplication.getInstance().getDeviceId_2());

        // Back closes the detail first, then the list.
        smoke.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After Back, the detail layout is gone, so its device name view no longer exists, while
        // the activity stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(smoke.isFinishing());
        assertNull(smoke.findViewById(R.id.txv_smoke_dev_name));
    }

    @Test
    public void smokeEventsAreMarkedReadAndDeleted() throws Exception {
        logInWithDevices();
        // Rows are newest first, so row 1 holds this older alarm.
        String first = host.cloud.raiseAlarm(SMOKE, 1);
        host.cloud.raiseAlarm(SMOKE, 1);
        SmokeEventActivity smoke = Robolectric.buildActivity(SmokeEventActivity.class).setup().get();
        RecyclerView rows = smoke.findViewById(R.id.rcv_smoke_list);
        host.until(() -> rows.getChildCount() == 2);
        RenbeTiaTitle bar = smoke.findViewById(R.id.title_smoke_event);

        click(bar.getBtnRightView());
        // Edit mode first, then one tap on row 1 selects it.
        click(rows.getChildAt(1));
        click(smoke.findViewById(R.id.btn_read));
        // The success toast marks the end of the listmarkread round trip.
        host.until(() -> smoke.getString(R.string.tip_smoke_event_remark_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"" + first + "\"]", host.cloud.lastRequest("alarm/listmarkread").get("alarm_id"));

        click(bar.getBtnRightView());
        click(smoke.findViewById(R.id.btn_select_all));
        click(smoke.findViewById(R.id.btn_delete));
        // Uses the same dialog tag as the camera event screen's delete.
        confirm(smoke, "deleteEventTipDialog");
        host.until(() -> smoke.getString(R.string.tip_smoke_event_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // After everything is deleted, the empty hint shows and the adapter has no rows.
        assertEquals(View.VISIBLE, smoke.findViewById(R.id.txv_smoke_list_empty).getVisibility());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** Back out of edit mode drops a partial selection, so the next edit counts from none. */
    @Test
    public void smokeEditBackClearsSelection() throws Exception {
        logInWithDevices();
        host.cloud.raiseAlarm(SMOKE, 1);
        host.cloud.raiseAlarm(SMOKE, 1);
        SmokeEventActivity smoke = Robolectric.buildActivity(SmokeEventActivity.class).setup().get();
        RecyclerView rows = smoke.findViewById(R.id.rcv_smoke_list);
        host.until(() -> rows.getChildCount() == 2);
        RenbeTiaTitle bar = smoke.findViewById(R.id.title_smoke_event);

        click(bar.getBtnRightView());
        click(rows.getChildAt(0));
        // Back leaves edit mode with one row selected; the following click() also runs whatever
        // Back posted.
        smoke.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(bar.getBtnRightView());
        click(rows.getChildAt(0));
        // With the selection cleared, one tap selects one row, so the delete label reads (1).
        assertEquals(smoke.getString(R.string.delete) + "(1)", text(smoke, R.id.btn_delete));
    }

    @Test
    public void smokeSettingsSubscribeAddressAndDelete() throws Exception {
        logInWithDevices();
        MainActivity main = startMain();
        // newIntent carries the smoke detector's id, and the screen reads the name from the device
        // list that startMain waited for.
        SmokeSettingActivity settings = Robolectric.buildActivity(SmokeSettingActivity.class,
                SmokeSettingActivity.newIntent(main, SMOKE)).setup().get();
        assertEquals("Kitchen smoke", text(settings, R.id.txv_dev_name));

        click(settings.findViewById(R.id.img_subscribe_alarm));
        // The toast ends the subscribe request. By then the cloud has received subscribeAlarm 1
        // and the cached device has been updated.
        host.until(() -> settings.getString(R.string.tip_setting_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", host.cloud.lastRequest("device/setAlarmSubscribe").get("subscribeAlarm"));
        assertEquals(1, MyApplication.getInstance().getDevice(SMOKE).getSubscribeAlarm());

        click(settings.findViewById(R.id.ctl_detailed_address));
        // The address screen reuses the ids of the group-naming layout.
        Activity address = startNext(settings).get();
        ((EditText) address.findViewById(R.id.edt_naming_group_name)).setText("12 Main Street");
        click(address.findViewById(R.id.btn_create_group));
        // The new address must reach the settings screen, the cloud and the cached device.
        host.until(() -> "12 Main Street".equals(text(settings, R.id.txv_detailed_address)));
        assertEquals("12 Main Street", host.cloud.lastRequest("device/changeAddress").get("address"));
        assertEquals("12 Main Street", MyApplication.getInstance().getDevice(SMOKE).getAddress());

        click(settings.findViewById(R.id.txv_delete_dev));
        // Confirming sends device/delete with the detector's id.
        confirm(settings, "deleteTipDialog");
        // The settings screen finishes once the cloud has answered.
        host.until(settings::isFinishing);
        assertEquals(SMOKE, host.cloud.lastRequest("device/delete").get("dev_id"));
    }

    @Test
    public void deleteTipComesBackAfterTheScreenTurns() throws Exception {
        logInWithDevices();
        MainActivity main = startMain();
        ActivityController<SmokeSettingActivity> controller = Robolectric.buildActivity(SmokeSettingActivity.class,
                SmokeSettingActivity.newIntent(main, SMOKE)).setup();
        click(controller.get().findViewById(R.id.txv_delete_dev));
        // recreate() rebuilds the activity as a rotation would, and the FragmentManager restores
        // the tip dialog under its tag.
        SmokeSettingActivity turned = controller.recreate().get();
        DialogFragment tip = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("deleteTipDialog");
        assertTrue(tip.getDialog().isShowing());
        // Its listeners stayed with the old screen, so Back closes it.
        tip.getDialog().onBackPressed();
        // Dismissing removes the fragment, so the tag then finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("deleteTipDialog"));
    }

    @Test
    public void smokeSubscriptionFailureUndoesTheSwitch() throws Exception {
        logInWithDevices();
        MainActivity main = startMain();
        SmokeSettingActivity settings = Robolectric.buildActivity(SmokeSettingActivity.class,
                SmokeSettingActivity.newIntent(main, SMOKE)).setup().get();
        ImageView subscribe = settings.findViewById(R.id.img_subscribe_alarm);
        // With the cloud stopped, the subscribe request fails.
        host.cloud.stop();
        click(subscribe);
        host.until(() -> settings.getString(R.string.tip_request_exception).equals(ShadowToast.getTextOfLatestToast()));
        // The switch icon goes back to off, and the cached device keeps 0.
        assertEquals(R.drawable.off, shadowOf(subscribe.getDrawable()).getCreatedFromResId());
        assertEquals(0, MyApplication.getInstance().getDevice(SMOKE).getSubscribeAlarm());
    }

    /**
     * The push SDK's part: it calls these hooks of the app's receiver for a notification push and
     * for a tap on one (the stand-in's onReceive hands every message to onMessage only).
     */
    private static class PushSdk extends NotifyMessageReceiver {
        /**
         * Passes alarmType in the extras map, the way a push carries it.
         */
        void notification(String title, String summary, String alarmType) {
            onNotification(RuntimeEnvironment.getApplication(), title, summary, Collections.singletonMap("alarmType", alarmType));
        }

        void opened(String extras) {
            // Title and summary are left empty; only the extras decide which screen opens.
            onNotificationOpened(RuntimeEnvironment.getApplication(), "", "", extras);
        }
    }

    @Test
    public void alarmPushNotificationOpensTheAlarmsOfItsKind() throws Exception {
        // No login here, because the receiver only needs the application context.
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        // In this test alarmType 2 is the smoke kind and 1 the camera kind, and each push posts
        // one notification.
        new PushSdk().notification("Smoke alarm", "Kitchen smoke has an alarm", "2");
        host.until(() -> notifications.size() == 1);
        Notification smoke = notifications.getAllNotifications().get(0);
        assertEquals("Smoke alarm", smoke.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kitchen smoke has an alarm", smoke.extras.getString(Notification.EXTRA_TEXT));
        // The content intent starts its screen from the application, so shadowOf(app) records it.
        smoke.contentIntent.send();
        assertEquals(SmokeEventActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Cleared so that the next size() check sees only the new notification.
        manager.cancelAll();
        new PushSdk().notification("Camera alarm", "Porch cam has an alarm", "1");
        host.until(() -> notifications.size() == 1);
        notifications.getAllNotifications().get(0).contentIntent.send();
        assertEquals(EventActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A push the SDK showed itself opens the screen its alarmType names; none is a camera's.
        new PushSdk().opened("{\"alarmType\":\"2\"}");
        assertEquals(SmokeEventActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Empty extras, like an object without alarmType, fall back to the camera events screen.
        new PushSdk().opened("");
        assertEquals(EventActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        new PushSdk().opened("{}");
        assertEquals(EventActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
