package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.quanotra.exception.JWBaseException;
import com.quanotra.exception.JWErrorCode;
import com.quanotra.openapi.JWConstants;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.JWPlayer;
import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.presenter.LoginPresenter;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.renbetia.QuanoTra.view.activity.ChannelActivity;
import com.renbetia.QuanoTra.view.activity.MainActivity;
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

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Playback speed and seeking, a multi-channel device's cells and sharing the live picture, from
 * the home screen's device list on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackLiveJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    private final List<Activity> mOpened = new ArrayList<>();
    private long mLastTap;

    @After
    public void closeScreens() {
        // Ends the streams and their cloud sessions while the stand-in cloud still runs.
        for (int i = mOpened.size() - 1; i >= 0; i--) {
            mOpened.get(i).finish();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The speed picker opens over the playing recording, which keeps playing; 2x is asked for and shown. */
    @Test
    public void playbackSpeed() throws Exception {
        Activity record = playCloudRecording();
        click(record.findViewById(R.id.btn_play_speed));
        Activity speed = over(record);
        shadowOf((ListView) speed.findViewById(R.id.playback_speed_lv)).performItemClick(4);
        assertTrue(speed.isFinishing());
        shadowOf(record).receiveResult(speed.getIntent(), shadowOf(speed).getResultCode(), shadowOf(speed).getResultIntent());
        host.until(() -> host.cloud.lastRequest("media/record/playback_ctrl") != null);
        assertEquals("speed", host.cloud.lastRequest("media/record/playback_ctrl").get("action"));
        assertEquals("2.0", host.cloud.lastRequest("media/record/playback_ctrl").get("param"));
        host.until(() -> record.getString(R.string.two).equals(text(record, R.id.btn_play_speed_b)));
    }

    /** A swipe over the playing picture seeks: the new time plays unpaused (the pause sent before it is dropped). */
    @Test
    public void swipeSeekPlaysUnpaused() throws Exception {
        Activity record = playCloudRecording();
        Map<String, String> first = host.cloud.lastRequest("media/record/playback");
        View cell = cells(record).getCellViewByIndex(0);
        cell.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 50));
        cell.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 50));
        cell.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 200, 50));
        host.until(() -> host.cloud.lastRequest("media/record/playback") != first
                && status(record, 0) == JWConstants.PlayStatus.PLAYING);
        assertFalse(player(record, 0).isPause());
        click(record.findViewById(R.id.btn_play_pause_or_resume));
        host.until(() -> player(record, 0).isPause());
        assertEquals("pause", host.cloud.lastRequest("media/record/playback_ctrl").get("action"));
    }

    /** A four-channel device: a channel picked from its list plays, and the split view shows all four cells. */
    @Test
    public void channelsInFourCells() throws Exception {
        signIn();
        host.cloud.putDeviceOnShelf("NVR0001", "CODENVR0001", "1", "Recorder");
        host.cloud.setChannels("NVR0001", 4);
        assertTrue(JWOpenSdk.getInstance().addDevice("NVR0001", "CODENVR0001"));
        Activity play = open("Recorder");
        click(centerButton(cells(play).getCellViewByIndex(0)));
        Activity channels = host.next(play);
        mOpened.add(channels);
        assertTrue(channels instanceof ChannelActivity);
        ListView list = channels.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        host.until(() -> status(play, 0) == JWConstants.PlayStatus.PLAYING);
        assertEquals("2", host.cloud.lastRequest("media/play").get("chan_id"));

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
        click(play.findViewById(R.id.img_share_live));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_live_share));
        Activity share = host.next(play);
        mOpened.add(share);
        assertTrue(share instanceof ShareLiveToWeChatActivity);
        Bitmap frame = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_live)).getDrawable()).getBitmap();
        assertEquals(320, frame.getWidth());
        assertEquals(180, frame.getHeight());
    }

    /** An SDK call cancelled by disposing its request (-9) reports nothing: no undeliverable error. */
    @Test
    public void cancelledCallIsNotSignalled() {
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            TestObserver<String> observer = new TestObserver<>();
            Observable.<String>create(emitter -> HttpRequestUtil.onNext(emitter, () -> {
                observer.dispose();
                throw new JWBaseException("request cancel", JWErrorCode.ERROR_REQUEST_CANCEL, "");
            })).subscribe(observer);
            assertEquals(Collections.emptyList(), undelivered);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    //region The session, the devices and the screens
    /** Registers an account and logs in to it, as the login screens do. */
    private void signIn() throws Exception {
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        LoginContract.View view = (LoginContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginContract.View.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        LoginPresenter login = new LoginPresenter(view);
        login.getVerifyCode("13800000000");
        host.until(() -> calls.contains("onGetVerifyCodeSuccess"));
        login.registerUser(1, "13800000000", host.cloud.lastCode("13800000000"), "secret");
        host.until(() -> calls.contains("registerUserSuccess"));
        login.loginPass(1, "13800000000", "secret");
        host.until(() -> calls.contains("onLoginSuccess"));
    }

    /** A camera named "Cam " + id, bound to the account. */
    private void addDevice(String id, String... features) throws Exception {
        host.cloud.putDeviceOnShelf(id, "CODE" + id, "1", "Cam " + id, features);
        assertTrue(JWOpenSdk.getInstance().addDevice(id, "CODE" + id));
    }

    /** Opens the home screen and taps the device's row: its live view opens. */
    private Activity open(String name) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mOpened.add(main);
        RecyclerView list = main.findViewById(R.id.rcv_device_list);
        View[] row = new View[1];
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
        TypedArray window = top.obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating,
                android.R.attr.windowIsTranslucent});
        if (!window.getBoolean(0, false) && !window.getBoolean(1, false)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(below);
        }
        window.recycle();
        return top;
    }

    private static View row(RecyclerView list, String name) {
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
        return screen.findViewById(R.id.videoView);
    }

    private static JWPlayer player(Activity screen, int cell) {
        return (JWPlayer) cells(screen).getCellViewByIndex(cell).getTag();
    }

    private static JWConstants.PlayStatus status(Activity screen, int cell) {
        JWPlayer player = player(screen, cell);
        return player == null ? null : player.getCurrentPlayStatus();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View centerButton(View cell) {
        ViewGroup group = (ViewGroup) cell;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageButton) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no centre button");
    }

    /** A tap as a user's: the looper runs first, and the screens ignore a tap within 500 ms of the last. */
    private void click(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(Math.max(0, mLastTap + 600 - System.currentTimeMillis()));
        view.performClick();
        mLastTap = System.currentTimeMillis();
    }

    /** Moves the time bar a little and lets go: the time under its cursor is played. */
    private static void drag(TimeBar bar) {
        int x = bar.getWidth() / 2;
        int y = bar.getHeight() / 2;
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + 30, y));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + 30, y));
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
