/*
 * Lets the user pick Alipay or WeChat Pay for a plan on a device, asks the presenter to create an
 * order, and then pays that order with the chosen SDK. The device and plan ids arrive as intent
 * extras. The confirm button sends them, with the selected pay code, to the presenter while a
 * progress dialog is shown. The presenter answers through onBuySuccess or onBuyFailed, and both
 * dismiss that dialog. A successful order is routed by its runtime type to payByAlipay or
 * payByWeChat, and an Alipay success broadcasts a sticky event and closes this screen together
 * with two earlier ones.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.CloudStorageOrderInfo;
import com.renbetia.QuanoTra.bean.OrderInfo;
import com.renbetia.QuanoTra.bean.PayByWechatOrderInfo;
import com.renbetia.QuanoTra.bean.PayWayItem;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.component.DaggerPayComponent;
import com.renbetia.QuanoTra.contract.PayContract;
import com.renbetia.QuanoTra.module.PayPresenterModule;
import com.renbetia.QuanoTra.util.ShareUtil;
import com.renbetia.QuanoTra.view.adapter.PayWayAdapter;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity implements PayContract.View {

    /**
     * Extra keys a caller uses to pass the device and plan ids; initData reads them back.
     */
    public static final String DEVICE_ID = "deviceId";
    public static final String PLAN_ID = "planId";

    private static final String TAG = "PayActivity";


    /**
     * Codes attached to each list item and sent to the presenter; onClickConfirmPay switches on
     * them, so they must stay distinct.
     */
    private static final int PAY_CODE_ALIPAY = 1;
    private static final int PAY_CODE_WECHAT_PAY = 2;

    @BindView(R.id.lv)
    ListView mListView;
    @BindView(R.id.title_pay)
    RenbeTiaTitle mTitlePay;

    private PayContract.Presenter mPresenter;

    private PayWayAdapter mPayWayAdapter;

    private String mDeviceId;   //设备ID
    private String mPlanId;     //套餐ID


    private String mPreviousPartnerId = "";

    /**
     * When there is no extras bundle, both ids stay null; a bundle that lacks a key yields an
     * empty string instead.
     */
    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mDeviceId = bundle.getString(DEVICE_ID, "");
            mPlanId = bundle.getString(PLAN_ID, "");
        }
    }

    /**
     * The module is built with this activity as the PayContract.View, which is how onBuySuccess
     * and onBuyFailed get called back.
     */
    private void initPresenter() {
        mPresenter = DaggerPayComponent.builder()
                .payPresenterModule(new PayPresenterModule(this))
                .build()
                .presenter();
    }

    private void initView() {
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        mTitlePay.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // List order fixes the positions: index 0 is Alipay and index 1 is WeChat Pay, so
        // select(0) below makes Alipay the default choice.
        List<PayWayItem> payWayItems = new LinkedList<>();
        payWayItems.add(new PayWayItem(R.drawable.alipay, getString(R.string.alipay), false, PAY_CODE_ALIPAY));
        payWayItems.add(new PayWayItem(R.drawable.wechat_pay, getString(R.string.wechat_pay), false, PAY_CODE_WECHAT_PAY));

        mPayWayAdapter = new PayWayAdapter(payWayItems);
        mListView.setAdapter(mPayWayAdapter);
        mPayWayAdapter.select(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mPayWayAdapter != null) {
                    mPayWayAdapter.select(i);
                }
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on the io scheduler; the result
     * map is observed on the main thread, where toasts and finish() are allowed.
     */
    private void payByAlipay(final String order) {
        try {
            Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
                @Override
                public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PayActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(order, true);
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Map<String, String>>() {

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(Map<String, String> aliPayResponse) {
                    // Only a resultStatus of "9000" counts as success; any other status, including
                    // a missing key (null), is reported as failure and the whole map is logged.
                    if (TextUtils.equals(aliPayResponse.get("resultStatus"), "9000")) {
                        Toast.makeText(PayActivity.this, getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
                        // Posted sticky so that a subscriber registering after this screen closes
                        // still receives the success notice.
                        EventBus.getDefault().postSticky(new PostData("com.quanotra.paySuccess", null));
                        // Closes the earlier screens of the purchase flow so the user does not
                        // land back on them after paying.
                        ActivityManager.getInstance().finishActivity(CloudStorageActivity.class);
                        ActivityManager.getInstance().finishActivity(DeviceSettingsActivity.class);
                        PayActivity.this.finish();
                    }
                    else {
                        Toast.makeText(PayActivity.this, getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Pay faield! result=" + aliPayResponse.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Reached when the emitter body throws, for example inside PayTask; the user
                    // sees the generic request-exception toast.
                    Toast.makeText(PayActivity.this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while the chain is built or subscribed;
            // errors inside the subscribe body go to onError instead.
            Toast.makeText(PayActivity.this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void payByWeChat(OrderInfo orderInfo) {
        //微信支付
        String partnerId = orderInfo.getPrepay_id();
        if (mPreviousPartnerId == partnerId) {
            Toast.makeText(PayActivity.this, getString(R.string.cannot_submitted_multiple), Toast.LENGTH_SHORT).show();
            return;
        }
        final IWXAPI iwxapi = ShareUtil.getIWXAPI(this);
        PayReq payReq = new PayReq();
        // The request is filled from the server order: appId, the merchant id as partnerId, the
        // prepay id, nonce, timestamp and signature. packageValue is the fixed "Sign=WXPay" string
        // the WeChat SDK expects for app payments.
        payReq.appId = orderInfo.getAppid();
        payReq.partnerId = orderInfo.getMch_id();
        payReq.prepayId = partnerId;
        payReq.nonceStr = orderInfo.getNonce_str();
        payReq.packageValue = "Sign=WXPay";
        payReq.timeStamp = orderInfo.getTimestamp();
        payReq.sign = orderInfo.getSign();
        Log.w(TAG, "cloud plan buy by wechat PayReqt " +
                payReq.appId + " " + payReq.partnerId + " "
                + payReq.prepayId + " " + payReq.nonceStr + " " + payReq.packageValue + " "
                + payReq.timeStamp + " " + payReq.sign);
        // Hands the request to the WeChat app; the payment outcome is not handled in this class.
        iwxapi.sendReq(payReq);
    }

    /**
     * 云套购买失败
     */
    @Override
    public void onBuyFailed(String msg) {
        // Dismissed first so the dialog shown in onClickConfirmPay never stays up after a failure;
        // msg is shown exactly as the presenter gives it.
        onDismissDialog();
        Toast.makeText(PayActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 接受订单信息成功
     */
    @Override
    public void onBuySuccess(Object object) {
        onDismissDialog();
        // The dialog is already gone, so a null result or an empty Alipay order string ends
        // silently, with no toast.
        if (object == null) {
            return;
        }
        // The response type selects the channel: CloudStorageOrderInfo carries an Alipay order
        // string, and PayByWechatOrderInfo wraps an OrderInfo for WeChat; any other type is
        // ignored.
        if (object instanceof CloudStorageOrderInfo) {
            CloudStorageOrderInfo orderInfo = (CloudStorageOrderInfo) object;
            final String order = orderInfo.getOrderInfo();
            if (order == null || order.isEmpty()) {
                return;
            }
            payByAlipay(order);
        } else if (object instanceof PayByWechatOrderInfo) {
            PayByWechatOrderInfo payByWechatOrderInfo = (PayByWechatOrderInfo) object;
            if (payByWechatOrderInfo == null) {
                Log.w(TAG, "cloud plan buy by wechat onNext: payByWechatOrderInfo == null");
                return;
            }
            OrderInfo orderInfo = payByWechatOrderInfo.getOrderInfo();
            if (orderInfo == null) {
                Log.w(TAG, "cloud plan buy by wechat onNext: orderInfo == null");
                return;
            }
            payByWeChat(orderInfo);
        }
    }

    @OnClick(R.id.btn_confirm_pay)
    void onClickConfirmPay(View view) {
        // Code of the item currently selected in the list; if the user never tapped an item, this
        // is the Alipay default set in initView.
        int code = mPayWayAdapter.getCurCode();
        Log.w(TAG, "cloud plan buy by wechat mDeviceId " + mDeviceId + " mPlanId " + mPlanId
                + " payCode " + mPayWayAdapter.getCurCode());
        // Guards against a missing presenter, which onCreate creates last.
        if (mPresenter == null) {
            return;
        }

        switch (code) {
            case PAY_CODE_ALIPAY: {
                // The dialog stays up until onBuySuccess or onBuyFailed dismisses it.
                onShowDialog(getString(R.string.creating_order));
                mPresenter.buyByAlipay(mDeviceId, mPlanId, code);
                break;
            }
            case PAY_CODE_WECHAT_PAY: {
                // WeChat must be installed before an order is requested, so no server order is
                // created that could not be paid; in that case no dialog is shown either.
                final IWXAPI iwxapi = ShareUtil.getIWXAPI(this);

                boolean isWxInstalled = iwxapi.isWXAppInstalled();
                if (!isWxInstalled) {
                    Toast.makeText(this, getString(R.string.install_wechat), Toast.LENGTH_SHORT).show();
                    return;
                }
                onShowDialog(getString(R.string.creating_order));
                mPresenter.buyByWeChat(mDeviceId, mPlanId, code);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the ids are read before any click can send them, and the view is bound
        // before the presenter exists.
        initData();
        initView();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }
}
