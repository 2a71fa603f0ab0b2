/*
 * Tests the settings hub of one camera and the screens it opens, each reached by taps the way a
 * user reaches them. openSettings builds the whole path: the device is shelved in host.cloud, then
 * an account is registered and logged in through LoginPresenter with LoginSteps as its view, the
 * camera is added through AddDeviceResultActivity, and the home list's "more" menu opens the hub.
 * Each test then taps through the screens and checks toasts, view state and the fields of
 * host.cloud.lastRequest. Taps share mLastTap, which spaces clicks more than 500 ms apart on the
 * wall clock. Results from screens started for a result are handed back by hand with returnResult,
 * and picker and tip dialogs are driven by pick and confirm.
 */
package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.presenter.LoginPresenter;
import com.renbetia.QuanoTra.view.activity.AddDeviceResultActivity;
import com.renbetia.QuanoTra.view.activity.CloudStorageActivity;
import com.renbetia.QuanoTra.view.activity.DeviceConfigActivity;
import com.renbetia.QuanoTra.view.activity.DeviceNameSettingsActivity;
import com.renbetia.QuanoTra.view.activity.DeviceSettingsActivity;
import com.renbetia.QuanoTra.view.activity.DeviceUpdateActivity;
import com.renbetia.QuanoTra.view.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Predicate;

