package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.openapi.JWOpenSdk;
import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.model.DeviceGroupService;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.QuanoTra.view.activity.AddDeviceResultActivity;
import com.renbetia.QuanoTra.view.activity.MainActivity;
import com.renbetia.QuanoTra.view.activity.MyFileActivity;
import com.renbetia.QuanoTra.view.activity.TimeAlbumActivity;
import com.renbetia.QuanoTra.view.dialog.OneKeySensibilityAnimDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The home tab's devices and groups as issue 11 met them: a new device shows at once, the device
 * order screen, the at-home mode and the police share as the device has them, group edits after
 * pinning, a group's protection mode and the time album (its GIFs saved into My files).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGroupJobsTest {
    private static final String MOBILE = "13800000011";
    private static final String PASSWORD = "secret11";

    @Rule
    public final AppHost host = new AppHost();

    private final MyApplication mApp = (MyApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Runs what the last taps left queued (ButterKnife enables clicks again from the queue).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home list loads again once the add screen has bound a device: no pull is needed. */
    @Test
    public void addedDeviceShowsOnHome() throws Exception {
        logIn();
        host.cloud.putDeviceOnShelf("D1", "CD1", "1", "Porch");
        MainActivity main = home();
        host.until(() -> main.findViewById(R.id.txt_no_dev_tip).isShown());

        Robolectric.buildActivity(AddDeviceResultActivity.class, new Intent(mApp, AddDeviceResultActivity.class)
                .putExtra("add_dev_device_id", "D1").putExtra("add_dev_check_code", "CD1")).setup();
        // Device rows start at adapter position 1, so position 1 is the first device. The tip
        // shown before the add proves this row came from a reload.
        host.until(() -> "Porch".equals(rowName(main, 1)));
        assertFalse(main.findViewById(R.id.txt_no_dev_tip).isShown());
    }

    /** The order screen beside the list switch: a row dragged below the next one, then saved. */
    @Test
    public void sortScreenSetsTheHomeOrder() throws Exception {
        logIn();
        ownDevice("D1", "Porch");
        ownDevice("D2", "Garage");
        MainActivity main = home();
        host.until(() -> "Garage".equals(rowName(main, 2)));

        host.tap(main.findViewById(R.id.img_sort_dev));
        Activity sort = host.next(main);
        RecyclerView rows = sort.findViewById(R.id.rcv_device_sort);
        host.until(() -> rows.getChildCount() == 2);
        View porch = rows.getChildAt(0);
        assertEquals("Porch", ((TextView) porch.findViewById(R.id.textview_sort_name)).getText().toString());
        // A long press, then the finger moves down by one and a half rows and lifts; the drag
        // takes over the touch at the first move, the next one moves the row.
        long down = SystemClock.uptimeMillis();
        float x = porch.getWidth() / 2f;
        float y = porch.getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // One idle second lets the long-press timeout pass while the finger is still down, so the
        // moves below count as a drag and not as a scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Every event keeps the first down time, so they form one gesture, and both moves go
            // to the same point 1.5 rows lower. That is past the middle of the next row, so the
            // two rows swap.
            rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + porch.getHeight() * 1.5f, 0));
        }
        host.tap(sort.findViewById(R.id.fml_right));

        assertTrue(sort.isFinishing());
        host.until(() -> "Garage".equals(rowName(main, 1)) && "Porch".equals(rowName(main, 2)));
        // The order is saved per account type, as device ids: D2 before D1 after the swap.
        assertEquals(Arrays.asList("D2", "D1"), mApp.getDeviceSortList(String.valueOf(mApp.getAccountType())));
    }

    /** The settings show the at-home mode the camera has, and switching it off keeps the rest of it. */
    @Test
    public void settingsShowTheAtHomeModeOfTheDevice() throws Exception {
        logIn();
        ownDevice("D1", "Porch");
        // At home already, with its video on (set by the app's own call).
        DeviceService.getInstance().setAtHomeMode(mApp.getAccessToken(), mApp.getUserId_2(), "D1", "1", "1", "0", "0", "0").blockingFirst();
        MainActivity main = home();
        // The settings read the mode from the cached device, so the home list must already hold
        // video "1" before they open.
        host.until(() -> mApp.getDevice("D1") != null && "1".equals(mApp.getDevice("D1").getSilentMode().getVideo()));

        Activity settings = fromMoreMenu(main, R.id.txt_more_set);
        assertTrue(isOn(settings, R.id.btn_set_at_home_mode));
        host.tap(settings.findViewById(R.id.layout_at_home_mode));
        host.until(() -> !isOn(settings, R.id.btn_set_at_home_mode));
        Map<String, String> sent = host.cloud.lastRequest("silentmode/setSilentMode");
        // Switching the mode off sends enable "0" and still sends video "1", so the rest of the
        // mode is kept.
        assertEquals("0", sent.get("enable"));
        assertEquals("1", sent.get("video"));
    }

    /** A share to a police account read from the device list can be cancelled from the settings. */
    @Test
    public void policeShareIsCancelledAfterARefresh() throws Exception {
        logIn();
        ownDevice("D1", "Porch");
        host.cloud.putPoliceUser("p1", "Station");
        DeviceService.getInstance().shareToPolice(mApp.getAccessToken(), mApp.getUserId_2(), "D1", "p1", "").blockingFirst();
        MainActivity main = home();
        // The share is made before the home opens, so the flag must come from the device list the
        // home loads.
        host.until(() -> mApp.getDevice("D1") != null && mApp.getDevice("D1").isToPolice());

        Activity settings = fromMoreMenu(main, R.id.txt_more_set);
        assertTrue(isOn(settings, R.id.btn_to_police_enable));
        host.tap(settings.findViewById(R.id.layout_to_police));
        // Cancelling the share asks first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.until(() -> !isOn(settings, R.id.btn_to_police_enable));
        // The cancel request carries the police user id read with the device list.
        assertEquals("p1", host.cloud.lastRequest("device/cancelshare2public").get("puser_id"));
    }

    /** A group renamed after it was pinned shows its new name on the home strip, still pinned. */
    @Test
    public void renameAfterPinShowsOnTheStrip() throws Exception {
        logIn();
        group("Shop");
        MainActivity main = home();
        Activity settings = groupSettings(main);
        GroupItem shown = mApp.getGroupItemList().get(0);
        host.tap(settings.findViewById(R.id.rl_group_top));
        // The pin reloads the groups: the strip now holds new items.
        host.until(() -> mApp.getGroupItemList().get(0) != shown);

        host.tap(settings.findViewById(R.id.ctl_edit_scene_name));
        Activity rename = host.next(settings);
        ((EditText) rename.findViewById(R.id.edt_naming_group_name)).setText("Cafe");
        host.tap(rename.findViewById(R.id.fml_right));
        // Robolectric does not hand a finished activity's result back to the one that started it,
        // so the rename's result is delivered to the settings by hand, with the rename's own
        // intent as the request.
        shadowOf(settings).receiveResult(rename.getIntent(), shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        host.tap(settings.findViewById(R.id.fml_right));
        host.until(settings::isFinishing);
        host.until(() -> "Cafe".equals(stripName(main, 1)));
        // The first group must still be pinned after the settings are saved with the new name.
        assertTrue("saving the settings keeps the pin", mApp.getGroupItemList().get(0).isTop());
    }

    /** The protection mode row sends the group's sensitivity while its dialog runs. */
    @Test
    public void protectionModeSwitchesTheGroupSensitivity() throws Exception {
        logIn();
        group("Shop");
        MainActivity main = home();
        Activity settings = groupSettings(main);

        host.tap(settings.findViewById(R.id.rl_protection_mode_setting));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is already showing right after the tap, before the request completes. It
        // closes only after the success toast.
        assertTrue(dialog instanceof OneKeySensibilityAnimDialog && dialog.isShowing());
        String on = mApp.getString(R.string.tip_sensibility_on_success);
        host.until(() -> on.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", host.cloud.lastRequest("devicegroup/updateGroupSensibility").get("enableSensibility"));
        host.until(() -> !dialog.isShowing());
    }

    /** The time album lists the device's cloud pictures under their months; a tap shows one. */
    @Test
    public void timeAlbumListsMonthsAndShowsOne() throws Exception {
        logIn();
        ownDevice("D1", "Porch");
        host.cloud.putCloudPhoto("D1", "20240502080000", "http://cloud.example/a.jpg", false, null);
        host.cloud.putCloudPhoto("D1", "20240517093000", "http://cloud.example/b.gif", true, null);
        host.cloud.putCloudPhoto("D1", "20240603120000", "http://cloud.example/c.jpg", false, null);
        MainActivity main = home();

        Activity album = fromMoreMenu(main, R.id.txt_time_album);
        assertTrue(album instanceof TimeAlbumActivity);
        ListView photos = album.findViewById(R.id.lv_time_album);
        host.until(() -> photos.getAdapter().getCount() == 3);
        List<String> months = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TextView month = photos.getAdapter().getView(i, null, photos).findViewById(R.id.txv_time_album_month);
            // A hidden month header is recorded as an empty string, so the list keeps one entry
            // per picture.
            months.add(month.getVisibility() == View.VISIBLE ? month.getText().toString() : "");
        }
        // Only the first picture of a month shows its month. The two May pictures give "2024-05"
        // and then a blank, and June starts a new header.
        assertEquals(Arrays.asList("2024-05", "", "2024-06"), months);

        View picture = album.findViewById(R.id.img_time_album_show);
        // Position 1 is the second picture, the May GIF.
        photos.performItemClick(null, 1, 1);
        assertTrue(picture.isShown());
        host.tap(picture);
        assertFalse(picture.isShown());
    }

    /**
     * A time album GIF shows large, is saved into My files when held down, and My files lists it
     * and opens it (the GIF stand-in library draws it at the picture's own size).
     */
    @Test
    public void timeAlbumGifSavedIntoMyFiles() throws Exception {
        logIn();
        ownDevice("D1", "Porch");
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        // A 6 by 4 picture, so the width 6 and height 4 checked below show the drawable kept the
        // picture's own size and was not scaled.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "gif", gif);
        host.cloud.putCloudPhoto("D1", "20240517093000", "http://cloud.example/b.gif", true, gif.toByteArray());
        Activity album = fromMoreMenu(home(), R.id.txt_time_album);
        ListView photos = album.findViewById(R.id.lv_time_album);
        host.until(() -> photos.getAdapter().getCount() == 1);

        photos.performItemClick(null, 0, 0);
        ImageView large = album.findViewById(R.id.img_time_album_show);
        host.until(() -> large.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable);

        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        File gifs = new File(MakeFileUtil.getInstance().getGifDirePath(mApp));
        host.until(() -> gifs.list().length == 1
                && mApp.getString(R.string.gif_saved, gifs.list()[0]).equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must hold exactly the bytes the cloud served.
        assertArrayEquals(gif.toByteArray(), Files.readAllBytes(gifs.listFiles()[0].toPath()));

        MyFileActivity files = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        RecyclerView list = files.findViewById(R.id.rcv_my_file);
        // The saved GIF is at position 1 of My files, not position 0.
        host.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(4, ((ImageView) row.findViewById(R.id.img_file)).getDrawable().getIntrinsicHeight());
        host.tap(row);
        Activity browse = host.next(files);
        // Runs the browse screen's queued loading before its drawable is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, ((ImageView) browse.findViewById(R.id.img_gif)).getDrawable().getIntrinsicWidth());
    }

    //region Shared steps
    /** An account registered and logged in as the register and login screens do it. */
    private void logIn() throws Exception {
        host.register(MOBILE, PASSWORD);
        host.logIn(MOBILE, PASSWORD);
    }

    /** A camera the cloud knows, bound to the user by the SDK's device/add. */
    private void ownDevice(String id, String name) throws Exception {
        // The check code is "C" plus the id, the same form as "CD1" for D1 in the add test.
        host.cloud.putDeviceOnShelf(id, "C" + id, "1", name);
        assertTrue(JWOpenSdk.getInstance().addDevice(id, "C" + id));
    }

    /** A group ("scene") of the user with what its settings screen needs to save it. */
    private void group(String name) {
        // The name goes into the JSON as it is, so it must not contain a quote or a backslash. A
        // ret of 0 means the group was added.
        assertEquals(0, DeviceGroupService.getInstance().addDeviceGroup(mApp.getAccessToken(), mApp.getUserId_2(),
                "{\"groupName\":\"" + name + "\",\"typeId\":\"1\",\"location\":\"Floor 1\",\"address\":\"Main Street\"}")
                .blockingFirst().getRet());
    }

    /** The home tab, with the storage permission it asks for granted. */
    private MainActivity home() {
        // The permission is granted before the activity is built, so the home finds it already
        // granted.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen an entry of the first device's "more" menu opens. */
    private Activity fromMoreMenu(MainActivity main, int entry) throws Exception {
        RecyclerView list = main.findViewById(R.id.rcv_device_list);
        // The first device row is at adapter position 1. Its more button opens a popup window, and
        // the tapped entry starts the returned screen.
        host.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        host.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_more));
        host.tap(shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(entry));
        return host.next(main);
    }

    /** The first group's settings, opened from the group list of the home tab's switch. */
    private Activity groupSettings(MainActivity main) throws Exception {
        // The group must be on the strip before the switch is tapped. In the popup's group list,
        // the first group is at position 0.
        host.until(() -> "Shop".equals(stripName(main, 1)));
        host.tap(main.findViewById(R.id.img_switch));
        RecyclerView groups = shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.rcv_group_list);
        host.until(() -> groups.findViewHolderForAdapterPosition(0) != null);
        host.tap(groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add_group));
        return host.next(main);
    }

    /**
     * Returns null while the row is not laid out, so until() keeps polling instead of failing.
     */
    private static String rowName(MainActivity main, int position) {
        RecyclerView.ViewHolder row = ((RecyclerView) main.findViewById(R.id.rcv_device_list)).findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.txt_dev_name)).getText().toString();
    }

    private static String stripName(MainActivity main, int position) {
        RecyclerView.ViewHolder cell = ((RecyclerView) main.findViewById(R.id.rcv_dev_group_list)).findViewHolderForAdapterPosition(position);
        return cell == null ? null : ((TextView) cell.itemView.findViewById(R.id.txt_group_device)).getText().toString();
    }

    private static boolean isOn(Activity activity, int id) {
        // The switch counts as on only when its drawable was created from R.drawable.on. Any other
        // drawable counts as off.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.on;
    }
    //endregion
}
