/*
 * Runs a portrait camera screen that scans a device code and walks the user through adding that
 * device. onCreate builds the presenter and registers this activity as the SurfaceHolder callback.
 * surfaceCreated asks the presenter for camera permission, and applicationPermissionResult then
 * opens the camera, creates MainHandler and starts the scan-line animation. Decoded text comes
 * back through checkResult, is parsed by activityResult, and goes to the presenter's queryCanAdd
 * and getStatus, whose callbacks end in gotoActivity or send decode_failed back to MainHandler.
 * onPause releases the camera and nulls mCameraManager, and onResume uses that null, or the
 * mReAuthorization flag, to decide how to reopen it.
 */
package com.renbetia.QuanoTra.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Owner;
import com.renbetia.QuanoTra.common.DeviceTypeEnum;
import com.renbetia.QuanoTra.component.DaggerCaptureComponent;
import com.renbetia.QuanoTra.contract.CaptureContract;
import com.renbetia.QuanoTra.module.CapturePresenterModule;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.zbarcode.camera.CameraManager;
import com.renbetia.QuanoTra.zbarcode.decode.MainHandler;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 功能：二维码扫描界面
 */
public class CaptureActivity extends BaseActivity implements CaptureContract.View, SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";
    public final static int QR_CODE = 99; //二维码请求码
    public final static int TYPE_BOOK_COVER = 0x0101;   // 封面ID
    public final static int TYPE_BOOK_CHAPTER = 0x0102;
    public final static String EXTRA_STRING = "extra_string";
    //camera权限
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 26;
    @BindView(R.id.title_capture)
    RenbeTiaTitle mTitleCapture;
    @BindView(R.id.capture_light)
    ImageView mCaptureLight;
    private CaptureContract.Presenter mPresenter;

    private SurfaceView scanPreview;

    //宿主
    private RelativeLayout scanContainer;
    //绘制的矩形
    private RelativeLayout scanCropView;
    //扫描线
    private ImageView scanLine;

    /**
     * Scan-frame rectangle in camera preview pixels, stored by initCrop.
     */
    private Rect mCropRect = null;
    private SurfaceHolder mHolder;

    /**
     * Created by initSurfaceView or onResume and set to null by releaseCamera; onResume and
     * applicationPermissionResult test it for null to tell whether the camera was released.
     */
    private CameraManager mCameraManager;
    /**
     * Decoding handler built in initCamera; it is null before the camera opens and after
     * releaseCamera, and the failure callbacks send it decode_failed after a rejected scan.
     */
    private MainHandler mainHandler;
    /**
     * Values taken from the scan and the server replies; gotoActivity copies them into the next
     * screen's intent.
     */
    private boolean isCanWifi;
    private String mDeviceId;
    private String mCheckCode;
    private String mDeviceType;
    private String mDeviceIcon;
    private int mVender; //厂商
    private long mCreateTime;
    private boolean mIsOpenLight = false;
    /**
     * Set in surfaceDestroyed so that onResume builds a new surface callback and waits for
     * surfaceCreated instead of reopening the camera at once.
     */
    private boolean mReAuthorization = false;
    private String mDeviceName;

    /**
     * Accepts only text of the form id;checkCode;type, for example "ABCD123;QW;T1", which gives id
     * ABCD123, check code QW and type T1. "AB;C;D" is rejected because the first part has only 2
     * characters, and "ABCD;x;" is rejected because split drops the trailing empty part and leaves
     * 2 parts.
     */
    private void activityResult(String text) {
        // A result that arrives after the screen has started closing is dropped, with no vibration
        // and no presenter call.
        if (isFinishing()) {
            return;
        }
        vibrate();

        String[] arr = text.trim().split(";");
        if (arr.length == 3 && arr[0].length() > 3) {
            mDeviceId = arr[0].trim();
            mCheckCode = arr[1].trim();
            mDeviceType = arr[2].trim();
            if (mPresenter != null) {
                mPresenter.queryCanAdd(arr[0].trim());
            }
        } else {
            Toast.makeText(this, getString(R.string.tip_unrecognized_qrcode) + text, Toast.LENGTH_SHORT).show();
            // Reports the rejected text to the decoding handler through the decode_failed message.
            mainHandler.sendMessage(Message.obtain(mainHandler, R.id.decode_failed));
        }
    }

    /**
     * Shows a dialog about the missing camera permission; both the button and cancelling the
     * dialog finish the screen. It runs when permission is denied and when opening the camera
     * throws a RuntimeException.
     */
    private void displayFrameworkBugMessageAndExit() {
        String permissionTip = String.format(getString(R.string.permission), getString(R.string.camera), getString(R.string.camera));
        permissionTip += getString(R.string.low_permission, getString(R.string.camera));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.qr_name));
        builder.setMessage(permissionTip);
        builder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and converts
     * it to pixels; any failure returns 0, so initCrop then uses the raw window top.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Forwards every scan and server value, plus the groupId from the intent that started this
     * screen. The title extra is added only when it is non-empty, so the AddDeviceTypeActivity
     * call from onGetStatus sends no title.
     */
    private void gotoActivity(Class<?> c, String title, int resultType) {
        Intent intent = new Intent(this, c);
        intent.putExtra("add_dev_device_id", mDeviceId);
        intent.putExtra("add_dev_check_code", mCheckCode);
        intent.putExtra("add_dev_device_type", mDeviceType);
        intent.putExtra("add_dev_group_id", getIntent().getStringExtra("groupId"));
        intent.putExtra("add_dev_vender", mVender);
        intent.putExtra("add_dev_device_image", mDeviceIcon);
        intent.putExtra("add_dev_isCanWifi", isCanWifi);
        intent.putExtra("add_dev_result_type", resultType);
        intent.putExtra("add_dev_device_name", mDeviceName);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("add_dev_success_title", title);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    /**
     * Opens the camera driver on the surface and wraps it in a new MainHandler. An IOException
     * (camera busy) is only logged and leaves mainHandler null, while a RuntimeException ends in
     * the dialog that finishes the screen.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        mainHandler = null;
        try {
            if (mCameraManager != null)
                mCameraManager.openDriver(surfaceHolder);
            if (mainHandler == null)
                mainHandler = new MainHandler(this, mCameraManager);
        } catch (IOException ioe) {
            Log.e(TAG, "相机被占用", ioe);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "Unexpected error initializing camera");
            displayFrameworkBugMessageAndExit();
        }
    }

    private void initPresenter() {
        mPresenter = DaggerCaptureComponent.builder()
                .capturePresenterModule(new CapturePresenterModule(this))
                .build()
                .presenter();
    }

    /**
     * Moves the scan line from the top of its parent to 90% of the parent's height every 3
     * seconds, restarting from the top without end until onPause clears it.
     */
    private void initScanLine() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
            0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    /**
     * Each call creates a fresh CameraManager and registers the callback, so surfaceCreated fires
     * once the surface is ready; the buffer type matters only on old platform versions, and newer
     * ones set it on their own.
     */
    private void initSurfaceView() {
        scanPreview = findViewById(R.id.capture_preview);
        mHolder = scanPreview.getHolder();
        mCameraManager = new CameraManager(getApplication());
        mHolder.addCallback(this);
        // 设置SurfaceHolder的类型
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initView() {
        mTitleCapture.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleCapture.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHand();
            }
        });

        initSurfaceView();

        //扫描容器
        scanContainer = findViewById(R.id.capture_container);
        //绘制的矩形
        scanCropView = findViewById(R.id.capture_crop_view);
        //扫描线
        scanLine = findViewById(R.id.capture_scan_line);

        // Start time used by onClickLight to ignore flashlight taps during the first second.
        mCreateTime = System.currentTimeMillis();
    }

    /**
     * Manual entry path: opens DeviceNumberActivity and passes on the groupId this screen was
     * started with.
     */
    private void onClickHand() {
        Intent deviceNumberActivity = new Intent(this, DeviceNumberActivity.class);
        deviceNumberActivity.putExtra("groupId", getIntent().getStringExtra("groupId"));
        startActivity(deviceNumberActivity);
    }

    /**
     * Stops the decoding handler before closing the driver so decoding stops first. Both fields
     * are then nulled, which is what onResume checks.
     */
    private void releaseCamera() {
        if (mainHandler != null) {
            mainHandler.quitSynchronously();
            mainHandler = null;
        }
        if (mCameraManager != null) {
            mCameraManager.closeDriver();
            mCameraManager = null;
        }
    }

    /**
     * The icon is swapped only when the title has a right image view, but the flag is always
     * recorded.
     */
    private void setOpenStatus(boolean openFlag) {
        mIsOpenLight = openFlag;
        if (mTitleCapture.getImgRightView() != null) {
            if (openFlag) {
                mCaptureLight.setImageResource(R.drawable.light_open3);
            } else {
                mCaptureLight.setImageResource(R.drawable.light_close3);
            }
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

    /**
     * Answer to the permission request made in surfaceCreated or onResume; a denial shows the
     * dialog that finishes the screen.
     */
    @Override
    public void applicationPermissionResult(boolean result) {
        if (!result) {
            displayFrameworkBugMessageAndExit();
            return;
        }
        Log.d(TAG, "capture applicationPermissionResult");
        // Released in onPause (the permission dialog pauses the screen); onResume opens it again.
        if (mCameraManager == null) {
            return;
        }
        initCamera(mHolder);
        initScanLine();
    }

    /**
     * Posts onto mainHandler so that activityResult runs on that handler's thread, one result at a
     * time, instead of on the caller's thread.
     */
    public void checkResult(final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activityResult(result.trim());
            }
        });
    }

    /**
     * May return null before the camera opens or after releaseCamera.
     */
    public Handler getHandler() {
        return mainHandler;
    }

    /**
     * Maps the scan frame from screen pixels to camera preview pixels, swapping the resolution
     * axes because the preview is landscape while the screen is portrait. Example: a camera
     * resolution of 1920x1080 gives cameraWidth 1080 and cameraHeight 1920. With a 720x1280
     * container and a 500x500 frame at left 110, top 300, the result is x 165, y 450, width 750,
     * height 750, so Rect(165,450,915,1200). The layout must already be measured, because a
     * container width or height of zero makes the integer division throw ArithmeticException.
     */
    public Rect initCrop() {
        int cameraWidth = 0;
        int cameraHeight = 0;
        if (mCameraManager != null) {
            //获取相机分辨率
            cameraWidth = mCameraManager.getCameraResolution().y;
            cameraHeight = mCameraManager.getCameraResolution().x;
        }

        /** 获取扫描框布局在屏幕中的位置信息 */
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int left = location[0];
        // The window location includes the status bar, so its height is subtracted to give the
        // frame's top below it.
        int top = location[1] - getStatusBarHeight();
        int width = scanCropView.getWidth();
        int height = scanCropView.getHeight();

        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        //转换为相机坐标系的裁剪区域坐标
        int x = left * cameraWidth / containerWidth;
        int y = top * cameraHeight / containerHeight;
        int width1 = width * cameraWidth / containerWidth;
        int height1 = height * cameraHeight / containerHeight;

        //生成最终的裁剪区域
        mCropRect = new Rect(x, y, width1 + x, height1 + y);
        // Returns a separate Rect, so a caller that changes it leaves mCropRect as it is.
        return new Rect(x, y, width1 + x, height1 + y);
    }

    @OnClick(R.id.capture_light)
    void onClickLight() {
        // Taps in the first second after initView are ignored.
        if (System.currentTimeMillis() - mCreateTime < 1000) {
            return;
        }
        if (mIsOpenLight) {
            mCameraManager.closeFlashlight();
            setOpenStatus(false);
        } else {
            mCameraManager.openFlashlight();
            setOpenStatus(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //初始化p，v的关联
        initPresenter();

        //初始化View
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mHolder != null) {
            mHolder.removeCallback(this);
        }
        // Removes the callback through the view's current holder as well as the saved mHolder.
        scanPreview.getHolder().removeCallback(this);
    }

    /**
     * Online devices go to the result screen with the add-device title; offline ones go to type
     * selection. Both use result type 1.
     */
    @Override
    public void onGetStatus(final boolean isOnline) {
        if (isOnline) {
            gotoActivity(AddDeviceResultActivity.class, getString(R.string.add_device), 1);
        } else {
            gotoActivity(AddDeviceTypeActivity.class, "", 1);
        }
    }

    @Override
    public void onGetStatusFailed(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        if (mainHandler != null)
            mainHandler.sendMessage(Message.obtain(mainHandler, R.id.decode_failed));
    }

    @Override
    public void onPause() {
        // Resets the flash icon and state, because releasing the camera turns the light off.
        setOpenStatus(false);
        try {
            if (mCameraManager != null)
                mCameraManager.closeFlashlight();

            // Exceptions while turning off the flash or releasing the camera are swallowed, so the
            // scan line is still stopped and super.onPause still runs.
            releaseCamera();
        } catch (Exception e) {

        }

        if (scanLine != null) {
            scanLine.clearAnimation();
            scanLine.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    public void onQueryCanAdd(boolean canAdd, int vender, Owner owner) {
        // The owner's values are stored even when canAdd is false; "1.png" is appended to the
        // device image value.
        mDeviceIcon = owner.getDeviceImg() + "1.png";
        isCanWifi = owner.getIsCanWifi() == 1;
        mDeviceName = owner.getDeviceType();
        if (canAdd) {
            // Devices whose type matches the SMOKE entry skip the status query and go straight to
            // the result screen, so mVender is not updated for them.
            if (mDeviceType.equals(DeviceTypeEnum.SMOKE.getType())) {
                gotoActivity(AddDeviceResultActivity.class, getString(R.string.add_device), 1);
                return;
            }
            mVender = vender;
            if (mPresenter != null) {
                mPresenter.getStatus(mDeviceId);
            }
        } else {
            // Devices that cannot be added go to the result screen with result type 3.
            gotoActivity(AddDeviceResultActivity.class, getString(R.string.add_device), 3);
        }
    }

    @Override
    public void onQueryCanAddFailed(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        if (mainHandler != null)
            mainHandler.sendMessage(Message.obtain(mainHandler, R.id.decode_failed));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After surfaceDestroyed, a new surface callback is registered and surfaceCreated requests
        // permission. If only onPause released the camera, the surface still exists and permission
        // is requested here directly.
        if (mReAuthorization) {
            mReAuthorization = false;
            initSurfaceView();
        } else if (mCameraManager == null) {
            // The surface still exists, so surfaceCreated will not run; reopen the camera here.
            mCameraManager = new CameraManager(getApplication());
            if (mPresenter != null) {
                mPresenter.applicationPermission(this);
            }
        }
        Log.d(TAG, "capture onResume");
        if (mPresenter != null) {
            // The presenter is subscribed on every resume and unsubscribed only in onDestroy.
            mPresenter.subscribe();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "capture surfaceChanged");
        Log.e(TAG, "surfaceChanged: ");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged; the permission request still goes ahead.
        if (holder == null) {
            Log.e(TAG, "*** 没有添加SurfaceHolder的Callback");
        }
        Log.d(TAG, "capture surfaceCreated");
        mPresenter.applicationPermission(this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "capture surfaceDestroyed");
        // Drops the old callback and flags onResume to register a new one through initSurfaceView.
        mReAuthorization = true;
        holder.removeCallback(this);
    }

}
