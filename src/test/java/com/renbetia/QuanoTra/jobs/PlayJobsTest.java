/*
 * Drives the app's playback screens end to end under Robolectric. Each test signs in through
 * LoginPresenter, binds devices in host.cloud and the SDK, opens the home screen and taps a device
 * row. It then waits until the JWPlayer kept in a multi-screen cell reports PLAYING. Assertions
 * read the last request host.cloud recorded for an endpoint, the cell players' status and mode,
 * and the files, toasts and labels the screens produce. Every activity a test reaches is added to
 * mOpened so closeScreens can finish it, and click spaces taps out and idles the main looper first
 * so queued work has run.
 */
package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.quanotra.openapi.JWConstants;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.JWPlayer;
import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.presenter.LoginPresenter;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.activity.ChannelActivity;
import com.renbetia.QuanoTra.view.activity.ChioceDeviceActivity;
import com.renbetia.QuanoTra.view.activity.LoginPassActivity;
import com.renbetia.QuanoTra.view.activity.MainActivity;
import com.renbetia.QuanoTra.view.activity.RecordVideoActivity;
import com.renbetia.QuanoTra.view.activity.ShareLiveToWeChatActivity;
import com.renbetia.QuanoTra.view.widget.timebar.TimeBar;
import com.renbetia.jwopenui.multiscreenview.JWMultiScreenView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Live view, playback (speed, seeking), talk, PTZ, snapshot, recording, a multi-channel device's
 * cells and sharing the live picture: the account's camera is
 * opened from the device list; the stand-in cloud opens the sessions and the native stand-in
 * readers send a grey H.264 picture that the player decodes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    /**
     * The rule supplies host.cloud, which keeps accounts, devices, recordings and the requests it
     * received. It also supplies host.until, used here to poll until a condition holds, and
     * host.next, which gives the activity another one started.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Holds every activity the tests open, in opening order; closeScreens walks it backwards so
     * the screen opened last is finished first.
     */
    private final List<Activity> mOpened = new ArrayList<>();
    /**
     * Wall-clock time of the last click. It is 0 before the first tap, so the first click never
     * waits.
     */
    private long mLastTap;

    @After
    public void closeScreens() {
        // Ends the streams and their cloud sessions while the stand-in cloud still runs.
        for (int i = mOpened.size() - 1; i >= 0; i--) {
            // Walking backwards finishes, for example, the record screen, then the live view, then
            // the home screen, as a user backing out would.
            mOpened.get(i).finish();
        }
        // Idling runs the lifecycle callbacks the finish calls queued, so the screens have
        // actually closed before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera plays in the first cell; HD restarts it on the main stream; the sound switch is kept. */
    @Test
    public void liveViewHdAndSound() throws Exception {
        signIn();
        addDevice("DEV0001", "ptz");
        Activity play = watch("Cam DEV0001");
        // The first play request carries video_type "1" while the button reads SD. After HD mode
        // is picked, the next request carries "0" and the button reads HD.
        assertEquals("1", host.cloud.lastRequest("media/play").get("video_type"));
        assertEquals("DEV0001", host.cloud.lastRequest("media/play").get("dev_id"));
        assertEquals("Cam DEV0001", text(play, R.id.textview_title));
        assertEquals(play.getString(R.string.sd), text(play, R.id.btn_play_hd));

        // The quality button opens a popup window rather than a dialog, so the latest popup of the
        // shadow application is the one it just showed.
        click(play.findViewById(R.id.btn_play_hd));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.ll_hd_mode));
        // Switching quality restarts the stream with a new media/play request. The test waits for
        // that request and then for cell 0 to play again before checking the label.
        host.until(() -> "0".equals(host.cloud.lastRequest("media/play").get("video_type")));
        host.until(() -> status(play, 0) == JWConstants.PlayStatus.PLAYING);
        assertEquals(play.getString(R.string.hd), text(play, R.id.btn_play_hd));
        // The chosen quality is also stored in MyApplication, which reports 1024 after HD is
        // picked.
        assertEquals(1024, MyApplication.getInstance().getHD());

        // The current setting is read first, so the toggle check holds whichever way the sound
        // starts.
        boolean audio = MyApplication.getInstance().getAudio();
        click(play.findViewById(R.id.btn_play_audio));
        assertEquals(!audio, MyApplication.getInstance().getAudio());
    }

    /** An empty cell's button opens the device list over the live view, and the device picked there plays in it. */
    @Test
    public void pickDeviceForCell() throws Exception {
        signIn();
        addDevice("DEV0001");
        addDevice("DEV0002");
        Activity play = watch("Cam DEV0001");
        // Cell 1 has no device yet; its ImageButton child opens the device picker.
        View cell = cells(play).getCellViewByIndex(1);
        click(centerButton(cell));
        Activity choose = over(play);
        assertTrue(choose instanceof ChioceDeviceActivity);
        ListView list = choose.findViewById(R.id.listView);
        int position = -1;
        // Rows are built with the adapter's getView rather than read from the laid-out list, so
        // the names can be read whether or not the ListView has drawn them; if two rows match, the
        // last index wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("Cam DEV0002".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                position = i;
            }
        }
        shadowOf(list).performItemClick(position);
        // Picking a device finishes the picker at once, before the new stream has started.
        assertTrue(choose.isFinishing());
        host.until(() -> status(play, 1) == JWConstants.PlayStatus.PLAYING);
        assertEquals("DEV0002", host.cloud.lastRequest("media/play").get("dev_id"));
        assertEquals("DEV0002", player(play, 1).getDeviceId());
        // Cell 0 still plays only because over() left the live view running, which it does when
        // the picker's window floats or is translucent.
        assertEquals("the list floats over the first cell, which plays on", JWConstants.PlayStatus.PLAYING, status(play, 0));
    }

    /** The stick pushed up turns the camera up, the zoom button zooms; letting go stops. */
    @Test
    public void ptz() throws Exception {
        signIn();
        addDevice("DEV0001", "ptz");
        Activity play = watch("Cam DEV0001");
        // The device was shelved with the "ptz" feature, and the zoom bar is expected to be shown
        // for it.
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_zoom).getVisibility());

        View zoomIn = play.findViewById(R.id.btn_zoom_in);
        // Raw touch events are used because the zoom button acts on press and release, not on a
        // click.
        zoomIn.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        host.until(() -> host.cloud.lastRequest("device/ptz/start") != null);
        Map<String, String> start = host.cloud.lastRequest("device/ptz/start");
        assertEquals("DEV0001", start.get("dev_id"));
        // These are the cmd and speed values this zoom-in press sends; the stick check below
        // expects cmd "1" instead.
        assertEquals("30", start.get("cmd"));
        assertEquals("5", start.get("speed"));
        zoomIn.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
        // Letting go must send a stop request; only its arrival is checked.
        host.until(() -> host.cloud.lastRequest("device/ptz/stop") != null);

        // The test goes to full screen and taps the control button before it looks for the stick.
        click(play.findViewById(R.id.btn_play_full));
        click(play.findViewById(R.id.btn_cloud_control_b));
        // The stick is the first ImageView found depth-first inside btn_cloud_center.
        View stick = firstImage((ViewGroup) play.findViewById(R.id.btn_cloud_center));
        stick.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // Moving from (100, 100) to (100, 40) pushes the stick 60 px straight up, and the test
        // waits until a start request with cmd "1" arrives.
        stick.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 40));
        host.until(() -> "1".equals(host.cloud.lastRequest("device/ptz/start").get("cmd")));
    }

    /** Holding the talk button opens a talk session and sends the microphone; letting go ends it. */
    @Test
    public void talk() throws Exception {
        // A microphone that gives a tone, 20 ms a frame.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Fills the requested bytes with 16-bit little-endian samples of a square tone.
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Each read lasts about one 20 ms frame; an interrupted read reports 0 bytes.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                // Byte pair i holds sample i/2. Samples 0 to 7 of each 16 are 3000 and samples 8
                // to 15 are -3000. For example, i = 18 is sample 9, so -3000 (0xF448) is written
                // as 0x48 then 0xF4. A trailing odd byte is left as it was.
                for (int i = 0; i + 1 < sizeInBytes; i += 2) {
                    short sample = (short) ((i / 2) % 16 < 8 ? 3000 : -3000);
                    audioData[offsetInBytes + i] = (byte) sample;
                    audioData[offsetInBytes + i + 1] = (byte) (sample >> 8);
                }
                // Reports the full requested size as read, including an odd final byte that was
                // not written.
                return sizeInBytes;
            }
        });
        // The finally block clears the microphone source even if an assertion fails, so later
        // tests get the default recorder.
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            signIn();
            addDevice("DEV0001", "talk");
            Activity play = watch("Cam DEV0001");
            View talk = play.findViewById(R.id.btn_play_talk);
            // A press, not a click: talking lasts only while the button is held.
            talk.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
            host.until(() -> player(play, 0).isTalking());
            assertEquals("DEV0001", host.cloud.lastRequest("media/talk/start").get("dev_id"));
            // The voice dialog shows while the button is held; the test checks that it carries the
            // talk image.
            host.until(() -> ShadowDialog.getLatestDialog().isShowing());
            Dialog voice = ShadowDialog.getLatestDialog();
            assertNotNull(voice.findViewById(R.id.talk_dialog_img));
            // A mic volume above zero shows that the tone written above has reached the SDK.
            host.until(() -> JWOpenSdk.getInstance().getMicVolume() > 0);
            // Held for more than the shortest talk (1 s).
            Thread.sleep(1500);
            // Letting go must send the stop request, dismiss the voice dialog and leave the player
            // not talking.
            talk.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
            host.until(() -> host.cloud.lastRequest("media/talk/stop") != null);
            assertFalse(voice.isShowing());
            assertFalse(player(play, 0).isTalking());
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }

    /** The snapshot button saves the picture to My files and says so. */
    @Test
    public void snapshot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn();
        addDevice("DEV0001");
        Activity play = watch("Cam DEV0001");
        click(play.findViewById(R.id.btn_play_screenshot));
        // layout_small becoming visible is the cue that the capture has finished, so the directory
        // is only listed after it.
        host.until(() -> play.findViewById(R.id.layout_small).getVisibility() == View.VISIBLE);
        File[] files = new File(MakeFileUtil.getInstance().getScreenShotDirPath(play)).listFiles();
        // Exactly one file is expected, so the snapshot directory must hold only this capture.
        assertEquals(1, files.length);
        // The toast is the successful_screenshot format filled in with the saved file's absolute
        // path.
        assertEquals(String.format(play.getString(R.string.successful_screenshot), files[0].getAbsolutePath()),
                ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are decoded; 320 x 180 is the size of the picture the player
        // decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getAbsolutePath(), options);
        assertEquals(320, options.outWidth);
        assertEquals(180, options.outHeight);
    }

    /** The record button records the stream to an MP4 in My files until pressed again. */
    @Test
    public void recordVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn();
        addDevice("DEV0001");
        Activity play = watch("Cam DEV0001");
        View cell = cells(play).getCellViewByIndex(0);
        click(play.findViewById(R.id.btn_play_record));
        // The recording icon in cell 0 turns visible once recording starts. The one-second hold
        // gives the file content before the second press stops it.
        host.until(() -> cell.findViewById(R.id.imageView_recording).getVisibility() == View.VISIBLE);
        Thread.sleep(1000);
        click(play.findViewById(R.id.btn_play_record));
        host.until(() -> cell.findViewById(R.id.imageView_recording).getVisibility() != View.VISIBLE);
        // As with the snapshot, layout_small becoming visible marks the file as written before the
        // directory is listed.
        host.until(() -> play.findViewById(R.id.layout_small).getVisibility() == View.VISIBLE);
        File[] files = new File(MakeFileUtil.getInstance().getRecordDirPath(play)).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp4"));
        assertTrue(files[0].length() > 0);
    }

    /** The cloud button lists the day's cloud recordings on the time bar; a time on it plays. */
    @Test
    public void cloudPlayback() throws Exception {
        Activity record = playCloudRecording();
        assertTrue(record instanceof RecordVideoActivity);
        // Cloud recordings are listed and played with rec_type "0", while sdPlayback expects "1"
        // for the same fields.
        assertEquals("0", host.cloud.lastRequest("media/record/list").get("rec_type"));
        assertEquals("0", host.cloud.lastRequest("media/record/playback").get("rec_type"));
        assertEquals(JWConstants.PlayMode.PLAYBACK, player(record, 0).getCurrentPlayMode());

        // The same button toggles: the first press must send action "pause" and the second
        // "resume".
        click(record.findViewById(R.id.btn_play_pause_or_resume));
        host.until(() -> player(record, 0).isPause());
        assertEquals("pause", host.cloud.lastRequest("media/record/playback_ctrl").get("action"));
        click(record.findViewById(R.id.btn_play_pause_or_resume));
        host.until(() -> !player(record, 0).isPause());
        assertEquals("resume", host.cloud.lastRequest("media/record/playback_ctrl").get("action"));
    }

    /** The SD button lists the card's recordings; a time on the bar plays it from the device. */
    @Test
    public void sdPlayback() throws Exception {
        signIn();
        addDevice("DEV0001", "sd");
        long[] day = TimeUtil.getOneDayStartAndEnd(System.currentTimeMillis());
        // The third argument is 1 here and 0 in playCloudRecording, matching the rec_type each
        // test expects. The span runs from the start of today, day[0] converted from milliseconds
        // to seconds, for 2 × 86400 s, so any time on today's bar lies inside it.
        host.cloud.putRecording("DEV0001", 1, 1, (int) (day[0] / 1000), (int) (day[0] / 1000) + 2 * 86400);
        Activity play = watch("Cam DEV0001");
        click(play.findViewById(R.id.btn_playback_sd));
        Activity record = host.next(play);
        mOpened.add(record);
        TimeBar bar = record.findViewById(R.id.tb);
        // The list has loaded once the bar's current time falls inside a record region; only then
        // does a drag have something to play.
        host.until(() -> bar.inRecordRegion(bar.getCurrentTime()));
        assertEquals("1", host.cloud.lastRequest("media/record/list").get("rec_type"));
        drag(bar);
        host.until(() -> status(record, 0) == JWConstants.PlayStatus.PLAYING);
        assertEquals("1", host.cloud.lastRequest("media/record/playback").get("rec_type"));
        assertEquals(JWConstants.PlayMode.PLAYBACK, player(record, 0).getCurrentPlayMode());
    }

    /**
     * Logged in to a camera's own hotspot (no cloud account), its live view plays and its
     * storage's recordings are listed and played.
     */
    @Test
    public void apModePlayback() throws Exception {
        // The Wi-Fi connection and DHCP info are set through Robolectric shadows before the login
        // screen is built and can read them.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("JW_0123456789");
        shadowOf(wifi).setConnectionInfo(hotspot);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // The camera's RPC_JSON is the stand-in's.
        MyApplication.getInstance().setAPURL("http://127.0.0.1:" + host.cloud.port() + "/");
        // The hotspot account and recording are kept by host.cloud; the recording covers the same
        // two-day span as in the other playback tests.
        host.cloud.putApAccount("admin", "pass1234");
        long[] day = TimeUtil.getOneDayStartAndEnd(System.currentTimeMillis());
        host.cloud.putApRecording((int) (day[0] / 1000), (int) (day[0] / 1000) + 2 * 86400);

        // The login screen is built directly. AP mode is reached through the "more login" popup,
        // then a dialog that takes the username and password.
        Activity login = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        mOpened.add(login);
        click(login.findViewById(R.id.txt_more_login));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_AP_Mode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_username)).setText("admin");
        ((EditText) dialog.findViewById(R.id.edit_password)).setText("pass1234");
        click(dialog.findViewById(R.id.btn_login));
        // AP login leads straight to the live view, without the home screen.
        Activity play = host.next(login);
        mOpened.add(play);
        host.until(() -> status(play, 0) == JWConstants.PlayStatus.PLAYING);

        click(play.findViewById(R.id.btn_playback_sd));
        Activity record = host.next(play);
        mOpened.add(record);
        TimeBar bar = record.findViewById(R.id.tb);
        host.until(() -> bar.inRecordRegion(bar.getCurrentTime()));
        // AP recordings are listed through an RPC_JSON request whose json field names
        // getRecordItem.
        assertTrue(host.cloud.lastRequest("RPC_JSON").get("json").contains("getRecordItem"));
        drag(bar);
        host.until(() -> status(record, 0) == JWConstants.PlayStatus.PLAYING);
        assertEquals(JWConstants.PlayMode.PLAYBACK, player(record, 0).getCurrentPlayMode());
    }

    /** A live view refused for an expired token gets a new token and plays on retry. */
    @Test
    public void liveViewRetriesAfterTokenRefresh() throws Exception {
        signIn();
        addDevice("DEV0001");
        Activity play = watch("Cam DEV0001");
        // Stopping first means the centre-button tap below starts a new media/play request, made
        // after the token has expired.
        click(play.findViewById(R.id.btn_play_stop));
        host.until(() -> status(play, 0) == JWConstants.PlayStatus.STOP);
        // The old token is kept to prove that the retry got a different one.
        String token = MyApplication.getInstance().getAccessToken();
        host.cloud.expireToken("13800000000");
        click(centerButton(cells(play).getCellViewByIndex(0)));
        host.until(() -> status(play, 0) == JWConstants.PlayStatus.PLAYING);
        assertFalse(token.equals(MyApplication.getInstance().getAccessToken()));
        // The request that finally played must carry the refreshed token.
        assertEquals(MyApplication.getInstance().getAccessToken(), host.cloud.lastRequest("media/play").get("access_token"));
    }

    /** The speed picker opens over the playing recording, which keeps playing; 2x is asked for and shown. */
    @Test
    public void playbackSpeed() throws Exception {
        Activity record = playCloudRecording();
        click(record.findViewById(R.id.btn_play_speed));
        Activity speed = over(record);
        // Position 4 in the speed list is the entry the test expects to ask for speed 2.0.
        shadowOf((ListView) speed.findViewById(R.id.playback_speed_lv)).performItemClick(4);
        assertTrue(speed.isFinishing());
        // The picker's result is handed to the record screen with receiveResult, passing the
        // picker's own intent, result code and result intent.
        shadowOf(record).receiveResult(speed.getIntent(), shadowOf(speed).getResultCode(), shadowOf(speed).getResultIntent());
        host.until(() -> host.cloud.lastRequest("media/record/playback_ctrl") != null);
        assertEquals("speed", host.cloud.lastRequest("media/record/playback_ctrl").get("action"));
        assertEquals("2.0", host.cloud.lastRequest("media/record/playback_ctrl").get("param"));
        // The label is polled because it changes only after the request has been handled.
        host.until(() -> record.getString(R.string.two).equals(text(record, R.id.btn_play_speed_b)));
    }

    /** A swipe over the playing picture seeks: the new time plays unpaused (the pause sent before it is dropped). */
    @Test
    public void swipeSeekPlaysUnpaused() throws Exception {
        Activity record = playCloudRecording();
        // The first playback request is kept and compared by reference, so any later playback
        // request counts as the seek.
        Map<String, String> first = host.cloud.lastRequest("media/record/playback");
        View cell = cells(record).getCellViewByIndex(0);
        // A horizontal swipe across cell 0, from x 20 to x 200 at y 50.
        cell.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 50));
        cell.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 50));
        cell.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 200, 50));
        host.until(() -> host.cloud.lastRequest("media/record/playback") != first
                && status(record, 0) == JWConstants.PlayStatus.PLAYING);
        assertFalse(player(record, 0).isPause());
        // Pressing pause after the seek must still send "pause", which shows the player's paused
        // state was left off by the seek.
        click(record.findViewById(R.id.btn_play_pause_or_resume));
        host.until(() -> player(record, 0).isPause());
        assertEquals("pause", host.cloud.lastRequest("media/record/playback_ctrl").get("action"));
    }

    /** A four-channel device: a channel picked from its list plays, and the split view shows all four cells. */
    @Test
    public void channelsInFourCells() throws Exception {
        signIn();
        // Shelved directly rather than through addDevice, so it is named "Recorder" and has no
        // features.
        host.cloud.putDeviceOnShelf("NVR0001", "CODENVR0001", "1", "Recorder");
        host.cloud.setChannels("NVR0001", 4);
        assertTrue(JWOpenSdk.getInstance().addDevice("NVR0001", "CODENVR0001"));
        // Opened with open, not watch, because the expected first step is the centre button
        // opening the channel list, not playback.
        Activity play = open("Recorder");
        click(centerButton(cells(play).getCellViewByIndex(0)));
        Activity channels = over(play);
        assertTrue(channels instanceof ChannelActivity);
        ListView list = channels.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());
        // List position 1 is expected to play as chan_id "2".
        shadowOf(list).performItemClick(1);
        host.until(() -> status(play, 0) == JWConstants.PlayStatus.PLAYING);
        assertEquals("2", host.cloud.lastRequest("media/play").get("chan_id"));

        // On this screen the test expects this button to leave all four cells visible.
        click(play.findViewById(R.id.btn_play_pause_or_resume));
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, cells(play).getCellViewByIndex(i).getVisibility());
        }
    }

    /** Sharing the live view to WeChat shows the camera's current picture on the share screen. */
    @Test
    public void shareLiveFrame() throws Exception {
        signIn();
        addDevice("DEV0001");
        Activity play = watch("Cam DEV0001");
        // The share button opens a popup, and its txt_live_share entry starts the share screen.
        click(play.findViewById(R.id.img_share_live));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_live_share));
        Activity share = host.next(play);
        mOpened.add(share);
        assertTrue(share instanceof ShareLiveToWeChatActivity);
        // The share screen's image holds a BitmapDrawable whose size matches the 320 x 180 picture
        // the player decoded.
        Bitmap frame = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_live)).getDrawable()).getBitmap();
        assertEquals(320, frame.getWidth());
        assertEquals(180, frame.getHeight());
    }

    /** Closing the live view ends its player's thread. */
    @Test
    public void closingLiveViewEndsPlayerThread() throws Exception {
        signIn();
        addDevice("DEV0001");
        // Threads alive before the live view opens are recorded, so ones left by the sign-in or by
        // SDK setup do not count.
        Set<Thread> before = playerThreads();
        Activity play = watch("Cam DEV0001");
        play.finish();
        // Passes once every live player thread is one that existed before, that is, once the
        // thread this live view started has ended.
        host.until(() -> before.containsAll(playerThreads()));
    }

    //region The session, the devices and the screens
    /** Registers an account and logs in to it, as the login screens do. */
    private void signIn() throws Exception {
        // Synchronized because the presenter's callbacks write the list while host.until's polling
        // reads it.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // A dynamic proxy stands in for the login screen. It records each callback's name and
        // returns null, so the presenter runs without an activity.
        LoginContract.View view = (LoginContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginContract.View.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        LoginPresenter login = new LoginPresenter(view);
        // Order matters: a code must be sent before registering, because registration uses the
        // code host.cloud last issued for the number. Login then uses the password just
        // registered.
        login.getVerifyCode("13800000000");
        host.until(() -> calls.contains("onGetVerifyCodeSuccess"));
        login.registerUser(1, "13800000000", host.cloud.lastCode("13800000000"), "secret");
        host.until(() -> calls.contains("registerUserSuccess"));
        login.loginPass(1, "13800000000", "secret");
        host.until(() -> calls.contains("onLoginSuccess"));
    }

    /** A camera named "Cam " + id, bound to the account. */
    private void addDevice(String id, String... features) throws Exception {
        // Shelves the device with code "CODE" + id and the given features, then binds it through
        // the SDK; the features used here are ptz, talk, sd and cloud.
        host.cloud.putDeviceOnShelf(id, "CODE" + id, "1", "Cam " + id, features);
        assertTrue(JWOpenSdk.getInstance().addDevice(id, "CODE" + id));
    }

    /** Opens the home screen and taps the device's row: its live view opens. */
    private Activity open(String name) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mOpened.add(main);
        RecyclerView list = main.findViewById(R.id.rcv_device_list);
        // A one-element array lets the polling lambda hand back the row it found, since a lambda
        // can only capture effectively final locals.
        View[] row = new View[1];
        // row returns null until the list has laid out a child with that name, so this polls until
        // the device list has loaded.
        host.until(() -> (row[0] = row(list, name)) != null);
        click(row[0]);
        Activity play = host.next(main);
        mOpened.add(play);
        return play;
    }

    /** Opens the camera's live view and waits until it plays. */
    private Activity watch(String name) throws Exception {
        Activity play = open(name);
        host.until(() -> status(play, 0) == JWConstants.PlayStatus.PLAYING);
        return play;
    }

    /** A camera's cloud recording, opened from its live view and played from a time on the bar. */
    private Activity playCloudRecording() throws Exception {
        signIn();
        addDevice("DEV0001", "cloud");
        long[] day = TimeUtil.getOneDayStartAndEnd(System.currentTimeMillis());
        host.cloud.putRecording("DEV0001", 1, 0, (int) (day[0] / 1000), (int) (day[0] / 1000) + 2 * 86400);
        Activity play = watch("Cam DEV0001");
        click(play.findViewById(R.id.btn_playback_cloud));
        Activity record = host.next(play);
        mOpened.add(record);
        TimeBar bar = record.findViewById(R.id.tb);
        host.until(() -> bar.inRecordRegion(bar.getCurrentTime()));
        drag(bar);
        host.until(() -> status(record, 0) == JWConstants.PlayStatus.PLAYING);
        return record;
    }

    /**
     * Starts the screen the activity opened, over it, as the system does: the one below stops
     * unless the new one's window floats or is translucent.
     */
    private Activity over(Activity below) throws Exception {
        Activity top = host.next(below);
        mOpened.add(top);
        // The two attributes are read from the top activity's theme, at indexes 0 and 1 in the
        // order given.
        TypedArray window = top.obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating,
                android.R.attr.windowIsTranslucent});
        if (!window.getBoolean(0, false) && !window.getBoolean(1, false)) {
            // The lower activity is stopped through Instrumentation, as the system would stop it,
            // so the tests check screens under an opaque picker in the stopped state.
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(below);
        }
        // The TypedArray is recycled once both flags have been read.
        window.recycle();
        return top;
    }

    private static View row(RecyclerView list, String name) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.txt_dev_name);
            if (label != null && name.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
    //endregion

    private static JWMultiScreenView cells(Activity screen) {
        // videoView is the multi-screen view that holds the playing cells.
        return screen.findViewById(R.id.videoView);
    }

    private static JWPlayer player(Activity screen, int cell) {
        // The cell view's tag holds its JWPlayer; the cast gives null when the cell has none.
        return (JWPlayer) cells(screen).getCellViewByIndex(cell).getTag();
    }

    private static JWConstants.PlayStatus status(Activity screen, int cell) {
        JWPlayer player = player(screen, cell);
        // An empty cell yields null rather than throwing, so waits on a status keep polling until
        // a player is attached.
        return player == null ? null : player.getCurrentPlayStatus();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View centerButton(View cell) {
        // Only direct children are searched, and the first ImageButton wins.
        ViewGroup group = (ViewGroup) cell;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageButton) {
                return group.getChildAt(i);
            }
        }
        // A cell without an ImageButton child fails the test at once.
        throw new AssertionError("no centre button");
    }

    /**
     * Depth-first and pre-order: a child ImageView is returned before anything nested deeper in a
     * later sibling; null if there is none.
     */
    private static View firstImage(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = firstImage((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Set<Thread> playerThreads() {
        // Player threads are found by name, and only live ones are counted.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && "JWMediaPlayer handle thread".equals(t.getName()))
                .collect(Collectors.toSet());
    }

    /** A tap as a user's: the looper runs first, and the screens ignore a tap within 500 ms of the last. */
    private void click(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until at least 600 ms have passed since the last tap, a 100 ms margin over the
        // screens' 500 ms window. For example, a last tap at 1000 and now at 1200 sleeps 400 ms;
        // the first tap waits 0.
        Thread.sleep(Math.max(0, mLastTap + 600 - System.currentTimeMillis()));
        view.performClick();
        // Stamped after the click, so the next gap is measured from the moment this tap was
        // delivered.
        mLastTap = System.currentTimeMillis();
    }

    /** Moves the time bar a little and lets go: the time under its cursor is played. */
    private static void drag(TimeBar bar) {
        // Touches the middle of the bar, then drags 30 px right and releases there.
        int x = bar.getWidth() / 2;
        int y = bar.getHeight() / 2;
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + 30, y));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + 30, y));
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state, for a single-pointer event.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