/**
 * The camera settings hub and the screens it opens, for a camera the
 * user has added, reached from the home list's "more" menu as the user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobsTest {
    /**
     * The account openSettings registers and logs in; transferDevice registers a second number of
     * its own.
     */
    private static final String PHONE = "13800000035";
    private static final String PASSWORD = "secret35";
    private static final String DEVICE = "JW0035";
    /**
     * Shelved with DEVICE and also typed into the transfer screen, which sends it as check_code.
     */
    private static final String CHECK_CODE = "CHK35";

    @Rule
    public final AppHost host = new AppHost();
    /**
     * Wall-clock time of the last tap in ms. It starts at 0, so the first tap waits for nothing,
     * since any current time minus 0 is far above 500.
     */
    private long mLastTap;

    /** The hub shows the camera's name, firmware version and motion detection plan. */
    @Test
    public void hubShowsTheCamera() throws Exception {
        // openSettings has already waited for the version, cloud plan and motion detection
        // answers.
        DeviceSettingsActivity hub = openSettings();

        // The wait dialog closes once the last of the three answers is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // "Hall" is the name the device was shelved under.
        assertEquals("Hall", text(hub, R.id.textView_device_current_name));
        // The stand-in knows no firmware: both versions are empty.
        assertEquals(hub.getString(R.string.current_version) + ":", text(hub, R.id.textView_device_current_version));
        // No plan set yet: the SDK's default, off, all day every day.
        assertFalse(isOn(hub, R.id.btn_move_check_enable));
        assertEquals("00:00~00:00(" + hub.getString(R.string.next_day) + ")", text(hub, R.id.textView_setup_current_time));
        assertEquals(hub.getString(R.string.every_day), text(hub, R.id.textView_setup_current_period));
        // Both read requests carried the camera's id.
        assertEquals(DEVICE, host.cloud.lastRequest("device/version/info").get("dev_id"));
        assertEquals(DEVICE, host.cloud.lastRequest("device/getguardplan").get("dev_id"));
    }

    /** The new name goes to device/changename and shows on the hub. */
    @Test
    public void renameDevice() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        tap(hub, R.id.layout_device_name);
        // host.next returns the screen the tap started, here the rename screen, which the hub
        // started for a result.
        DeviceNameSettingsActivity rename = (DeviceNameSettingsActivity) host.next(hub);
        EditText name = rename.findViewById(R.id.edit_device_name);
        assertEquals("Hall", name.getText().toString());
        name.setText("Porch");
        // The title's right button is the save action.
        tapRight(rename, R.id.title_device_name);
        // The screen closes only after host.cloud has answered the change.
        host.until(rename::isFinishing);

        assertEquals(rename.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = host.cloud.lastRequest("device/changename");
        assertEquals(DEVICE, sent.get("dev_id"));
        assertEquals("Porch", sent.get("name"));
        // The hub updates the shown name only once it gets this result.
        returnResult(rename, hub);
        assertEquals("Porch", text(hub, R.id.textView_device_current_name));
    }

    /** An empty name is refused and an unchanged one closes the screen; neither is sent. */
    @Test
    public void renameRefusesEmptyAndSkipsUnchanged() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        tap(hub, R.id.layout_device_name);
        Activity rename = host.next(hub);
        // btn_clean empties the name field, so the save is refused and the screen stays open.
        tap(rename, R.id.btn_clean);
        tapRight(rename, R.id.title_device_name);
        assertEquals(rename.getString(R.string.device_name_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        ((EditText) rename.findViewById(R.id.edit_device_name)).setText(" Hall ");
        tapRight(rename, R.id.title_device_name);
        assertTrue(rename.isFinishing());
        // A null result intent means the rename screen set no result.
        assertNull(shadowOf(rename).getResultIntent());
        assertNull(host.cloud.lastRequest("device/changename"));
    }

    /** The Wi-Fi screen asks the camera for the networks it sees; it sees none yet. */
    @Test
    public void deviceWifiList() throws Exception {
        // The "wifi" feature is shelved with the device, and this test relies on it to reach
        // layout_wifi_network.
        DeviceSettingsActivity hub = openSettings("wifi");
        tap(hub, R.id.layout_wifi_network);
        Activity wifi = host.next(hub);
        String none = wifi.getString(R.string.tip_no_find_wifi);
        host.until(() -> none.equals(ShadowToast.getTextOfLatestToast()));

        // With no networks found, the list is not shown.
        assertFalse(wifi.findViewById(R.id.lv).isShown());
        assertEquals(DEVICE, host.cloud.lastRequest("devicewifi/getWLanConfig").get("dev_id"));
    }

    /** The time zone read from the camera is changed to GMT+8 and read back. */
    @Test
    public void setTimeZone() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        tap(hub, R.id.ll_time_zone);
        Activity zone = host.next(hub);
        // The zone is read from the camera when the screen opens: GMT+0, with no seasonal time.
        assertEquals("GMT+0", text(zone, R.id.txv_time_zone));
        assertEquals(zone.getString(R.string.season_no), text(zone, R.id.txv_season));

        tap(zone, R.id.ll_time_zone);
        // Wheel 0 is set to position 8, and the label reads "GMT+8".
        pick(8);
        assertEquals("GMT+8", text(zone, R.id.txv_time_zone));
        tapRight(zone, R.id.title_time_zone);
        host.until(zone::isFinishing);

        assertEquals(zone.getString(R.string.tip_setting_success), ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = host.cloud.lastRequest("device/setDeviceTimeZone");
        assertEquals(DEVICE, sent.get("dev_id"));
        // GMT+8 is sent as "+800", with type "0" and beginDate "0000" when no seasonal time is
        // set.
        assertEquals("+800", sent.get("time_zone"));
        assertEquals("0", sent.get("type"));
        assertEquals("0000", sent.get("beginDate"));
        // Opening the screen again reads the saved zone back.
        tap(hub, R.id.ll_time_zone);
        assertEquals("GMT+8", text(host.next(hub), R.id.txv_time_zone));
    }

    /**
     * Summer time needs an offset and both dates: without them the screen says so and sends
     * nothing; with them the season goes to the camera as picked.
     */
    @Test
    public void summerTimeNeedsOffsetAndDates() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        tap(hub, R.id.ll_time_zone);
        Activity zone = host.next(hub);
        tap(zone, R.id.ll_season);
        // Position 1 of the season wheel is summer time, which brings in the offset and date rows.
        pick(1);
        assertEquals(zone.getString(R.string.season_summer), text(zone, R.id.txv_season));
        assertTrue(zone.findViewById(R.id.ll_set_season).isShown());
        tapRight(zone, R.id.title_time_zone);
        assertEquals(zone.getString(R.string.tip_complete_seasonal_set), ShadowToast.getTextOfLatestToast());
        // The screen refuses to save locally, so nothing reaches host.cloud.
        assertNull(host.cloud.lastRequest("device/setDeviceTimeZone"));

        tap(zone, R.id.ll_offset);
        // Wheels 1 and 30 show "01h30m" and are sent as offset "90", that is 1 × 60 + 30 minutes.
        pick(1, 30);
        assertEquals("01h30m", text(zone, R.id.txv_offset));
        tap(zone, R.id.ll_start_date);
        // Month positions count from zero and day positions start at the 1st: (3, 0) reads "04-01"
        // and is sent as "0401", and (9, 0) is sent as endDate "1001".
        pick(3, 0);
        tap(zone, R.id.ll_end_date);
        pick(9, 0);
        assertEquals("04-01", text(zone, R.id.txv_start_date));
        tapRight(zone, R.id.title_time_zone);
        host.until(zone::isFinishing);

        Map<String, String> sent = host.cloud.lastRequest("device/setDeviceTimeZone");
        assertEquals("1", sent.get("type"));
        assertEquals("90", sent.get("offset"));
        assertEquals("0401", sent.get("beginDate"));
        assertEquals("1001", sent.get("endDate"));
    }

    /**
     * Motion detection is switched on, limited to weekdays through the custom plan, its
     * time and weekday screens, and made more sensitive; the hub reads the plan back each time.
     */
    @Test
    public void motionDetectionScheduleWeekdaysAndSensitivity() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        // Switching on sends the plan right away with enable "1"; the switch turns on once that is
        // done.
        tap(hub, R.id.btn_move_check_enable);
        host.until(() -> host.cloud.lastRequest("device/setguardplan") != null);
        assertEquals("1", host.cloud.lastRequest("device/setguardplan").get("enable"));
        assertTrue(isOn(hub, R.id.btn_move_check_enable));

        tap(hub, R.id.layout_move_check_time);
        Activity schedule = host.next(hub);
        // The custom plan row is on show, and its edit button leads to the time screen.
        assertTrue(schedule.findViewById(R.id.move_check_set_selfday).isShown());
        tap(schedule, R.id.move_check_set_selfday_edit);
        Activity time = host.next(schedule);
        tap(time, R.id.layout_period);
        Activity period = host.next(time);
        // Every day starts out chosen, so tapping Saturday and Sunday takes them off and leaves
        // the workday marker showing.
        tap(period, R.id.layout_Saturday);
        tap(period, R.id.layout_Sunday);
        assertTrue(period.findViewById(R.id.image_workday_selected).isShown());
        // Back closes the weekday screen with its result, which returnResult hands to the time
        // screen.
        tap(period, R.id.btn_back);
        returnResult(period, time);
        String weekdays = "Monday、Tuesday、Wednesday、Thursday、Friday";
        assertEquals(weekdays, text(time, R.id.textView_current_period));
        tapRight(time, R.id.title_alarm_time);
        returnResult(time, schedule);
        tapRight(schedule, R.id.title_move_check_set);
        host.until(schedule::isFinishing);

        Map<String, String> sent = host.cloud.lastRequest("device/setguardplan");
        // The weekdays go out as day numbers 1 to 5, and the hub re-reads the plan to show them.
        assertEquals("1,2,3,4,5", sent.get("period"));
        assertEquals("1", sent.get("enable"));
        assertEquals("1", sent.get("alarmType"));
        host.until(() -> weekdays.equals(text(hub, R.id.textView_setup_current_period)));

        tap(hub, R.id.layout_sensibility);
        Activity sensibility = host.next(hub);
        SeekBar bar = sensibility.findViewById(R.id.sb);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand.
        // Progress 3 goes out as sensibility "4".
        bar.setProgress(3);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        String done = sensibility.getString(R.string.set_sensibility_success);
        host.until(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", host.cloud.lastRequest("device/setguardplan").get("sensibility"));
        // The sensitivity change resends the whole plan, so the weekday period is kept.
        assertEquals("1,2,3,4,5", host.cloud.lastRequest("device/setguardplan").get("period"));
        // Clicked directly instead of through tap, so there is no 500 ms wait. Closing the screen
        // makes the hub show "4".
        sensibility.findViewById(R.id.title_sensibility).findViewById(R.id.fml_left).performClick();
        host.until(() -> "4".equals(text(hub, R.id.tv_sensibility)));
    }

    /**
     * Auto-upgrade is switched on; with no newer firmware the hub offers no upgrade; the
     * update screen, opened as the hub opens it, upgrades and polls until the device is done.
     */
    @Test
    public void firmwareUpdate() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        tap(hub, R.id.btn_device_upauto);
        // The switch turns on only after host.cloud confirms setupgradeconfig.
        host.until(() -> isOn(hub, R.id.btn_device_upauto));
        assertEquals("1", host.cloud.lastRequest("device/setupgradeconfig").get("auto_ug"));
        tap(hub, R.id.layout_device_upgrade);
        assertEquals(hub.getString(R.string.tip_no_need_upgrade), ShadowToast.getTextOfLatestToast());
        // With no newer firmware, the upgrade row shows a toast and starts no screen.
        assertNull(shadowOf(hub).getNextStartedActivity());

        // The stand-in has no firmware versions, so the screen gets the ones a newer firmware gives.
        Intent intent = new Intent(hub, DeviceUpdateActivity.class)
                .putExtra("deviceId", DEVICE).putExtra("currentVersion", "V1.0").putExtra("latestVersion", "V1.1");
        // Built directly from an intent with the extras the hub passes, since the hub itself never
        // opens this screen here.
        DeviceUpdateActivity update = Robolectric.buildActivity(DeviceUpdateActivity.class, intent).setup().get();
        host.until(() -> update.findViewById(R.id.btn_upgrade).isShown());
        tap(update, R.id.btn_upgrade);
        // The upgrade waits for the user to confirm the tip dialog tagged "devUpdateTipDialog".
        confirm(update, "devUpdateTipDialog");
        host.until(() -> update.findViewById(R.id.layout_upgrading).isShown());
        assertEquals(update.getString(R.string.upgrading), text(update, R.id.textView_upgrade_tip));
        // txv_tip appears once polling device/upgrade/status reports the device done, and the
        // shown version is then the latest one.
        host.until(() -> update.findViewById(R.id.txv_tip).isShown());

        assertEquals("V1.1", text(update, R.id.textView_current_verison));
        assertEquals(DEVICE, host.cloud.lastRequest("device/upgrade").get("dev_id"));
        assertEquals(DEVICE, host.cloud.lastRequest("device/upgrade/status").get("dev_id"));
    }

    /** The camera is restarted, then deleted, each after the user confirms. */
    @Test
    public void restartAndDeleteDevice() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        tap(hub, R.id.layout_restart);
        // The restart is sent only after the tip dialog is confirmed.
        confirm(hub, "restartTipDialog");
        String restarting = hub.getString(R.string.tip_restart_dev_success);
        host.until(() -> restarting.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DEVICE, host.cloud.lastRequest("device/restart").get("dev_id"));

        tap(hub, R.id.layout_delete_device);
        confirm(hub, "deleteTipDialog");
        // Deleting the device closes the hub.
        host.until(hub::isFinishing);
        assertEquals(DEVICE, host.cloud.lastRequest("device/delete").get("dev_id"));
        // The home list has dropped it.
        assertNull(MyApplication.getInstance().getDevice(DEVICE));
    }

    /** The infrared light is switched on, then off, each once the cloud agrees. */
    @Test
    public void infraredLight() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        assertFalse(isOn(hub, R.id.btn_infrared_enable));
        // The switch turns on only once host.cloud has agreed, so the test waits for it each time.
        tap(hub, R.id.btn_infrared_enable);
        host.until(() -> isOn(hub, R.id.btn_infrared_enable));
        assertEquals("1", host.cloud.lastRequest("deviceinfrared/setInfraredConfig").get("enable"));
        tap(hub, R.id.btn_infrared_enable);
        host.until(() -> !isOn(hub, R.id.btn_infrared_enable));
        assertEquals("0", host.cloud.lastRequest("deviceinfrared/setInfraredConfig").get("enable"));
    }

    /** "At home" mode is switched on. */
    @Test
    public void atHomeMode() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        // Tapping the whole row, not the switch, turns the mode on.
        tap(hub, R.id.layout_at_home_mode);
        host.until(() -> isOn(hub, R.id.btn_set_at_home_mode));

        Map<String, String> sent = host.cloud.lastRequest("silentmode/setSilentMode");
        assertEquals(DEVICE, sent.get("dev_id"));
        assertEquals("1", sent.get("enable"));
    }

    /** The image config read from the camera is mirrored and saved. */
    @Test
    public void imageConfig() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        tap(hub, R.id.layout_device_config);
        DeviceConfigActivity config = (DeviceConfigActivity) host.next(hub);
        // Mirroring starts off as read from the camera; tapping the row flips the shown state at
        // once, before anything is saved.
        assertFalse(isOn(config, R.id.img_mirror));
        tap(config, R.id.rl_mirror);
        assertTrue(isOn(config, R.id.img_mirror));
        tapRight(config, R.id.title_device_config);
        host.until(config::isFinishing);

        assertEquals(config.getString(R.string.tip_setting_success), ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = host.cloud.lastRequest("device/setpictureconfig");
        assertEquals(DEVICE, sent.get("dev_id"));
        assertEquals("1", sent.get("mirror"));
        // The untouched settings are sent back as "0" together with the changed mirror.
        assertEquals("0", sent.get("rotate"));
        assertEquals("0", sent.get("wdrEnable"));
    }

    /** Sharing to an alarm-linkage user asks for those users; the stand-in has none. */
    @Test
    public void shareToPoliceUser() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        tap(hub, R.id.layout_to_police);
        String none = hub.getString(R.string.tip_no_find_shared_police);
        host.until(() -> none.equals(ShadowToast.getTextOfLatestToast()));

        // The request is made, but with no such users found the switch stays off.
        assertNotNull(host.cloud.lastRequest("user/getpusers"));
        assertFalse(isOn(hub, R.id.btn_to_police_enable));
    }

    /** The camera goes to another account, named by its number, with the check code. */
    @Test
    public void transferDevice() throws Exception {
        // The receiving account must exist, so it is registered first with the same PASSWORD.
        register("13800000036");
        DeviceSettingsActivity hub = openSettings();
        tap(hub, R.id.layout_transfer_dev);
        Activity transfer = host.next(hub);
        ((EditText) transfer.findViewById(R.id.edt_transfer_account)).setText("13800000036");
        ((EditText) transfer.findViewById(R.id.edt_transfer_check_code)).setText(CHECK_CODE);
        tap(transfer, R.id.btn_transfer_device);
        host.until(transfer::isFinishing);

        assertEquals(transfer.getString(R.string.transfer_device_success), ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = host.cloud.lastRequest("device/transferNew");
        assertEquals(DEVICE, sent.get("dev_id"));
        assertEquals("13800000036", sent.get("mobile"));
        assertEquals(CHECK_CODE, sent.get("check_code"));
        // After a successful transfer the hub closes too, and the home list has dropped the
        // camera.
        host.until(hub::isFinishing);
        assertNull(MyApplication.getInstance().getDevice(DEVICE));
    }

    /**
     * The account must be a mobile number or a mail address, and registered: otherwise the
     * screen says so and the device is not sent anywhere.
     */
    @Test
    public void transferNeedsARegisteredAccount() throws Exception {
        DeviceSettingsActivity hub = openSettings();
        tap(hub, R.id.layout_transfer_dev);
        Activity transfer = host.next(hub);
        EditText account = transfer.findViewById(R.id.edt_transfer_account);
        ((EditText) transfer.findViewById(R.id.edt_transfer_check_code)).setText(CHECK_CODE);
        // "nobody" is neither a mobile number nor a mail address, so it is refused on the phone
        // and no check request is sent.
        account.setText("nobody");
        tap(transfer, R.id.btn_transfer_device);
        assertEquals(transfer.getString(R.string.transfer_device_input_account), ShadowToast.getTextOfLatestToast());
        assertNull(host.cloud.lastRequest("device/transfercheckNew"));

        // A mail address passes the local check and is sent in the "mail" field. host.cloud
        // reports it unregistered, so the transfer itself is never sent.
        account.setText("nobody@mail.example");
        tap(transfer, R.id.btn_transfer_device);
        String unknown = transfer.getString(R.string.mail_unregister);
        host.until(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("nobody@mail.example", host.cloud.lastRequest("device/transfercheckNew").get("mail"));
        assertNull(host.cloud.lastRequest("device/transferNew"));
        assertFalse(transfer.isFinishing());
    }

    /** The camera's cloud plan row says it has none and opens the plans for this camera. */
    @Test
    public void deviceCloudPlanInfo() throws Exception {
        // The "cloud" feature is shelved with the device, and the hub asks cloudplans/device for
        // this camera's plan.
        DeviceSettingsActivity hub = openSettings("cloud");
        assertEquals(hub.getString(R.string.no_cloud_plan), text(hub, R.id.tv_cloud_store));
        assertEquals(DEVICE, host.cloud.lastRequest("cloudplans/device").get("device_id"));

        tap(hub, R.id.layout_cloud_store);
        // openSettings cleared the earlier starts, so the next started activity is the one this
        // tap opened.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(CloudStorageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DEVICE, next.getStringExtra("deviceId"));
    }

    //region Shared steps
    /**
     * Registers and logs in through the login presenter as the login screens do, adds the camera
     * through the add-device result screen, loads the home list and opens the camera's settings
     * from its "more" menu; waits until the hub shows its first answers.
     */
    private DeviceSettingsActivity openSettings(String... features) throws Exception {
        // The features are passed on to putDeviceOnShelf as given; with none, the device is
        // shelved without them.
        host.cloud.putDeviceOnShelf(DEVICE, CHECK_CODE, "1", "Hall", features);
        register(PHONE);
        LoginSteps steps = new LoginSteps();
        new LoginPresenter(steps).loginPass(1, PHONE, PASSWORD);
        // LoginSteps sets done on success and throws on any failure callback, so this wait ends
        // only after a successful login.
        host.until(() -> steps.done);

        // These extras are what AddDeviceResultActivity reads to add DEVICE with its check code.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddDeviceResultActivity.class)
                .putExtra("add_dev_result_type", 1)
                .putExtra("add_dev_device_id", DEVICE)
                .putExtra("add_dev_check_code", CHECK_CODE);
        Activity adding = Robolectric.buildActivity(AddDeviceResultActivity.class, add).setup().get();
        host.until(() -> adding.getString(R.string.add_dev_result_success).equals(text(adding, R.id.txv_add_dev_result)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the device is in MyApplication and its "more" icon is on show, since the
        // list fills in asynchronously.
        host.until(() -> MyApplication.getInstance().getDevice(DEVICE) != null && main.findViewById(R.id.img_more) != null
                && main.findViewById(R.id.img_more).isShown());
        main.findViewById(R.id.img_more).performClick();
        // The popup window opened most recently is the "more" menu, and its settings entry opens
        // the hub.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.txt_more_set).performClick();
        // Cast because the tap on the settings entry is expected to start the hub.
        DeviceSettingsActivity hub = (DeviceSettingsActivity) host.next(main);
        // The first answers: firmware version, cloud plan, motion detection plan.
        host.until(() -> text(hub, R.id.textView_device_current_version).startsWith(hub.getString(R.string.current_version))
                && text(hub, R.id.tv_cloud_store).length() > 0 && hub.findViewById(R.id.layout_move_check).isShown());
        // What the home screen started on its own (its storage permission request) is not followed here.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return hub;
    }

    /** A new account for the number, registered with the SMS code the cloud sent. */
    private void register(String phone) throws Exception {
        // One LoginSteps serves both steps, so done is reset between them, or the second wait
        // would end at once.
        LoginSteps steps = new LoginSteps();
        LoginPresenter presenter = new LoginPresenter(steps);
        presenter.getVerifyCode(phone);
        host.until(() -> steps.done);
        steps.done = false;
        // lastCode reads back the SMS code host.cloud issued for the number when getVerifyCode
        // asked for it.
        presenter.registerUser(1, phone, host.cloud.lastCode(phone), PASSWORD);
        host.until(() -> steps.done);
    }

    /**
     * A tap as the user makes it: more than half a second after the last one, as the app's
     * double-tap guard (SafeUtils, on the wall clock) wants.
     */
    private void tap(View view) throws InterruptedException {
        // Copied to a local because the lambda needs an effectively final value. The wait polls
        // the wall clock until more than 500 ms have passed.
        long last = mLastTap;
        host.until(() -> System.currentTimeMillis() - last > 500);
        // performClick returns true only when a click listener ran, so a tap on a view with no
        // listener fails the test.
        assertTrue(view.performClick());
        mLastTap = System.currentTimeMillis();
        // Idles the main looper so the effects of the click are done before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(Activity activity, int id) throws InterruptedException {
        tap(activity.findViewById(id));
    }

    /** The right-hand button of a screen's title bar. */
    private void tapRight(Activity activity, int titleId) throws InterruptedException {
        // fml_right is looked up inside the given title view, because every title bar uses the
        // same id.
        tap(activity.findViewById(titleId).findViewById(R.id.fml_right));
    }

    /** The confirm button of the tip dialog the screen shows under the tag. */
    private static void confirm(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by tag after idling, so the dialog is attached. A missing tag gives a null and
        // the test fails there.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result the finished screen set to the screen that started it for a result. */
    private static void returnResult(Activity from, Activity to) {
        // Only a finished screen has its final result. receiveResult uses the starting intent to
        // find the request the result answers.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean isOn(Activity activity, int id) {
        // True only when the image was created from R.drawable.on; any other drawable, including
        // the off one, counts as off.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.on;
    }

    /** Turns the wheels of the picker dialog now shown to the given positions and submits. */
    private static void pick(int... positions) {
        // The most recently shown dialog is taken to be the picker.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < positions.length; i++) {
            final int wheel = i;
            int[] seen = {0};
            // seen counts only NumberPickers, because && skips the increment for other views, so
            // the match is the wheel-th picker in search order. For example, wheel 1 skips the
            // first picker (0 != 1) and matches the second (1 == 1).
            NumberPicker numbers = (NumberPicker) find(picker, v -> v instanceof NumberPicker && seen[0]++ == wheel);
            numbers.setValue(positions[i]);
        }
        // The submit button is found by its text "Submit".
        find(picker, v -> v instanceof TextView && "Submit".contentEquals(((TextView) v).getText())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that tests a view before its children and returns the first match, or
     * null when none matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The login screens' side of LoginPresenter: each step that succeeds sets done. */
    private static class LoginSteps implements LoginContract.View {
        /**
         * volatile, so a write made by whatever thread runs a callback is seen by host.until's
         * polling.
         */
        volatile boolean done;

        @Override public void onGetVerifyCodeSuccess() { done = true; }
        /**
         * Failure callbacks throw so a failed step shows its message instead of leaving host.until
         * waiting for done.
         */
        @Override public void onGetVerifyCodeFailed(String message) { throw new AssertionError(message); }
        @Override public void onLoginSuccess(int type) { done = true; }
        @Override public void onLoginFailed(String message) { throw new AssertionError(message); }
        @Override public void onNetworkError(String message) { throw new AssertionError(message); }
        @Override public void setVersion(String version) { }
        @Override public void registerUserSuccess(int type) { done = true; }
        @Override public void registerUserFailed(String message) { throw new AssertionError(message); }
        @Override public void checkVerifyCodeResponse(String message, boolean ok) { }
        @Override public void setPassWordSuccess() { }
        @Override public void setPassWordFailed(String message) { }
        @Override public void needLinkAccount(String email) { }
        @Override public void verifyMailResponse(boolean ok, String msg, boolean canSet) { }
    }
    //endregion
}
