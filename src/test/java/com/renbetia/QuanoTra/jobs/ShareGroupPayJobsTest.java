package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quanotra.openapi.JWOpenSdk;
import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Contact;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.DeviceContract;
import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.presenter.DeviceGroupPresenter;
import com.renbetia.QuanoTra.presenter.DevicePresenter;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.QuanoTra.view.activity.AddSceneActivity;
import com.renbetia.QuanoTra.view.activity.CloudStorageActivity;
import com.renbetia.QuanoTra.view.activity.DeviceShareActivity;
import com.renbetia.QuanoTra.view.activity.GroupSettingActivity;
import com.renbetia.QuanoTra.view.activity.MyFileActivity;
import com.renbetia.QuanoTra.view.activity.SelectContactActivity;
import com.renbetia.QuanoTra.view.activity.ShareDeviceActivity;
import com.renbetia.QuanoTra.view.activity.ShareLiveToWeChatActivity;
import com.renbetia.QuanoTra.view.popup.GroupingPopup;
import com.renbetia.QuanoTra.view.popup.ShareDeviceWayPopup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Sharing devices with users, sharing live view and local files,
 * device groups ("scenes"), the map of groups and cloud-storage plans with payment.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareGroupPayJobsTest {
    private static final String PASSWORD = "0A1B2C3D";

    @Rule
    public final AppHost host = new AppHost();

    private final MyApplication mApp = (MyApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Runs what the last taps left queued: ButterKnife enables clicks again from the queue,
        // which the next test's looper would not run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The owner shares a device with another account, gives that user alarms and a
     * three-day limit; the owner's and the other user's share lists show the device.
     */
    @Test
    public void shareDeviceWithUser() throws Exception {
        host.register("13800000001", PASSWORD);
        host.register("13800000002", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        ownDevice("D36", "Hall", "talk");

        DeviceShareActivity share = Robolectric.buildActivity(DeviceShareActivity.class,
                new Intent(mApp, DeviceShareActivity.class).putExtra("deviceId", "D36")).setup().get();
        ((EditText) share.findViewById(R.id.edt_share_account)).setText("13800000002");
        host.tap(share.findViewById(R.id.btn_share_device));
        ListView users = share.findViewById(R.id.lv_shared_users);
        host.until(() -> users.getAdapter().getCount() == 1);
        assertEquals(mApp.getString(R.string.device_share_success), ShadowToast.getTextOfLatestToast());
        View row = users.getAdapter().getView(0, null, users);
        assertEquals("13800000002", ((TextView) row.findViewById(R.id.txv_remarks)).getText().toString());

        // The user's own share: permissions, then the number of days.
        host.tap(row.findViewById(R.id.btn_delete_shared));
        Activity forUser = host.next(share);
        TextView days = forUser.findViewById(R.id.device_share_date);
        host.until(() -> days.getText().length() > 0);
        assertEquals(mApp.getString(R.string.share_date_allday), days.getText().toString());
        host.tap(forUser.findViewById(R.id.ll_device_share_premissions));
        Activity permissions = host.next(forUser);
        // A talking camera without cloud storage: its talk permission is offered.
        assertEquals(View.VISIBLE, permissions.findViewById(R.id.ll_device_share_talk).getVisibility());
        host.tap(permissions.findViewById(R.id.device_share_alarm));
        assertEquals(View.VISIBLE, permissions.findViewById(R.id.device_share_alarm_open).getVisibility());
        host.tap(permissions.findViewById(R.id.fml_right));
        host.until(permissions::isFinishing);
        assertTrue(((TextView) forUser.findViewById(R.id.device_share_premissions)).getText().toString()
                .contains(mApp.getString(R.string.alarm)));
        host.tap(forUser.findViewById(R.id.ll_device_share_date));
        Activity date = host.next(forUser);
        host.tap(date.findViewById(R.id.ll_share_date_three));
        host.tap(date.findViewById(R.id.fml_right));
        host.until(date::isFinishing);
        assertEquals(mApp.getString(R.string.share_date_threeday), days.getText().toString());
        Map<String, String> sent = host.cloud.lastRequest("device/setPersonalShare");
        assertEquals("3", sent.get("timeLimit"));
        assertEquals("1", sent.get("alarm"));

        // The lists: devices I share, then, as the other user, devices shared with me.
        assertEquals(1, shareList(R.id.txt_share_device_to).getCount());
        host.logIn("13800000002", PASSWORD);
        assertEquals(1, shareList(R.id.txt_share_device_from).getCount());
    }

    /** Recreated (a rotation), the sharing screen keeps its one restored list, not a second. */
    @Test
    public void shareListsSurviveRecreate() throws Exception {
        host.register("13800000001", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        ActivityController<ShareDeviceActivity> screen = Robolectric.buildActivity(ShareDeviceActivity.class).setup();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            shown += fragment.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /**
     * Sharing refuses the user's own account before asking the cloud, and reports an account the
     * cloud does not know.
     */
    @Test
    public void shareDeviceRefusals() throws Exception {
        host.register("13800000001", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        ownDevice("D36", "Hall");

        DeviceShareActivity share = Robolectric.buildActivity(DeviceShareActivity.class,
                new Intent(mApp, DeviceShareActivity.class).putExtra("deviceId", "D36")).setup().get();
        EditText account = share.findViewById(R.id.edt_share_account);
        account.setText("13800000001");
        host.tap(share.findViewById(R.id.btn_share_device));
        assertEquals(mApp.getString(R.string.tip_dev_not_share_to_own), ShadowToast.getTextOfLatestToast());
        assertNull(host.cloud.lastRequest("device/shareNew"));

        account.setText("13800000009");
        host.tap(share.findViewById(R.id.btn_share_device));
        host.until(() -> mApp.getString(R.string.tip_share_dev_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) share.findViewById(R.id.lv_shared_users)).getAdapter().getCount());
    }

    /**
     * Live view to WeChat from the home list's share popup. WeChat is not installed here:
     * the app says so and asks the cloud for no live share.
     */
    @Test
    public void shareLiveToWeChat() throws Exception {
        host.register("13800000001", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        ownDevice("D37", "Porch");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDeviceWayPopup popup = new ShareDeviceWayPopup(home, mApp.getDevice("D37"), ShareDeviceWayPopup.DEV_LIST_SHARE);
        host.tap(popup.getContentView().findViewById(R.id.txt_live_share));
        Activity live = host.next(home);
        assertEquals(ShareLiveToWeChatActivity.class, live.getClass());
        host.tap(live.findViewById(R.id.txt_share));
        assertEquals(mApp.getString(R.string.install_wechat), ShadowToast.getTextOfLatestToast());
        assertNull(host.cloud.lastRequest("live/addWechatLive"));
        assertFalse(live.isFinishing());
    }

    /**
     * A screenshot from my files goes to the share sheet. Neither WeChat nor QQ is there:
     * choosing QQ closes the sheet and nothing opens.
     */
    @Test
    public void shareLocalImage() throws Exception {
        File shot = new File(MakeFileUtil.getInstance().getScreenShotDirPath(mApp), "1_12-30-05-123_Hall.jpg");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MyFileActivity files = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        RecyclerView list = files.findViewById(R.id.rcv_my_file);
        host.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        host.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Activity browse = host.next(files);
        host.until(() -> browse.findViewById(R.id.btn_share).getVisibility() == View.VISIBLE);
        host.tap(browse.findViewById(R.id.btn_share));
        Activity sheet = host.next(browse);
        host.tap(sheet.findViewById(R.id.btn_share_qq));
        assertTrue(sheet.isFinishing());
        assertFalse(browse.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertTrue(shot.exists());
    }

    /**
     * A scene with two devices and an emergency contact is created, shown in the group
     * list, pinned, loses a device and is deleted. With no scene types or labels put in place,
     * the scene screen can't be completed: the test starts at its next step, the
     * contacts, with the scene it hands on, and saving the scene's attributes is refused.
     */
    @Test
    public void deviceGroups() throws Exception {
        host.register("13800000001", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        ownDevice("D39a", "Door");
        ownDevice("D39b", "Yard");
        DeviceGroup scene = new DeviceGroup();
        scene.setDevcieIds(new ArrayList<>(Arrays.asList("D39a", "D39b")));
        scene.setLabelIds(new ArrayList<String>());
        scene.setUserList(new ArrayList<Contact>());
        scene.setGroupName("Shop");
        scene.setLocation("Floor 1");
        scene.setAddress("Main Street");

        SelectContactActivity contacts = Robolectric.buildActivity(SelectContactActivity.class,
                SelectContactActivity.newIntent(mApp, scene)).setup().get();
        host.tap(contacts.findViewById(R.id.btn_add_contact));
        host.tap(shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.txv_custom_add_contacts));
        shadowOf(Looper.getMainLooper()).idle();
        View contact = ((DialogFragment) contacts.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(android.R.id.content);
        ((EditText) contact.findViewById(R.id.edt_phone_number)).setText("13900000009");
        ((EditText) contact.findViewById(R.id.edt_remark)).setText("Guard");
        host.tap(contact.findViewById(R.id.btn_confirm));
        host.tap(contacts.findViewById(R.id.fml_right));
        host.until(contacts::isFinishing);
        assertEquals(mApp.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(host.cloud.lastRequest("devicegroup/create").get("jsonStr").contains("13900000009"));

        // The scene, then "My device" with every device.
        List<GroupItem> groups = listGroups();
        assertEquals(2, groups.size());
        assertEquals(2, groups.get(0).getDeviceItem2List().size());
        assertEquals(2, groups.get(1).getDeviceItem2List().size());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new GroupingPopup(home, groups, 10).onMoreClick(0);
        GroupSettingActivity settings = (GroupSettingActivity) host.next(home);
        assertEquals("Shop", ((TextView) settings.findViewById(R.id.txv_edit_scene_name)).getText().toString());

        host.tap(settings.findViewById(R.id.rl_group_top));
        host.until(() -> host.cloud.lastRequest("devicegroup/updateGroupTop") != null);
        assertEquals("true", host.cloud.lastRequest("devicegroup/updateGroupTop").get("is_top"));

        // The grid's second tile after the devices removes devices.
        RecyclerView grid = settings.findViewById(R.id.rcv_exist_dev_list);
        host.until(() -> grid.findViewHolderForAdapterPosition(3) != null);
        host.tap(grid.findViewHolderForAdapterPosition(3).itemView);
        Activity pick = host.next(settings);
        ListView devices = pick.findViewById(R.id.lv_add_device_group);
        devices.performItemClick(null, 1, 1);
        host.tap(pick.findViewById(R.id.fml_right));
        host.until(pick::isFinishing);
        assertEquals(1, listGroups().get(0).getDeviceItem2List().size());
        assertEquals("D39a", listGroups().get(0).getDeviceItem2List().get(0).getDeviceId());

        host.tap(settings.findViewById(R.id.fml_right));
        assertEquals(mApp.getString(R.string.tip_scene_required), ShadowToast.getTextOfLatestToast());

        host.tap(settings.findViewById(R.id.btn_delete_group));
        shadowOf(Looper.getMainLooper()).idle();
        host.tap(((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog")).getView()
                .findViewById(R.id.btn_confirm));
        host.until(settings::isFinishing);
        assertEquals(1, listGroups().size());
    }

    /**
     * A scene's address on the map. With no location or places put in place, the map
     * stand-in locates nothing and its place search answers empty: the search lists nothing and the scene comes back without an address.
     */
    @Test
    public void pickSceneAddressOnMap() throws Exception {
        host.register("13800000001", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        DeviceGroup scene = new DeviceGroup();
        scene.setDevcieIds(new ArrayList<String>());
        scene.setLabelIds(new ArrayList<String>());
        scene.setUserList(new ArrayList<Contact>());

        AddSceneActivity add = Robolectric.buildActivity(AddSceneActivity.class, AddSceneActivity.newIntent(mApp, scene)).setup().get();
        host.tap(add.findViewById(R.id.rl_scene_address));
        Activity map = host.next(add);
        host.tap(map.findViewById(R.id.txv_address));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) map.findViewById(R.id.edt_search_address)).setText("Coffee");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) map.findViewById(R.id.rcv_search_address)).getAdapter().getItemCount());
        host.tap(map.findViewById(R.id.tv_search_cancel));
        host.tap(map.findViewById(R.id.btn_search_address));
        assertTrue(map.isFinishing());
        assertEquals("", ((TextView) add.findViewById(R.id.txv_scene_address)).getText().toString());
        host.tap(add.findViewById(R.id.fml_right));
        assertEquals(mApp.getString(R.string.tip_scene_required), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A cloud-storage plan chosen for a device and paid with Alipay. The payment stand-in
     * answers unpaid, so the app says payment failed and stays; paid, it closes the plan screens.
     * WeChat Pay is refused at once: WeChat is not installed.
     */
    @Test
    public void buyCloudPlan() throws Exception {
        host.register("13800000001", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        ownDevice("D41", "Shop", "cloud");
        host.cloud.offerCloudPlan("P7", 1, 7, "30.00", "20.00", "7 days loop");

        CloudStorageActivity plans = Robolectric.buildActivity(CloudStorageActivity.class,
                new Intent(mApp, CloudStorageActivity.class).putExtra(CloudStorageActivity.DEVICE_ID, "D41")).setup().get();
        ListView list = plans.findViewById(R.id.lv);
        host.until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        host.tap(plans.findViewById(R.id.btn_next));
        Activity pay = host.next(plans);

        host.tap(pay.findViewById(R.id.btn_confirm_pay));
        host.until(() -> mApp.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("P7", host.cloud.lastRequest("cloudplans/buy").get("plan_id"));
        assertEquals("1", host.cloud.lastRequest("cloudplans/buy").get("payment"));
        assertFalse(pay.isFinishing());

        PayTask.setNextResultStatus("9000");
        host.tap(pay.findViewById(R.id.btn_confirm_pay));
        host.until(() -> mApp.getString(R.string.pay_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());
        assertTrue(plans.isFinishing());

        ListView ways = pay.findViewById(R.id.lv);
        ways.performItemClick(null, 1, 1);
        host.tap(pay.findViewById(R.id.btn_confirm_pay));
        assertEquals(mApp.getString(R.string.install_wechat), ShadowToast.getTextOfLatestToast());
        assertEquals("1", host.cloud.lastRequest("cloudplans/buy").get("payment"));
    }

    /** The groups as the home list loads them. */
    private List<GroupItem> listGroups() throws Exception {
        List<List<GroupItem>> answer = new ArrayList<>();
        DeviceGroupContract.View view = (DeviceGroupContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DeviceGroupContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getListGroupResponse")) {
                        answer.add((List<GroupItem>) args[2]);
                    }
                    return null;
                });
        new DeviceGroupPresenter(view).getListGroup();
        host.until(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** The list of a tab of the sharing screen once it has loaded. */
    private ListAdapter shareList(int tab) throws Exception {
        ShareDeviceActivity activity = Robolectric.buildActivity(ShareDeviceActivity.class).setup().get();
        host.tap(activity.findViewById(tab));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                list = fragment.getView().findViewById(R.id.listView);
            }
        }
        ListView shown = list;
        host.until(() -> shown.getAdapter() != null);
        return shown.getAdapter();
    }

    /** A device of the logged-in user, added and then listed as the home list does it. */
    private void ownDevice(String id, String name, String... features) throws Exception {
        host.cloud.putDeviceOnShelf(id, "C" + id, "1", name, features);
        assertTrue(JWOpenSdk.getInstance().addDevice(id, "C" + id));
        DeviceContract.View view = (DeviceContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DeviceContract.View.class}, (proxy, method, args) -> null);
        new DevicePresenter(view).getDevices(true, 1, 20);
        host.until(() -> mApp.getDevice(id) != null);
    }
}
