/*
 * Hands the launching intent to the WeChat SDK, which reports back through onResp. A response that
 * isn't a successful payment shows a failure toast. A successful one shows a success toast, posts
 * a sticky paySuccess event and closes the cloud storage, device settings and pay screens.
 */
package com.renbetia.QuanoTra.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.util.ShareUtil;
import com.renbetia.QuanoTra.view.activity.CloudStorageActivity;
import com.renbetia.QuanoTra.view.activity.DeviceSettingsActivity;
import com.renbetia.QuanoTra.view.activity.PayActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调: the WeChat app opens this screen with the result of the payment PayActivity handed
 * to it. Paid, it ends as Alipay's paid answer does in PayActivity.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK reads only what came from WeChat.
        ShareUtil.getIWXAPI(this).handleIntent(getIntent(), this);
        // No layout is set, so the activity closes right after passing the intent on.
        finish();
    }

    @Override
    public void onReq(BaseReq req) { }

    @Override
    public void onResp(BaseResp resp) {
        // A response of another type, or a PayResp with any error code (a cancel included), counts
        // as a failure.
        if (!(resp instanceof PayResp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
        // Sticky, so a subscriber that registers after this post still gets the paySuccess event.
        EventBus.getDefault().postSticky(new PostData("com.quanotra.paySuccess", null));
        // The three screens of the payment flow are closed by class through the app's
        // ActivityManager.
        ActivityManager.getInstance().finishActivity(CloudStorageActivity.class);
        ActivityManager.getInstance().finishActivity(DeviceSettingsActivity.class);
        ActivityManager.getInstance().finishActivity(PayActivity.class);
    }
}
