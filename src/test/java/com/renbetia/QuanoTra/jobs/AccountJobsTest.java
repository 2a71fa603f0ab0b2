package com.renbetia.QuanoTra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.renbetia.QuanoTra.AppHost;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.view.activity.LinkAccountActivity;
import com.renbetia.QuanoTra.view.activity.LoginActivity;
import com.renbetia.QuanoTra.view.activity.LoginPassActivity;
import com.renbetia.QuanoTra.view.activity.MainActivity;
import com.renbetia.QuanoTra.view.activity.PayActivity;
import com.renbetia.QuanoTra.view.activity.RegisterActivity;
import com.renbetia.QuanoTra.view.activity.VerifyCodeActivity;
import com.renbetia.QuanoTra.wxapi.WXEntryActivity;
import com.renbetia.QuanoTra.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering from password login, the answers the WeChat app gives to a login and a payment, and
 * the cloud asking for an SMS-code login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String MAIL = "new@mail.example";
    private static final String PASSWORD = "secret01";

    @Rule
    public final AppHost host = new AppHost();

    private final MyApplication mApp = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * A new e-mail account: its password, then the code mailed to it; a wrong code is refused.
     * Registered, the user is back at password login with the account filled in, and logs in.
     */
    @Test
    public void registerFromPasswordLogin() throws Exception {
        Activity login = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        // Registering starts from the password login screen, as a user reaches it.
        click(login, R.id.txt_register);
        Activity register = host.next(login);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.edt_account, MAIL);
        type(register, R.id.edt_password, PASSWORD);
        click(register, R.id.btn_next);
        Activity verify = host.next(register);
        assertTrue(verify instanceof VerifyCodeActivity);
        waitForToast(R.string.tip_send_code_success);
        String code = host.cloud.lastCode(MAIL);

        // A code sure to differ from the real one, so the refusal always follows.
        type(verify, R.id.edt_verify_code, "000000".equals(code) ? "111111" : "000000");
        click(verify, R.id.btn_next);
        waitForToast(R.string.tip_invalid_verification_code);
        type(verify, R.id.edt_verify_code, code);
        click(verify, R.id.btn_next);

        // A successful register goes back to password login, not on to the main screen.
        Activity back = host.next(verify);
        assertTrue(back instanceof LoginPassActivity);
        assertEquals(MAIL, ((EditText) back.findViewById(R.id.edt_account)).getText().toString());
        type(back, R.id.edt_password, PASSWORD);
        click(back, R.id.btn_login);
        // peek leaves the intent in place for the assert below, and MainActivity is never built.
        host.until(() -> shadowOf(back).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(back).peekNextStartedActivity().getComponent().getClassName());
    }

    /**
     * "Log in with WeChat" wants the WeChat app, absent here; its answer to the entry activity: a
     * refusal sends nothing, a code of a WeChat user with no account leads to linking one.
     */
    @Test
    public void weChatLoginAnswer() throws Exception {
        Activity login = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        click(login, R.id.txt_wechat_login);
        // No WeChat app is installed here, so the button only shows this toast.
        waitForToast(R.string.install_wechat);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // A refusal finishes the entry activity and makes no wechatlogin call.
        assertTrue(fromWeChat(WXEntryActivity.class, resp).isFinishing());
        assertNull(host.cloud.lastRequest("user/wechatlogin"));

        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        Activity link = host.next(fromWeChat(WXEntryActivity.class, resp));
        assertTrue(link instanceof LinkAccountActivity);
        assertEquals("wx-code-1", link.getIntent().getStringExtra(LinkAccountActivity.WECHAT_ID));
        // The code is sent on unchanged as wechat_code.
        assertEquals("wx-code-1", host.cloud.lastRequest("user/wechatlogin").get("wechat_code"));
    }

    /** WeChat Pay's answer: a cancelled payment failed; a paid one closes the pay screen. */
    @Test
    public void weChatPayAnswer() throws Exception {
        // The pay screen must be running for a paid answer to close it.
        Activity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        fromWeChat(WXPayEntryActivity.class, resp);
        waitForToast(R.string.pay_failed);
        // A cancelled payment leaves the pay screen open and posts no sticky event.
        assertFalse(pay.isFinishing());
        assertNull(EventBus.getDefault().getStickyEvent(PostData.class));

        resp.errCode = BaseResp.ErrCode.ERR_OK;
        fromWeChat(WXPayEntryActivity.class, resp);
        waitForToast(R.string.pay_success);
        assertTrue(pay.isFinishing());
        // The success is announced as a sticky event that later subscribers still receive.
        assertEquals("com.quanotra.paySuccess", EventBus.getDefault().getStickyEvent(PostData.class).getName());
    }

    /** The cloud wants the account logged in by SMS code: the code login comes up with it. */
    @Test
    public void smsLoginTakesTheTypedAccount() throws Exception {
        host.cloud.requireSmsLogin("13800000001");
        Activity login = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        type(login, R.id.edt_account, "13800000001");
        type(login, R.id.edt_password, PASSWORD);
        click(login, R.id.btn_login);
        Activity sms = host.next(login);
        assertTrue(sms instanceof LoginActivity);
        assertEquals("13800000001", ((EditText) sms.findViewById(R.id.edittext_phone)).getText().toString());
    }

    /**
     * Delivers the answer as the WeChat app does: the SDK's own message channel opens the entry
     * activity with the answer's Bundle and the marks IWXAPI.handleIntent checks.
     */
    private Activity fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = mApp.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = bundle;
        // send starts the entry activity through the application; false would mean no intent was
        // started.
        assertTrue(MMessageActV2.send(mApp, args));
        // The started intent is taken off the application's shadow and built into the activity.
        return Robolectric.buildActivity(entry, shadowOf(mApp).getNextStartedActivity()).setup().get();
    }

    private void click(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        // ButterKnife takes the next click only after the main looper ran.
        host.until(() -> true);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void waitForToast(int resId) throws InterruptedException {
        String text = mApp.getString(resId);
        // Only the newest toast is compared, so a later toast hides an earlier match.
        host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
