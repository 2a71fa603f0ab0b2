/*
 * Three Robolectric tests walk device setup through its screens: a motion detection preset, adding
 * a device by scanning its label from the home tab, and creating a scene with a catalogue type and
 * a map address. Each test seeds state first, through the AppHost cloud, the SDK or the location
 * and place search classes. It then drives activities with host.tap, host.next and host.until, and
 * checks what the app sent with host.cloud.lastRequest. The helpers at the end log in, bind a
 * device and load it into the application's device cache, draw a QR code into a camera preview
 * frame, and read private fields. The tests wait by polling with host.until rather than with fixed
 * delays.
 */
package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.bean.JWGuardPlan;
import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Contact;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.DeviceContract;
import com.renbetia.QuanoTra.presenter.DevicePresenter;
import com.renbetia.QuanoTra.view.activity.AddSceneActivity;
import com.renbetia.QuanoTra.view.activity.CaptureActivity;
import com.renbetia.QuanoTra.view.activity.DeviceSettingsActivity;
import com.renbetia.QuanoTra.view.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Setting a device up: the motion detection presets, the scanner opened from the home tab, and a
 * scene of the cloud's catalogue placed on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupJobsTest {
    /**
     * Used only by logIn, which each test calls, so every test acts as this one account.
     */
    private static final String MOBILE = "13800000021";
    private static final String PASSWORD = "0A1B2C3D";

    /**
     * As a JUnit rule, AppHost wraps each test. It supplies tap, next and until, plus the cloud
     * object whose put methods seed data and whose lastRequest returns the parameters of the last
     * call to an endpoint.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Robolectric's application, cast so the tests can read the device cache (getDevice) and grant
     * permissions on it.
     */
    private final MyApplication mApp = (MyApplication) RuntimeEnvironment.getApplication();

    /** A preset (workdays) keeps the camera's sensitivity: 80 is sent, not the plan's default 60. */
    @Test
    public void motionPresetKeepsTheSensitivity() throws Exception {
        logIn();
        ownDevice("D10", "Hall");
        // The plan stored on the device says every day of the week and sensitivity 80, so the
        // schedule screen starts from 80. The test then checks that picking a preset does not
        // replace 80 with another value.
        JWGuardPlan plan = new JWGuardPlan();
        plan.setAlarmType(1);
        plan.setEnable(1);
        plan.setStartTime("00:00");
        plan.setStopTime("24:00");
        plan.setPeriod("1,2,3,4,5,6,7");
        plan.setSensibility(80);
        // setGuardPlan reports success as a boolean; asserting it stops the test early if the seed
        // did not reach the cloud.
        assertTrue(JWOpenSdk.getInstance().setGuardPlan("D10", plan));

        // setup() runs create, start and resume, so the screen's loading begins right away.
        DeviceSettingsActivity hub = Robolectric.buildActivity(DeviceSettingsActivity.class,
                new Intent(mApp, DeviceSettingsActivity.class).putExtra("deviceId", "D10").putExtra("deviceName", "Hall")).setup().get();
        // Taps only once the motion check row is shown, so the tap lands on a row that is on
        // screen.
        host.until(() -> hub.findViewById(R.id.layout_move_check).isShown());
        host.tap(hub.findViewById(R.id.layout_move_check_time));
        // host.next returns the activity that hub started, here the schedule screen.
        Activity schedule = host.next(hub);
        // The workday preset, which the assertion below expects as period "1,2,3,4,5".
        host.tap(schedule.findViewById(R.id.move_check_set_workday));
        // Looked up inside the title bar so that this bar's right-hand button is tapped, not
        // another view with the same id.
        host.tap(schedule.findViewById(R.id.title_move_check_set).findViewById(R.id.fml_right));
        // Waiting for the screen to finish makes sure the save request has gone out before
        // lastRequest reads it.
        host.until(schedule::isFinishing);

        Map<String, String> sent = host.cloud.lastRequest("device/setguardplan");
        // Values come back as strings. A sensibility of "80" instead of a default proves the
        // preset kept the camera's value.
        assertEquals("1,2,3,4,5", sent.get("period"));
        assertEquals("80", sent.get("sensibility"));
    }

    /** "+" on the home tab opens the scanner; the device's label seen by the camera beeps and adds it. */
    @Test
    public void scanFromTheHomeTab() throws Exception {
        logIn();
        // The label text below, "JW0012;C12;1", is these first three arguments joined by
        // semicolons.
        host.cloud.putDeviceOnShelf("JW0012", "C12", "1", "Porch");
        // Granted up front so the home tab and the scanner open without a permission prompt.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.tap(main.findViewById(R.id.img_add_dev));
        CaptureActivity capture = (CaptureActivity) host.next(main);
        // Robolectric never creates a real surface, so the test tells each registered callback the
        // surface was created.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        // The loop runs over a copy, so a callback that adds or removes callbacks during
        // surfaceCreated cannot upset the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // A frame is fed only after getHandler returns non-null.
        host.until(() -> capture.getHandler() != null);

        // Follows two private fields, mCameraManager and then its mCamera, to reach the camera the
        // scanner opened.
        Camera camera = (Camera) field(field(capture, "mCameraManager"), "mCamera");
        // The frame must match the preview size the camera reports, because the callback receives
        // raw bytes with no dimensions attached.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Hands the frame to the preview callback just as the camera would deliver one.
        shadowOf(camera).invokePreviewCallback(label("JW0012;C12;1", size.width, size.height));
        Activity result = host.next(capture);
        // Waits until the result screen shows the success text, so the device/add request has
        // completed.
        host.until(() -> result.getString(R.string.add_dev_result_success)
                .equals(((TextView) result.findViewById(R.id.txv_add_dev_result)).getText().toString()));
        assertEquals("JW0012", host.cloud.lastRequest("device/add").get("dev_id"));
    }

    /**
     * A scene of a type from the cloud's catalogue, at the place the map finds where the phone is,
     * then at one found by name, reaches the cloud with its type and address.
     */
    @Test
    public void sceneOfACatalogueTypeAtAnAddress() throws Exception {
        // One catalogue type, T1 named Shop. The final assertion looks for typeId T1 in the
        // request.
        host.cloud.putGroupType("T1", "Shop");
        // The phone's location lies about 0.0004 degrees from West Gate, whose address "1 Lake
        // Road" is what the map screen is expected to show first.
        LocationClient.setLocation(30.2741, 120.1551, "Zhejiang", "Hangzhou");
        // The second place is the one the search later picks. Its latitude, 30.2900, is why the
        // final check looks for "30.29".
        PoiSearch.setPlaces(Arrays.asList(place("West Gate", "1 Lake Road", 30.2745, 120.1553),
                place("Coffee Corner", "9 Hill Street", 30.2900, 120.1700)));
        logIn();
        // The scene starts with empty, non-null lists of devices, labels and users.
        DeviceGroup scene = new DeviceGroup();
        scene.setDevcieIds(new ArrayList<String>());
        scene.setLabelIds(new ArrayList<String>());
        scene.setUserList(new ArrayList<Contact>());
        AddSceneActivity add = Robolectric.buildActivity(AddSceneActivity.class, AddSceneActivity.newIntent(mApp, scene)).setup().get();

        host.tap(add.findViewById(R.id.rl_scene_type));
        // The type list lives in a popup window, not in the activity, so it is reached through the
        // latest popup.
        RecyclerView types = shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.rcv_select_group_type);
        // Row 0 exists only once the adapter has bound it, after the catalogue has loaded.
        host.until(() -> types.findViewHolderForAdapterPosition(0) != null);
        host.tap(types.findViewHolderForAdapterPosition(0).itemView);
        // Choosing row 0 fills the type field with the type's name.
        assertEquals("Shop", ((TextView) add.findViewById(R.id.txv_scene_type)).getText().toString());
        enter(add, R.id.rl_scene_name, "Corner shop");
        enter(add, R.id.rl_scene_detailed_address, "Floor 1");

        host.tap(add.findViewById(R.id.rl_scene_address));
        Activity map = host.next(add);
        TextView address = map.findViewById(R.id.txv_address);
        // The map screen first resolves the phone's location to the nearest place's address.
        host.until(() -> "1 Lake Road".contentEquals(address.getText()));
        host.tap(address);
        ((EditText) map.findViewById(R.id.edt_search_address)).setText("Coffee");
        RecyclerView found = map.findViewById(R.id.rcv_search_address);
        host.until(() -> found.findViewHolderForAdapterPosition(0) != null);
        host.tap(found.findViewHolderForAdapterPosition(0).itemView);
        // Picking the search result replaces the shown address with that place's address.
        host.until(() -> "9 Hill Street".contentEquals(address.getText()));
        // This button returns the chosen address to the add screen, as the next assertion checks.
        host.tap(map.findViewById(R.id.btn_search_address));
        assertEquals("9 Hill Street", ((TextView) add.findViewById(R.id.txv_scene_address)).getText().toString());

        // The right-hand button leads to a contacts screen, and that screen's own right-hand
        // button creates the group.
        host.tap(add.findViewById(R.id.fml_right));
        Activity contacts = host.next(add);
        host.tap(contacts.findViewById(R.id.fml_right));
        host.until(contacts::isFinishing);
        String sent = host.cloud.lastRequest("devicegroup/create").get("jsonStr");
        // The JSON is checked by substring, and it is passed as the failure message so a failing
        // run shows what was sent.
        assertTrue(sent, sent.contains("\"typeId\":\"T1\"") && sent.contains("9 Hill Street") && sent.contains("30.29"));
    }

    //region Shared steps
    /** An account registered and logged in as the register and login screens do it. */
    private void logIn() throws Exception {
        // register, then logIn, both through AppHost; logIn needs the account register creates.
        host.register(MOBILE, PASSWORD);
        host.logIn(MOBILE, PASSWORD);
    }

    /** A device of the logged-in user, added and then listed as the home list does it. */
    private void ownDevice(String id, String name) throws Exception {
        // The check code is "C" followed by the id; for example, "D10" gives "CD10".
        host.cloud.putDeviceOnShelf(id, "C" + id, "1", name);
        assertTrue(JWOpenSdk.getInstance().addDevice(id, "C" + id));
        // A dynamic proxy stands in for the view, and every call returns null. That works only
        // while the interface's methods return void or objects, because a null returned for a
        // primitive return type throws NullPointerException.
        DeviceContract.View view = (DeviceContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DeviceContract.View.class}, (proxy, method, args) -> null);
        // The presenter loads the device list. The test ignores the view and waits on the
        // application's cache instead.
        new DevicePresenter(view).getDevices(true, 1, 20);
        host.until(() -> mApp.getDevice(id) != null);
    }

    /** Types the text into the scene's name or detailed-address screen the row opens. */
    private void enter(Activity scene, int row, String text) throws Exception {
        host.tap(scene.findViewById(row));
        Activity editor = host.next(scene);
        ((EditText) editor.findViewById(R.id.edt_naming_group_name)).setText(text);
        host.tap(editor.findViewById(R.id.btn_create_group));
        // Checked without waiting, so the editor must finish during the tap itself.
        assertTrue(editor.isFinishing());
    }

    private static PoiInfo place(String name, String address, double latitude, double longitude) {
        PoiInfo place = new PoiInfo();
        place.name = name;
        place.address = address;
        // The same city as the location set in the scene test.
        place.city = "Hangzhou";
        place.location = new LatLng(latitude, longitude);
        return place;
    }

    /** A camera preview frame (NV21) of the size with the QR code of the text in its middle. */
    private static byte[] label(String text, int width, int height) throws Exception {
        // NV21 holds a full-size luma plane plus chroma at half that size, 1.5 bytes per pixel.
        // For example, 640x480 gives 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 makes the chroma neutral, so only the luma written below carries the picture.
        Arrays.fill(frame, (byte) 128);
        // The code's side is half the frame height, which keeps it inside the frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height / 2, height / 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Offsets that centre the code. With width 640 and a 240-wide code, the offset is
                // (640-240)/2=200, so x=200 maps to code column 0.
                int cx = x - (width - code.getWidth()) / 2;
                int cy = y - (height - code.getHeight()) / 2;
                // Pixels outside the code's bounds count as light, which gives the code a quiet
                // border.
                boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                // Only the luma plane at the start of the array is written: 0 for dark modules,
                // 255 for light.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /** The scanner keeps its camera to itself; the test hands the camera a frame as the lens would. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared by the object's own runtime class, not
        // inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        // Needed to read private fields.
        field.setAccessible(true);
        return field.get(owner);
    }
    //endregion
}
