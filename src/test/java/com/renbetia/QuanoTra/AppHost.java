package com.renbetia.QuanoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quanotra.openapi.JWOpenSdk;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.User;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.model.UserService;
import com.renbetia.QuanoTra.standin.CloudStandIn;
import com.renbetia.QuanoTra.util.DeviceUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app as it runs here: the stand-in cloud on 127.0.0.1, reached through the app's own
 * test-mode setting and the JVM's proxy settings, a clock that moves as on a device, and the
 * app's raw sounds playable as a phone plays them.
 */
public class AppHost extends ExternalResource {
    public final CloudStandIn cloud = new CloudStandIn();
    private Thread mClock;
    private long mLastTap;

    @Override
    protected void before() throws Throwable {
        // Started first: its port is known only once it runs, and the proxy setting needs it.
        cloud.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(cloud.port()));
        ((MyApplication) RuntimeEnvironment.getApplication()).setTestMode(true);
        // The SDK has its own test mode, set apart from the application's.
        JWOpenSdk.getInstance().setTestMode(true);
        // Robolectric's MediaPlayer plays what it knows the length of: res/raw's tones last 150 ms.
        for (Field sound : R.raw.class.getFields()) {
            // Each raw resource is addressed by its android.resource uri and id; 150 ms long, no
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound.getInt(null)), new ShadowMediaPlayer.MediaInfo(150, 0));
        }
        // Every 5 ms of real time the shadow clock moves 16 ms, about one frame, so delays and
        // animations keyed to SystemClock run out while a test waits.
        mClock = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            }
        });
        // Daemon, so the clock thread never keeps the JVM alive.
        mClock.setDaemon(true);
        mClock.start();
    }

    @Override
    protected void after() {
        // The calls still on their way are answered, and the answers reach the screens, within this
        // test: a call that failed once the stand-in stopped would land in the next test's start.
        try {
            for (int i = 0; i < 100 && cloud.quietMillis() < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // One last idle delivers answers that came in during the final sleep.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Stopped after the last idle, so answers still reached the screens under a moving clock.
        mClock.interrupt();
        cloud.stop();
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public void until(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds × 50 ms of sleep = 20 s, the limit the message names.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle, so what the main thread posted has run before the condition
            // is read.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in 20 s");
    }

    /** Waits for the activity to start another of the app's screens and starts it with its intent. */
    public Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // System screens (a permission request) have no component here and are passed over.
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        // The class is taken from the intent's component name, so any of the app's screens can be
        // started.
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** An account registered with the cloud, with the code it sent, as the register screen does it. */
    public void register(String mobile, String password) {
        UserService users = UserService.getInstance();
        users.verity(mobile, DeviceUtil.getPhoneDeviceId()).blockingFirst();
        assertEquals(0, users.registerNew(mobile, "", password, 1, cloud.lastCode(mobile),
                DeviceUtil.getPhoneDeviceId(), MyApplication.getInstance().getAppType()).blockingFirst().getRet());
    }

    /** Keeps the session the password login answers, as LoginPresenter does. */
    public void logIn(String mobile, String password) {
        MyApplication app = MyApplication.getInstance();
        BodyResponse<User> login = UserService.getInstance().loginPassNew(mobile, "", password,
                DeviceUtil.getPhoneDeviceId(), 1, app.getAppType()).blockingFirst();
        // ret 0 is success; anything else fails the test here, before the session is stored.
        assertEquals(0, login.getRet());
        app.setUser(login.getBody());
        // NORMAL, so the app treats the token as live and doesn't ask for a new login.
        app.setCurrentTokenStatus(MyApplication.TokenStatus.NORMAL);
    }

    /** A user's tap: the app drops a click within 500 ms (wall clock) of the one before. */
    public void tap(View view) throws InterruptedException {
        // Runs what earlier taps posted before the wait is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // 600 ms leaves 100 ms over the app's 500 ms window; mLastTap starts at 0, so the first
        // tap never waits.
        long wait = mLastTap + 600 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        assertTrue(view.performClick());
        mLastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
