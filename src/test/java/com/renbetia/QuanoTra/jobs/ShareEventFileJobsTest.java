/*
 * Drives four user flows through real screens under Robolectric: naming a shared user, setting a
 * new personal share's times, deleting every local file, and pulling the live grid to reload it.
 * Each test builds its screen and taps through it with host.tap. It waits with host.until for
 * asynchronous work to reach the views, then checks view text, toasts and the last request
 * AppHost's cloud recorded for an endpoint. The two sharing tests start from shareWithUser, which
 * leaves one device shared with one second account, so the shared user always sits at row 0.
 */
package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.openapi.JWOpenSdk;
import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.QuanoTra.view.activity.DeviceShareActivity;
import com.renbetia.QuanoTra.view.activity.MainActivity;
import com.renbetia.QuanoTra.view.activity.MyFileActivity;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** A shared user's remark and share times, choosing every file in my files, refreshing the live tab. */
@RunWith(RobolectricTestRunner.class)
public class ShareEventFileJobsTest {
    /**
     * Every account registered in these tests uses this one password, so register and logIn calls
     * must pass the same value.
     */
    private static final String PASSWORD = "0A1B2C3D";

    /**
     * JUnit builds a new test instance for each test, so every test gets its own AppHost and its
     * own recorded cloud requests.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * The Robolectric application, used for string lookups, as the context for intents and file
     * paths, and for granting permissions.
     */
    private final MyApplication mApp = (MyApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Runs tasks the last taps left on the main looper, so they finish inside this test rather
        // than spilling into the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The owner taps a shared user's row and gives that user a remark; the list shows it. */
    @Test
    public void remarkForSharedUser() throws Exception {
        DeviceShareActivity share = shareWithUser();
        ListView users = share.findViewById(R.id.lv_shared_users);
        // Builds row 0's view and clicks it at position 0; shareWithUser waited for exactly one
        // row, so this is the second account.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        // The click opens a dialog whose custom view is the EditText taking the remark.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Grandma");
        host.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // A fresh row view is built on every poll, because the adapter only shows the new remark
        // in views it builds after the cloud answers.
        host.until(() -> "Grandma".equals(((TextView) users.getAdapter().getView(0, null, users)
                .findViewById(R.id.txv_remarks)).getText().toString()));
        assertEquals(mApp.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // Checks that the remark reached the cloud request as well as the list.
        assertEquals("Grandma", host.cloud.lastRequest("user/setupRemarks").get("remarks"));
    }

    /** A new personal share has no times: its time screen offers the whole day and saves it. */
    @Test
    public void newPersonalShareTimes() throws Exception {
        DeviceShareActivity share = shareWithUser();
        ListView users = share.findViewById(R.id.lv_shared_users);
        // Despite its id, tapping this row button opens the per-user share screen, which host.next
        // returns.
        host.tap(users.getAdapter().getView(0, null, users).findViewById(R.id.btn_delete_shared));
        Activity forUser = host.next(share);
        TextView times = forUser.findViewById(R.id.device_share_time);
        // Waits for the screen to load the share before reading or changing its times.
        host.until(() -> times.getText().length() > 0);
        host.tap(forUser.findViewById(R.id.ll_device_share_time));
        Activity time = host.next(forUser);
        assertEquals("00:00", ((TextView) time.findViewById(R.id.txt_start_time)).getText().toString());
        // The title's right button saves; the screen then finishes, which the next wait relies on.
        host.tap(time.findViewById(R.id.fml_right));
        host.until(time::isFinishing);
        Map<String, String> sent = host.cloud.lastRequest("device/setPersonalShare");
        assertEquals("00:00", sent.get("startTime"));
        assertEquals("23:59", sent.get("endTime"));
        // The calling screen shows the saved range as start and end joined by "~".
        assertEquals("00:00~23:59", times.getText().toString());
    }

    /** Select all, then delete, removes every file; the date rows are not files. */
    @Test
    public void deleteAllFiles() throws Exception {
        // The files are written before the file screen is built, so its first scan of the
        // screenshot and record directories finds both.
        File shot = file(MakeFileUtil.getInstance().getScreenShotDirPath(mApp), "1_12-30-05-123_Hall.jpg");
        File record = file(MakeFileUtil.getInstance().getRecordDirPath(mApp), "1_12-31-00-000_Hall.mp4");
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MyFileActivity files = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        RecyclerView list = files.findViewById(R.id.rcv_my_file);
        // Three items are two files plus one date row, which is not a file.
        host.until(() -> list.getAdapter().getItemCount() == 3);
        RenbeTiaTitle title = files.findViewById(R.id.title_my_file);
        // The title's right and then left buttons are tapped in this order, the select-all
        // sequence named above, before the delete button.
        host.tap(title.getBtnRightView());
        host.tap(title.getBtnLeftView());
        host.tap(files.findViewById(R.id.btn_delete_file));
        // Drains the queue so the confirm dialog fragment is attached and has a view before the
        // loop looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        // Taps confirm on every dialog fragment present, so the test does not depend on the
        // dialog's tag.
        for (Fragment fragment : ((FragmentActivity) files).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                host.tap(fragment.getView().findViewById(R.id.btn_confirm));
            }
        }
        // The empty-list view becoming visible shows that the list emptied after the deletion
        // finished.
        host.until(() -> files.findViewById(R.id.txv_no_file).getVisibility() == View.VISIBLE);
        assertFalse(shot.exists());
        assertFalse(record.exists());
    }

    /** Pulling the live tab down loads the channel list again and stops the spinner. */
    @Test
    public void refreshLiveTab() throws Exception {
        host.register("13800000001", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        // One channel exists before the main screen is built, so its first load shows exactly one
        // tile.
        host.cloud.putLiveChannel("D10", 1, "Lake view", "rtmp://127.0.0.1/live/lake");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.tap(main.findViewById(R.id.txt_tab_live));
        GridView grid = main.findViewById(R.id.live_gridview);
        host.until(() -> grid.getChildCount() == 1);

        // The second channel is added after the first load, so only a reload can show it.
        host.cloud.putLiveChannel("D10", 2, "Park view", "rtmp://127.0.0.1/live/park");
        PtrFrameLayout pull = main.findViewById(R.id.pfl);
        // Starts the pull refresh from code, with no touch gesture.
        pull.autoRefresh();
        // Both conditions are needed: two tiles prove the reload ran, and the spinner being off
        // proves the refresh ended.
        host.until(() -> grid.getChildCount() == 2 && !pull.isRefreshing());
    }

    /** The owner's share screen with the device shared with a second account. */
    private DeviceShareActivity shareWithUser() throws Exception {
        host.register("13800000001", PASSWORD);
        host.register("13800000002", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        host.cloud.putDeviceOnShelf("D7", "CD7", "1", "Hall");
        // The device is put on the shelf with the same code that addDevice passes, and the assert
        // requires the add to succeed before the screen opens it.
        assertTrue(JWOpenSdk.getInstance().addDevice("D7", "CD7"));

        // The deviceId extra makes the share screen work on D7.
        DeviceShareActivity share = Robolectric.buildActivity(DeviceShareActivity.class,
                new Intent(mApp, DeviceShareActivity.class).putExtra("deviceId", "D7")).setup().get();
        ((EditText) share.findViewById(R.id.edt_share_account)).setText("13800000002");
        host.tap(share.findViewById(R.id.btn_share_device));
        ListView users = share.findViewById(R.id.lv_shared_users);
        host.until(() -> users.getAdapter().getCount() == 1);
        return share;
    }

    /**
     * Writes three bytes so the file exists with content; try-with-resources closes the stream
     * before the file is returned.
     */
    private static File file(String dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }
}
