/*
 * Ends the add-device flow by showing the outcome the previous screen passed in as an extra. For
 * an online device it binds the device to the account through DeviceService and shows the server's
 * verdict; offline and already-bound cases only show text. The request's subscription sits in a
 * CompositeDisposable that onDestroy clears. A successful bind sets mAdded, which turns the button
 * and the back key into closing every screen of the flow rather than this screen alone.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Last screen of the add-device flow. "add_dev_result_type" says how the flow ended: 1 the device
 * is online and is now bound to the account (device/add, into group "add_dev_group_id"); 2 it did
 * not come online in time; 3 it belongs to another account already.
 */
public class AddDeviceResultActivity extends BaseActivity {
    private static final String TAG = "AddDeviceResultActivity";
    /**
     * Only 1 and 3 are tested; any other type, such as 2, takes the offline branch of initView.
     */
    private static final int RESULT_ONLINE = 1;
    private static final int RESULT_CAN_NOT_ADD = 3;

    @BindView(R.id.title_add_device_result)
    RenbeTiaTitle mTitleAddDeviceResult;
    @BindView(R.id.img_add_dev_result)
    ImageView mImgAddDevResult;
    @BindView(R.id.txv_add_dev_result)
    TextView mTxvAddDevResult;
    @BindView(R.id.btn_add_dev_result)
    Button mBtnAddDevResult;

    /**
     * Holds the bind request's subscription so that onDestroy can cancel it while it is still
     * running.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private MyApplication mMyApplication = MyApplication.getInstance();
    private int mResultType;
    private String mDeviceId;
    private String mCheckCode;
    private String mGroupId;
    // True once the device is bound; the button then closes the whole flow.
    private boolean mAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_result);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clearing first stops a late response from writing to views of a screen being destroyed.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    private void initData() {
        // A missing type extra counts as online, so the screen tries to bind the device.
        mResultType = getIntent().getIntExtra("add_dev_result_type", RESULT_ONLINE);
        mDeviceId = getIntent().getStringExtra("add_dev_device_id");
        mCheckCode = getIntent().getStringExtra("add_dev_check_code");
        mGroupId = getIntent().getStringExtra("add_dev_group_id");
    }

    private void initView() {
        String title = getIntent().getStringExtra("add_dev_success_title");
        if (!TextUtils.isEmpty(title)) {
            // Without a title extra the title bar keeps its layout text.
            mTitleAddDeviceResult.setTitleStr(title);
        }
        mTitleAddDeviceResult.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickResult(v);
            }
        });
        // device_pic_default is passed as the image to use in place of the device picture.
        ImageUtil.loadIntoFitView(this, getIntent().getStringExtra("add_dev_device_image"), R.drawable.device_pic_default, mImgAddDevResult);

        if (mResultType == RESULT_ONLINE) {
            mTxvAddDevResult.setText(getString(R.string.add_dev_result_adding));
            // The button stays hidden while the bind runs; showAddResult makes it visible once an
            // answer or error arrives.
            mBtnAddDevResult.setVisibility(View.INVISIBLE);
            // Only the online case contacts the server; types 2 and 3 only set text and the button
            // label.
            addDevice();
        } else if (mResultType == RESULT_CAN_NOT_ADD) {
            mTxvAddDevResult.setText(getString(R.string.add_dev_result_bound));
            mBtnAddDevResult.setText(getString(R.string.i_know));
        } else {
            mTxvAddDevResult.setText(getString(R.string.add_dev_result_offline));
            mBtnAddDevResult.setText(getString(R.string.add_dev_result_retry));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only after a bind does back close the whole flow; before that the normal back handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAdded) {
            finishAddFlow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After a bind the flow's screens are all closed; otherwise this screen closes and the user is
     * back where the flow can be tried again.
     */
    @OnClick(R.id.btn_add_dev_result)
    void onClickResult(View view) {
        if (mAdded) {
            finishAddFlow();
        } else {
            finish();
        }
    }

    /**
     * Closes each earlier screen of the flow that ActivityManager names here, then this one, so
     * the user leaves the add flow entirely.
     */
    private void finishAddFlow() {
        ActivityManager.getInstance().finishActivity(DeviceNumberActivity.class);
        ActivityManager.getInstance().finishActivity(CaptureActivity.class);
        ActivityManager.getInstance().finishActivity(AddDeviceTypeActivity.class);
        ActivityManager.getInstance().finishActivity(SetWifiActivity.class);
        ActivityManager.getInstance().finishActivity(CreateQRCodeNewActivity.class);
        ActivityManager.getInstance().finishActivity(ConfigWifiActivity.class);
        finish();
    }

    private void addDevice() {
        try {
            // The request is built inside onTry, so the token, user id, device id, check code and
            // group id are read when HttpRequestUtil calls it, not when addDevice starts.
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    return DeviceService.getInstance().add(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), mDeviceId, mCheckCode, mGroupId);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    // Adding here lets onDestroy cancel the request even before any answer comes
                    // back.
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    Log.w(TAG, "add onNext:" + baseResponse.toString());
                    // Ret 0 is a successful bind. For example, ret 0 sets mAdded, posts
                    // DEVICE_LIST_ADD and shows success with a confirm button; any other ret
                    // leaves mAdded false, so the button only closes this screen.
                    if (baseResponse.getRet() == 0) {
                        mAdded = true;
                        // The home list loads the devices again to show the new one.
                        EventBus.getDefault().post(new PostData("DEVICE_LIST_ADD", mDeviceId));
                        showAddResult(getString(R.string.add_dev_result_success), getString(R.string.confirm));
                    } else if (baseResponse.getRet() == BaseResponse.DEVICE_ALREADY_BIND) {
                        showAddResult(getString(R.string.add_dev_result_bound), getString(R.string.i_know));
                    } else {
                        showAddResult(getString(R.string.add_dev_result_failed), getString(R.string.add_dev_result_retry));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "add onError:" + e.getMessage());
                    showAddResult(getString(R.string.tip_request_exception), getString(R.string.add_dev_result_retry));
                    // A finished request is dropped from the composite so it does not keep ended
                    // subscriptions.
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "add exception:" + e.getMessage());
            showAddResult(getString(R.string.tip_request_exception), getString(R.string.add_dev_result_retry));
        }
    }

    /**
     * Sets the result text and button label together, and shows the button that initView hid
     * during the request.
     */
    private void showAddResult(String text, String button) {
        mTxvAddDevResult.setText(text);
        mBtnAddDevResult.setText(button);
        mBtnAddDevResult.setVisibility(View.VISIBLE);
    }
}
