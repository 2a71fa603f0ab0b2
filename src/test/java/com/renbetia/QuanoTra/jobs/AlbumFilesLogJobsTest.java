/*
 * Drives the time album, My files, operation log and expired-session flows end to end under
 * Robolectric, with the AppHost rule supplying host.cloud, whose recorded requests the assertions
 * read back through lastRequest. Tests that need a session first register and log in through host,
 * then give the user a device with ownDevice, which shelves it in host.cloud and claims it through
 * JWOpenSdk. Asynchronous answers are awaited with host.until, which polls a condition, and
 * screens are driven with host.tap and host.next. tearDown idles the main looper after every test
 * so that work left queued by one test does not spill into the next.
 */
package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.openapi.JWOpenSdk;
import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.OperationLogItem;
import com.renbetia.QuanoTra.bean.TimeAlbumUrl;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.TimeAlbumContract;
import com.renbetia.QuanoTra.model.UserService;
import com.renbetia.QuanoTra.presenter.TimeAlbumPresenter;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.QuanoTra.view.activity.LoginPassActivity;
import com.renbetia.QuanoTra.view.activity.MyFileActivity;
import com.renbetia.QuanoTra.view.activity.OperationLogActivity;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The time album, my files, the operation log and logging in
 * again when the session has expired.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumFilesLogJobsTest {
    /**
     * One password for every account these tests register; it is only ever passed back to
     * host.register and host.logIn.
     */
    private static final String PASSWORD = "0A1B2C3D";

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Gives the tests the tokens, the screenshot and recording folder paths, and a shadow on which
     * storage permission is granted.
     */
    private final MyApplication mApp = (MyApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Runs what the last taps left queued: ButterKnife enables clicks again from the queue,
        // which the next test's looper would not run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The time album of a device asks the cloud for its photos; the stand-in cloud keeps
     * none, so the album is empty. A GIF is fetched by its address.
     */
    @Test
    public void timeAlbum() throws Exception {
        host.register("13800000001", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        // The user must own "D42" before the album asks host.cloud for that device's photos.
        ownDevice("D42", "Garden");

        List<Object[]> answers = new ArrayList<>();
        // A dynamic proxy implements the whole View interface, and only getCloudPhotoResponse
        // calls are recorded with their raw argument arrays; every other callback is ignored by
        // returning null.
        TimeAlbumContract.View view = (TimeAlbumContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TimeAlbumContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getCloudPhotoResponse")) {
                        answers.add(args);
                    }
                    return null;
                });
        TimeAlbumPresenter album = new TimeAlbumPresenter(view);
        album.getCloudPhoto("D42");
        host.until(() -> !answers.isEmpty());
        // The recorded arguments are read by position: index 0 is expected to be true, and index 2
        // is the list of TimeAlbumUrl, which is empty because host.cloud holds no photos for the
        // device.
        assertEquals(true, answers.get(0)[0]);
        assertTrue(((List<TimeAlbumUrl>) answers.get(0)[2]).isEmpty());
        assertEquals("D42", host.cloud.lastRequest("device/getcloudphoto").get("dev_id"));

        // downGif gives the view nothing to record here, so the wait below is on the request
        // reaching host.cloud.
        album.downGif("2024/05/01/D42.gif");
        host.until(() -> host.cloud.lastRequest("device/downGif") != null);
        assertEquals("2024/05/01/D42.gif", host.cloud.lastRequest("device/downGif").get("gif_url"));
    }

    /**
     * My files lists the screenshots and recordings in their folders; one is deleted from
     * its full view, the other by choosing it in the list. (A GIF in My files: HomeGroupJobsTest.)
     */
    @Test
    public void myFiles() throws Exception {
        // The names follow the pattern the screen lists. Each file holds three bytes, so it exists
        // and is not empty.
        File shot = file(MakeFileUtil.getInstance().getScreenShotDirPath(mApp), "1_12-30-05-123_Hall.jpg");
        File record = file(MakeFileUtil.getInstance().getRecordDirPath(mApp), "1_12-31-00-000_Hall.mp4");
        // Granted before the activity is built, because the screen reads the folders while it is
        // set up.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MyFileActivity files = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        RecyclerView list = files.findViewById(R.id.rcv_my_file);
        // One date row, then the two files.
        host.until(() -> list.getAdapter().getItemCount() == 3);
        // Position 0 is the date row; position 1 may not be bound yet even when the count is
        // already right, so the test waits for its view holder.
        host.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        host.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Activity browse = host.next(files);
        // Lets the full view finish its queued setup before its delete button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        host.tap(browse.findViewById(R.id.btn_delete));
        host.tap(confirm(browse));
        // 3 rows become 2, the date row and the one file left. The test checks only how many files
        // remain on disk, not which one.
        host.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, countExisting(shot, record));

        // The title's right button switches the list to choosing files, which is what brings
        // btn_delete_file into view.
        host.tap(((RenbeTiaTitle) files.findViewById(R.id.title_my_file)).getBtnRightView());
        host.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        host.tap(list.findViewHolderForAdapterPosition(1).itemView);
        host.tap(files.findViewById(R.id.btn_delete_file));
        host.tap(confirm(files));
        // With both files gone, the screen shows its empty message and hides the delete button
        // again.
        host.until(() -> files.findViewById(R.id.txv_no_file).getVisibility() == View.VISIBLE);
        assertEquals(0, countExisting(shot, record));
        assertEquals(View.GONE, files.findViewById(R.id.btn_delete_file).getVisibility());
    }

    /** The operation log shows what the user did, as the cloud logged it. */
    @Test
    public void operationLog() throws Exception {
        host.register("13800000001", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        ownDevice("D44", "Gate");

        OperationLogActivity log = Robolectric.buildActivity(OperationLogActivity.class).setup().get();
        ListView list = log.findViewById(R.id.lv);
        host.until(() -> list.getAdapter() != null);
        List<String> operations = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            operations.add(((OperationLogItem) list.getAdapter().getItem(i)).getOperation());
        }
        // The list is passed as the failure message so a miss shows what came back; "device/add"
        // was logged by ownDevice.
        assertTrue(operations.toString(), operations.contains("device/add"));
        // The screen asks for the first page, at offset "0".
        assertEquals("0", host.cloud.lastRequest("oplog/list").get("offset"));
    }

    /**
     * An expired access token is renewed silently; once the renewal is refused (the
     * refresh token was already used), the user is sent to the login screen without a session.
     */
    @Test
    public void reloginWhenTokenExpires() throws Exception {
        host.register("13800000001", PASSWORD);
        host.logIn("13800000001", PASSWORD);
        ownDevice("D45", "Gate");
        // Kept so the silent renewal can be seen as a changed token.
        String firstToken = mApp.getAccessToken();

        host.cloud.expireToken("13800000001");
        OperationLogActivity log = Robolectric.buildActivity(OperationLogActivity.class).setup().get();
        host.until(() -> ((ListView) log.findViewById(R.id.lv)).getAdapter() != null);
        assertNotEquals(firstToken, mApp.getAccessToken());
        // The renewal happened without sending the user away.
        assertFalse(log.isFinishing());

        // Later (a renewal counts as recent for 15 s), the token expires again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        host.cloud.expireToken("13800000001");
        // The test uses up the current refresh token itself, and blockingFirst waits for that call
        // to finish, so the next screen's own renewal attempt is refused.
        UserService.getInstance().token(mApp.getRefreshToken(), mApp.getUserId_2()).blockingFirst();
        Activity again = Robolectric.buildActivity(OperationLogActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-cell array lets the lambda keep the intent it polled: getNextStartedActivity
        // removes each intent it returns, so a second call would not see it again.
        host.until(() -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null);
        assertEquals(LoginPassActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(mApp.getString(R.string.tip_login_expired), ShadowToast.getTextOfLatestToast());
        // The session is cleared along with the move to the login screen.
        assertEquals("", mApp.getAccessToken());
        assertTrue(again.isFinishing());
    }

    /**
     * Overwrites any file with that name. FileOutputStream throws if the folder does not exist.
     */
    private static File file(String dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /**
     * Returns how many of the given files are still on disk; 0 means every deletion went through.
     */
    private static int countExisting(File... files) {
        int count = 0;
        for (File file : files) {
            count += file.exists() ? 1 : 0;
        }
        return count;
    }

    /** The confirm button of the screen's confirmation dialog. */
    private static View confirm(Activity activity) {
        // Idling first lets the dialog fragment attach and create its view. The first
        // DialogFragment that has a view is used, and the cast fails for an activity that is not a
        // FragmentActivity.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.btn_confirm);
            }
        }
        throw new AssertionError("no dialog");
    }

    /** A device of the logged-in user, added as the add-device screens do it. */
    private void ownDevice(String id, String name) throws Exception {
        // The check code is always "C" plus the id, so addDevice claims the same pair that was
        // shelved; the assert requires it to report success.
        host.cloud.putDeviceOnShelf(id, "C" + id, "1", name);
        assertTrue(JWOpenSdk.getInstance().addDevice(id, "C" + id));
    }
}
