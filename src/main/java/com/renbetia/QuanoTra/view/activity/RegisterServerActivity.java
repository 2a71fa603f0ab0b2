/*
 * Shows a 60-second countdown while asking the device status service every 5 seconds whether the
 * device given in the launch extras is online. The first reply with ret 0 and a true status stops
 * both timers and opens AddDeviceActivity with the same extras. If the countdown reaches zero
 * first, it opens RetryActivity with an offline tip and closes this screen. The countdown, the
 * polling timer and each status request all hold their subscriptions in mCompositeDisposable.
 * Clearing it through stopCountDown, together with the mOnlineChecking flag, ends all background
 * work at once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.quanotra.openapi.bean.JWDeviceStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@Deprecated
public class RegisterServerActivity extends BaseActivity {
    private static final String TAG = "RegisterServerActivity";
    @BindView(R.id.imageView_link_top)
    ImageView mTopLinkImageView;
    @BindView(R.id.imageView_link_center)
    ImageView mCenterLinkImageView;
    @BindView(R.id.imageView_link_bottom)
    ImageView mBottomLinkImageView;
    @BindView(R.id.image_device_icon)
    ImageView mDeviceImage;
    @BindView(R.id.textView_countdown)
    TextView mCountDownTextView;
    @BindView(R.id.title_register_server)
    RenbeTiaTitle mTitleRegisterServer;

    /**
     * Built on the first showBackTip call and reused afterwards, so each later back press shows
     * the same dialog instance.
     */
    private CommonTipDialog mCommonTipDialog;

    /**
     * 设备ID
     */
    private String mDeviceId;
    /**
     * 验证码
     */
    private String mCheckCode;
    /**
     * 设备类型
     */
    private String mDeviceType;
    /**
     * 设备图标
     */
    private String mDeviceIcon;
    /**
     * 分享分组ID
     */
    private String mGroupId;
    //设备是否登录成功
    private boolean mFindDevice = false;
    //设备是否在线检测标识
    private boolean mOnlineChecking = true;
    //消息回收站
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    //MyApplication实例对象
    private MyApplication mMyApplication = MyApplication.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initView, because initView loads the icon from mDeviceIcon.
        initData();
        initView();
        startCheckDevOnline();
        startCountDown();
    }

    @Override
    protected void onDestroy() {
        // Disposes the timers before teardown so that neither the countdown nor a late status
        // reply can navigate away from a destroyed activity.
        stopCountDown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackTip();
            // The back key is consumed here, so only the tip dialog decides whether to leave.
            return true;
        }
        // Keys other than back return false without passing through the superclass handler.
        return false;
    }

    /**
     * 设备是否在线检测
     */
    private void checkOnline() {
        try {
            Log.e(TAG, "getstatus send: checkOnline");

            // The callback builds a new request from the current access token, user id and device
            // id each time it is asked to try.
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<JWDeviceStatus>>() {
                @Override
                public Observable<BodyResponse<JWDeviceStatus>> onTry() {
                    return DeviceService.getInstance().getstatus(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), mDeviceId);
                }
            }).subscribe(new Observer<BodyResponse<JWDeviceStatus>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    // Adding the request to the composite lets stopCountDown cancel a status call
                    // that is still in flight.
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BodyResponse<JWDeviceStatus> deviceStatusBodyResponse) {
                    if (deviceStatusBodyResponse != null) {
                        Log.e(TAG, "getstatus onNext:" + deviceStatusBodyResponse.toString());
                    } else {
                        Log.e(TAG, "getstatus onNext: deviceStatusBodyResponse == null");
                    }

                    // Only ret 0 with a non-null body whose status is true counts as online; any
                    // other reply leaves the countdown running for the next poll.
                    if (deviceStatusBodyResponse.getRet() == 0) {
                        JWDeviceStatus deviceStatus = deviceStatusBodyResponse.getBody();
                        if (deviceStatus != null && deviceStatus.isStatus()) {
                            //登录服务器成功
                            registerServerSuccess();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "getstatus onError:" + e.getMessage());
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getstatus exception:" + e.getMessage());
        }
    }

    /**
     * 倒计时
     */
    private void countDown(int second) {
        // Seconds 60 down to 1 drive the animation, for example 60 % 3 = 0 lights the top link, 59
        // lights the bottom and 58 the center, so the highlight cycles top, bottom, center.
        if (second > 0) {
            int anim_switch = second % 3;
            showLinkAnim(anim_switch);

            if (mCountDownTextView != null) {
                mCountDownTextView.setText("" + second);
            }
        } else {
            //跳转失败页面。
            if (!mFindDevice) {
                Bundle bundle = new Bundle();
                bundle.putString("deviceType", mDeviceType);
                bundle.putString("tip", getString(R.string.device_offline));
                bundle.putString("deviceImage", mDeviceIcon);
                ActivityUtil.gotoActivity(this, RetryActivity.class, bundle);
            }

            // The slide transition and finish run at zero whether or not RetryActivity was opened.
            overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
            finish();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without extras every field stays null; with extras, missing keys become empty strings,
        // except groupId, whose default is the current mGroupId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceId = bundle.getString("deviceId", "");
            mCheckCode = bundle.getString("checkCode", "");
            mDeviceType = bundle.getString("deviceType", "");
            mDeviceIcon = bundle.getString("deviceImage", "");
            mGroupId = bundle.getString("groupId", mGroupId);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The layout must be set before ButterKnife binds, and binding must come before any bound
        // view is used below.
        setContentView(R.layout.activity_register_server);
        ButterKnife.bind(this);

        ImageUtil.loadIntoFitView(this, mDeviceIcon, R.drawable.device2, mDeviceImage);

        //返回按钮点击事件
        mTitleRegisterServer.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackTip();
            }
        });
    }

    /**
     * 设备成功注册到服务器，跳转到添加设备页面。
     */
    private void registerServerSuccess() {
        // Stopping first clears the countdown, so it cannot reach zero and also open RetryActivity
        // after this navigation.
        stopCountDown();

        Bundle bundle = new Bundle();
        bundle.putString("deviceId", mDeviceId);
        bundle.putString("checkCode", mCheckCode);
        bundle.putString("deviceType", mDeviceType);
        bundle.putString("deviceImage", mDeviceIcon);
        // Passes on all five launch values, groupId included, so the next screen gets the same
        // identity and check code.
        bundle.putString("groupId", mGroupId);
        ActivityUtil.gotoActivity(this, AddDeviceActivity.class, bundle);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
        finish();
    }

    /**
     * 退出提示
     */
    private void showBackTip() {
        if (mCommonTipDialog == null) {
            mCommonTipDialog = new CommonTipDialog.Builder()
                    .tip(getString(R.string.register_server_long_time_tip))
                    .onRightListener(getString(R.string.still_quit), new CommonTipDialog.OnRightListener() {
                        @Override
                        public void onRightClick(CommonTipDialog dialog) {
                            // Quitting only finishes; the timers are then disposed in onDestroy
                            // and no RetryActivity is opened.
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .onLeftListener(getString(R.string.continue_wait), new CommonTipDialog.OnLeftListener() {
                        @Override
                        public void onLeftClick(CommonTipDialog dialog) {
                            // Continuing only dismisses; the countdown and polling were never
                            // paused and keep running.
                            dialog.dismiss();
                        }
                    }).build();
        }
        mCommonTipDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 设置链接动画
     *
     * @param enableIndex 第enableIndex个链接样式将被使能
     */
    private void showLinkAnim(int enableIndex) {
        // Bound views are null after unbinding, so a late tick does nothing instead of failing.
        if (mTopLinkImageView == null || mCenterLinkImageView == null
                || mBottomLinkImageView == null) {
            return;
        }

        // Every link is reset to the plain image first, so exactly one shows link2 for indexes 0
        // to 2 and none for any other value.
        mTopLinkImageView.setImageResource(R.drawable.link1);
        mCenterLinkImageView.setImageResource(R.drawable.link1);
        mBottomLinkImageView.setImageResource(R.drawable.link1);

        switch (enableIndex) {
            case 0:
                mTopLinkImageView.setImageResource(R.drawable.link2);
                break;
            case 1:
                mCenterLinkImageView.setImageResource(R.drawable.link2);
                break;
            case 2:
                mBottomLinkImageView.setImageResource(R.drawable.link2);
                break;
            default:
                break;
        }
    }

    /**
     * 开始检测设备是否在线
     */
    private void startCheckDevOnline() {
        // Checks every 5 seconds until the device is online or the countdown ends.
        Observable.interval(5 * 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mOnlineChecking) {
                            checkOnline();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The terminated subscription is taken out of the composite without
                        // disposing it again.
                        mCompositeDisposable.delete(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.delete(disposable);
                    }
                });
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Emits 61 values, 60 down to 0, one per second on an io thread; the value 0 is
                // what triggers the timeout branch in countDown.
                int second = 60;
                while (second >= 0) {
                    try {
                        e.onNext(second);
                        Thread.sleep(1000);
                        second--;
                    } catch (InterruptedException ex) {
                        break;
                    }
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        countDown(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    /**
     * 结束倒计时
     */
    private void stopCountDown() {
        // Clearing the flag first stops queued polling ticks from starting new requests after the
        // composite is emptied.
        mOnlineChecking = false;
        mCompositeDisposable.clear();
    }
}
