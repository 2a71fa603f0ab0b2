package com.renbetia.QuanoTra.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.component.DaggerLoginComponent;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.module.LoginPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.ShareUtil;
import com.renbetia.QuanoTra.view.activity.BaseActivity;
import com.renbetia.QuanoTra.view.activity.LinkAccountActivity;
import com.renbetia.QuanoTra.view.activity.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录回调: the WeChat app opens this screen with its answer to the login request of the
 * password login screen. The auth code logs in at the cloud, which goes on as LoginActivity does.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, LoginContract.View {

    private LoginContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before handleIntent, since onResp calls mPresenter.
        mPresenter = DaggerLoginComponent.builder()
                .loginPresenterModule(new LoginPresenterModule(this))
                .build()
                .presenter();
        // The SDK reads only what came from WeChat; anything else closes the screen.
        if (!ShareUtil.getIWXAPI(this).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled here; the screen just closes.
        finish();
    }

    /**
     * Only a granted login carries a code; a refused or cancelled one closes the screen.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type also end here, without a login.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        // The dialog stays until a presenter callback dismisses it, and the screen stays open
        // meanwhile.
        onShowDialog(getString(R.string.tip_wait));
        // Only the WeChat code goes to the cloud; the other three arguments stay null.
        mPresenter.wechatLogin(((SendAuth.Resp) resp).code, null, null, null);
    }

    @Override
    public void onLoginSuccess(int retCode) {
        onDismissDialog();
        ActivityUtil.gotoActivity(this, MainActivity.class);
        // The main screen is started before the others close, so the task always has an activity.
        ActivityManager.getInstance().finishAll();
    }

    @Override
    public void onLoginFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // The toast outlives the screen, so the message stays visible after finish().
        finish();
    }

    @Override
    public void onNetworkError(String message) {
        // A network error is shown and closes the screen just as a failed login does.
        onLoginFailed(message);
    }

    /**
     * The WeChat account has no mobile number yet: the link screen offers to add one.
     */
    @Override
    public void needLinkAccount(String wechatId) {
        onDismissDialog();
        Intent intent = new Intent(this, LinkAccountActivity.class);
        intent.putExtra(LinkAccountActivity.WECHAT_ID, wechatId);
        startActivity(intent);
        // Finishing after startActivity keeps Back from returning to this screen.
        finish();
    }

    /**
     * The rest of LoginContract.View has no use in this WeChat flow and does nothing.
     */
    @Override
    public void setVersion(String version) { }

    @Override
    public void onGetVerifyCodeSuccess() { }

    @Override
    public void onGetVerifyCodeFailed(String message) { }

    @Override
    public void registerUserSuccess(int retCode) { }

    @Override
    public void registerUserFailed(String message) { }

    @Override
    public void checkVerifyCodeResponse(String message, boolean ok) { }

    @Override
    public void setPassWordSuccess() { }

    @Override
    public void setPassWordFailed(String message) { }

    @Override
    public void verifyMailResponse(boolean ok, String msg, boolean canSet) { }
}
