/*
 * Runs the login screen's account flows: requesting and checking SMS or mail verification codes,
 * logging in by phone code, by password or through WeChat, registering, and resetting a password.
 * Each public method checks its input where needed, builds a UserService request, runs it on a new
 * thread and hands the reply on the main thread to an anonymous Observer. That Observer turns the
 * server's return code into a LoginContract.View callback. A successful login writes the user and
 * token status into the shared MyApplication singleton and binds the account. Every in-flight
 * subscription sits in one CompositeDisposable and removes itself when it ends, and unsubscribe
 * cancels whatever is left.
 */
package com.renbetia.QuanoTra.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.User;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.model.UserService;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.Md5Utils;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.StringUtil;
import com.renbetia.QuanoTra.util.VersionUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps no per-request state apart from the disposables, so several requests can be in flight at
 * once, each reporting on its own to the same view.
 */
public class LoginPresenter implements LoginContract.Presenter {
    private final String TAG = "LoginPresenter";
    /**
     * Receives every result; because every chain observes on AndroidSchedulers.mainThread(), these
     * callbacks always run on the Android main thread.
     */
    private final LoginContract.View mView;
    /**
     * Shared by all requests: each observer adds itself in onSubscribe and takes itself out in
     * onError or onComplete, and unsubscribe clears whatever is still here.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Application singleton taken once at construction; it supplies string resources, the app
     * type, and the device-wide user state that login and registration write.
     */
    private MyApplication mMyApplication = MyApplication.getInstance();

    public LoginPresenter(LoginContract.View loginView) {
        // The view passes through SafeUtils.checkNotNull before it is stored and before setVersion
        // is called on it below.
        this.mView = SafeUtils.checkNotNull(loginView);
        // The version label is pushed during construction, so the view must already accept
        // setVersion while the presenter is being built. Normal mode shows "v " plus the name for
        // argument 1; test mode shows "beta " plus the name for argument 2.
        if (!mMyApplication.isTestMode()) {
            mView.setVersion("v " + VersionUtil.getAppVersionName(mMyApplication.getApplicationContext(), 1));
        } else {
            mView.setVersion("beta " + VersionUtil.getAppVersionName(mMyApplication.getApplicationContext(), 2));
        }
    }

    /**
     * Asks the server whether verifyCode is valid for account and returns nothing; the answer
     * arrives later through checkVerifyCodeResponse(message, ok) or onNetworkError.
     */
    @Override
    public void checkVerifyCode(final String account, final String verifyCode) {
        try {
            // Each call gets a fresh thread from Schedulers.newThread() for the request, and
            // observeOn moves every callback back to the main thread so the view can be touched
            // directly.
            UserService.getInstance().checkVerityCode(account, verifyCode)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        // Remembered from onSubscribe so the terminal callbacks remove exactly
                        // this request's subscription from the shared composite.
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering here is what lets unsubscribe() cancel the request if
                            // the view goes away before a reply comes back.
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            Log.e(TAG, "checkVerifyCode onNext: " + response.toString());
                            if (response == null) {
                                mView.checkVerifyCodeResponse(null, false);
                                return;
                            }
                            // A ret of 0 reports (null, true) and -1 reports the invalid-code text
                            // with false; any other ret value reaches no view callback at all.
                            switch (response.getRet()) {
                                case 0:
                                    mView.checkVerifyCodeResponse(null, true);
                                    break;
                                case -1:
                                    mView.checkVerifyCodeResponse(mMyApplication.getString(R.string.tip_invalid_verification_code), false);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.e(TAG, "checkVerifyCode onError: " + throwable.getMessage());
                            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
                            // CompositeDisposable.remove also disposes the subscription, so
                            // finished requests do not pile up in the composite.
                            mCompositeDisposable.remove(disposable);
                        }

                        @Override
                        public void onComplete() {
                            // Removing on normal completion as well keeps the composite holding
                            // only requests that are still running.
                            mCompositeDisposable.remove(disposable);
                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while the chain is built and subscribed; server and
            // transport failures come through onError instead. Both show the user the same
            // request-exception text.
            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
            e.printStackTrace();
        }
    }

    /**
     * Sends the same checkVerityCode request as checkVerifyCode, for an account entered as mail,
     * and reports through the same checkVerifyCodeResponse callback.
     */
    @Override
    public void checkVerifyCodeByMail(final String account, final String verifyCode) {
        try {
            UserService.getInstance().checkVerityCode(account, verifyCode)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            Log.e(TAG, "checkVerifyCode onNext: " + response.toString());
                            if (response == null) {
                                mView.checkVerifyCodeResponse(null, false);
                                return;
                            }
                            // Same mapping as checkVerifyCode: 0 means valid and -1 means invalid,
                            // while other codes leave the view without a callback.
                            switch (response.getRet()) {
                                case 0:
                                    mView.checkVerifyCodeResponse(null, true);
                                    break;
                                case -1:
                                    mView.checkVerifyCodeResponse(mMyApplication.getString(R.string.tip_invalid_verification_code), false);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.e(TAG, "checkVerifyCode onError: " + throwable.getMessage());
                            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
                            mCompositeDisposable.remove(disposable);
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });
        } catch (Exception e) {
            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
            e.printStackTrace();
        }
    }

    /**
     * Gives the account name to prefill. An accountType of 1 selects the stored mobile and any
     * other value selects the stored email. For example, accountType 2 with no email saved yields
     * "".
     */
    @Override
    public String getDefaultUserName(int accountType) {
        String userName;
        if (accountType == 1)
            userName = mMyApplication.getMobile();
        else
            userName = mMyApplication.getEmail();
        // The result is never null, so callers can put it straight into a text field.
        if (userName == null)
            userName = "";
        return userName;

    }

    /**
     * Requests an SMS code for phoneNo. It returns false only when the number fails
     * StringUtil.isPhoneNo, and then nothing is sent. Returning true means only that the request
     * started; the outcome arrives later through onGetVerifyCodeSuccess, onGetVerifyCodeFailed or
     * onNetworkError.
     */
    @Override
    public boolean getVerifyCode(String phoneNo) {
        if (!StringUtil.isPhoneNo(phoneNo)) {
            return false;
        }
        try {
            // The device id from DeviceUtil is sent together with the number.
            UserService.getInstance().verity(phoneNo, DeviceUtil.getPhoneDeviceId())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            if (response == null) {
                                mView.onGetVerifyCodeFailed(MyApplication.getInstance().getString(R.string.verify_failed));
                                return;
                            }
                            // A ret of 0 is success. VERIFYCODE_BUSY gets its own too-frequent
                            // text so the user learns to wait instead of seeing a generic failure.
                            // Every other code becomes verify_failed.
                            switch (response.getRet()) {
                                case 0:
                                    mView.onGetVerifyCodeSuccess();
                                    break;
                                case BaseResponse.VERIFYCODE_BUSY:
                                    mView.onGetVerifyCodeFailed(MyApplication.getInstance().getString(R.string.tip_send_coed_too_frequent));
                                    break;
                                default:
                                    mView.onGetVerifyCodeFailed(MyApplication.getInstance().getString(R.string.verify_failed));
                                    break;
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mCompositeDisposable.remove(disposable);
                            Log.e(TAG, "getVerifyCode onError! " + throwable.getMessage());
                            mView.onNetworkError(MyApplication.getInstance().getString(R.string.tip_request_exception));
                        }

                        @Override

                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });

        } catch (Exception e) {
            Log.e(TAG, "getVerifyCode failed! " + e.getMessage());
            mView.onNetworkError(MyApplication.getInstance().getString(R.string.tip_request_exception));
        }
        // Also reached after the catch block has reported a network error, so true never confirms
        // that a code was sent.
        return true;
    }

    //mail 验证码
    @Override
    public void verifyMail(String mail) {
        // Requests a verification code by mail. Unlike getVerifyCode, the address is not checked
        // here, so any string is sent. The result comes back as verifyMailResponse(flag, message,
        // flag).
        try {
            UserService.getInstance().verifyMail(mail)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            if (response == null) {
                                mView.verifyMailResponse(false, MyApplication.getInstance().getString(R.string.verify_failed), false);
                                return;
                            }
                            // A ret of 0 reports (true, success text, false) and VERIFYCODE_BUSY
                            // reports (true, mail too-frequent text, true), so the third argument
                            // alone tells busy apart from success. Anything else reports (false,
                            // verify_failed, false).
                            switch (response.getRet()) {
                                case 0:
                                    mView.verifyMailResponse(true, MyApplication.getInstance().getString(R.string.tip_send_code_success), false);
                                    break;
                                case BaseResponse.VERIFYCODE_BUSY:
                                    mView.verifyMailResponse(true, MyApplication.getInstance().getString(R.string.tip_send_coed_too_frequent_email), true);
                                    break;
                                default:
                                    mView.verifyMailResponse(false, MyApplication.getInstance().getString(R.string.verify_failed), false);
                                    break;
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A transport failure reaches the view only through onNetworkError;
                            // verifyMailResponse is not called in that case.
                            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
                            mCompositeDisposable.remove(disposable);
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });
        } catch (Exception e) {
            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
            e.printStackTrace();
        }

    }

    /**
     * Logs in with a phone number and SMS code. It returns false only for a number that fails
     * isPhoneNo, and then nothing is sent; otherwise it returns true once the request has started.
     */
    @Override
    public boolean login(final String phoneNo, String verifyCode) {
        if (!StringUtil.isPhoneNo(phoneNo)) {
            return false;
        }
        Log.i(TAG, "phoneNo:" + phoneNo
                + "/appType:" + mMyApplication.getAppType()
                + "/PhoneDeviceId:" + DeviceUtil.getPhoneDeviceId());
        try {
            // The app type and device id go with the credentials, the same two values that the
            // password, WeChat and registration requests send.
            UserService.getInstance().login(phoneNo, verifyCode, mMyApplication.getAppType(), DeviceUtil.getPhoneDeviceId())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BodyResponse<User>>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(BodyResponse<User> response) {
                            // A null response and every nonzero ret fall into the one generic
                            // login_failed message; only a ret of 0 logs the user in.
                            if (response == null || response.getRet() != 0) {
                                mView.onLoginFailed(mMyApplication.getString(R.string.login_failed));
                            } else {
                                Log.e(TAG, response.toString());
                                // Order matters: the user is stored, the token status is set to
                                // NORMAL, the account is bound, and only then is the view told.
                                // getUserId_2 is read after setUser has stored the new user, and
                                // the view reacts to state that is already updated.
                                mMyApplication.setUser(response.getBody());
                                mMyApplication.setCurrentTokenStatus(MyApplication.TokenStatus.NORMAL);
                                mMyApplication.bindAccount(mMyApplication.getUserId_2());
                                mView.onLoginSuccess(response.getRet());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mCompositeDisposable.remove(disposable);
                            Log.e(TAG, "login onError!" + throwable.getMessage());
                            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "login failed!" + e.getMessage());
            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
        }
        return true;
    }

    /**
     * Logs in with a password for a mobile account (accountType 1) or a mail account (any other
     * value). The account is not validated first, and the method always returns true.
     */
    @Override
    public boolean loginPass(final int accountType, String account, String password) {

        try {
            // The password is never sent as typed. It is joined to a fixed suffix, MD5-encoded by
            // Md5Utils and upper-cased. registerUser and setPasswd build it the same way, so all
            // three must stay in step for a stored password to match one that is entered.
            String hashedPassword = Md5Utils.encode(password + "YOUR_PASSWORD_SALT");
            hashedPassword = hashedPassword.toUpperCase();
            Log.e(TAG, "loginPass!" + account + "!" + mMyApplication.getAppType() + "!" + System.currentTimeMillis() + "!" + DeviceUtil.getPhoneDeviceId());
            // accountType == 1: the account is a mobile number, otherwise an e-mail address
            String mobile = "";
            String mail = "";
            // Exactly one of mobile and mail carries the account; the other stays the empty
            // string, never null.
            if (accountType == 1) {
                mobile = account;
            } else {
                mail = account;
            }

            // accountType is sent as well, beside the two account fields, one of which is always
            // empty.
            UserService.getInstance().loginPassNew(mobile, mail, hashedPassword, DeviceUtil.getPhoneDeviceId(), accountType, mMyApplication.getAppType())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BodyResponse<User>>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(BodyResponse<User> response) {
                            // Nonzero codes split three ways. LOGIN_VIA_SMS goes to onLoginSuccess
                            // with that code even though no user is stored, so the view must check
                            // the code it receives. NO_USER_OR_PASSFAILED gets the
                            // wrong-user-or-password text. Anything else, including a null
                            // response, gets login_failed.
                            if (response == null || response.getRet() != 0) {
                                if (response != null && response.getRet() == BaseResponse.LOGIN_VIA_SMS)
                                    mView.onLoginSuccess(response.getRet());
                                else if (response != null && response.getRet() == BaseResponse.NO_USER_OR_PASSFAILED)
                                    mView.onLoginFailed(mMyApplication.getString(R.string.tip_user_psw_error));
                                else
                                    mView.onLoginFailed(mMyApplication.getString(R.string.login_failed));
                            } else {
                                Log.e(TAG, response.toString());
                                // This is the same success sequence as login(): store the user,
                                // set the token to NORMAL, bind the account, and notify the view
                                // last.
                                mMyApplication.setUser(response.getBody());
                                mMyApplication.setCurrentTokenStatus(MyApplication.TokenStatus.NORMAL);
                                mMyApplication.bindAccount(mMyApplication.getUserId_2());
                                mView.onLoginSuccess(response.getRet());
                            }
                        }


                        @Override
                        public void onError(Throwable throwable) {
                            mCompositeDisposable.remove(disposable);
                            Log.e(TAG, "login onError!" + throwable.getMessage());
                            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "login failed!" + e.getMessage());
            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
        }
        return true;
    }

    /**
     * Registers a mobile or mail account with a verification code. The password is hashed exactly
     * as in loginPass, so the new account can log in there.
     */
    @Override
    public void registerUser(int accountType, final String account, String verifyCode, String passWord) {
        try {
            // These are final so the anonymous observer can store the account after the server
            // answers.
            final String mail;
            final String mobile;
            String hashedPassword = Md5Utils.encode(passWord + "YOUR_PASSWORD_SALT");
            hashedPassword = hashedPassword.toUpperCase();

            if (accountType == 1) {
                mobile = account;
                mail = "";
            } else {
                mobile = "";
                mail = account;
            }

            UserService.getInstance().registerNew(mobile, mail, hashedPassword, accountType, verifyCode, DeviceUtil.getPhoneDeviceId(), mMyApplication.getAppType())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            if (response == null) {
                                mView.onGetVerifyCodeFailed(MyApplication.getInstance().getString(R.string.tip_registration_failed));
                                return;
                            }
                            // Codes 0 and USER_ALREAY_EXIST both store the account and call
                            // registerUserSuccess with the ret, so the view can tell a new
                            // registration from an existing account. INVALID_VERIFICATION_CODE and
                            // EMAIL_ACCOUNT_NOT_ACTIVATED get their own messages, and all other
                            // codes get the generic registration-failed text.
                            switch (response.getRet()) {
                                case 0:
                                    Log.w(TAG, response.toString());
                                    // These stored values are what getDefaultUserName later
                                    // prefills; the side that was not used is saved as "".
                                    mMyApplication.setMobile(mobile);
                                    mMyApplication.setEmail(mail);
                                    mView.registerUserSuccess(response.getRet());
                                    break;
                                case BaseResponse.USER_ALREAY_EXIST:
                                    mMyApplication.setMobile(mobile);
                                    mMyApplication.setEmail(mail);
                                    mView.registerUserSuccess(response.getRet());
                                    break;
                                case BaseResponse.INVALID_VERIFICATION_CODE:
                                    mView.registerUserFailed(MyApplication.getInstance().getString(R.string.tip_invalid_verification_code));
                                    break;
                                case BaseResponse.EMAIL_ACCOUNT_NOT_ACTIVATED:
                                    mView.registerUserFailed(MyApplication.getInstance().getString(R.string.tip_account_not_activated));
                                    break;
                                default:
                                    mView.registerUserFailed(MyApplication.getInstance().getString(R.string.tip_registration_failed));
                                    break;
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mCompositeDisposable.remove(disposable);
                            Log.e(TAG, "registerUser onError!" + throwable.getMessage());
                            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "registerUser failed!" + e.getMessage());
            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
        }

    }

    /**
     * Logs in through WeChat. A null phoneNo skips the format check. A non-null phoneNo must pass
     * isPhoneNo, or the method returns false and sends nothing.
     */
    @Override
    public boolean wechatLogin(String wechatCode, String phoneNo, String wechatId, String verifyCode) {
        if (phoneNo != null) {
            if (!StringUtil.isPhoneNo(phoneNo)) {
                return false;
            }
        }
        try {
            UserService.getInstance()
                    .wechatLogin(wechatCode, phoneNo, wechatId, verifyCode, mMyApplication.getAppType(), DeviceUtil.getPhoneDeviceId())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BodyResponse<User>>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(BodyResponse<User> response) {
                            Log.e(TAG, response.toString());
                            // The body is checked before ret: a missing body fails with the
                            // server's own info text, whatever the code says. With a body present
                            // and a ret of 0, the outcome depends on whether the user has a
                            // mobile.
                            if (response.getBody() == null) {
                                mView.onLoginFailed(response.getInfo());
                            } else if (response.getRet() == 0) {
                                String mobile = response.getBody().getMobile();
                                // An empty mobile means the WeChat identity has no phone account
                                // yet, so the view gets the WeChat id through needLinkAccount and
                                // no user is stored. For example, a body with mobile "" and a
                                // wechatId leads to needLinkAccount, not onLoginSuccess.
                                if (TextUtils.isEmpty(mobile)) {
                                    String openID = response.getBody().getWechatId();
                                    mView.needLinkAccount(openID);
                                } else {
                                    // The mobile is saved first, then the same steps as in login()
                                    // follow, ending with the view callback.
                                    mMyApplication.setMobile(mobile);
                                    mMyApplication.setUser(response.getBody());
                                    mMyApplication.setCurrentTokenStatus(MyApplication.TokenStatus.NORMAL);
                                    mMyApplication.bindAccount(mMyApplication.getUserId_2());
                                    mView.onLoginSuccess(response.getRet());
                                }
                            } else {
                                // A body with a nonzero ret gets the generic login_failed text,
                                // not the server's info text.
                                mView.onLoginFailed(mMyApplication.getString(R.string.login_failed));
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mCompositeDisposable.remove(disposable);
                            Log.e(TAG, "login onError!" + throwable.getMessage());
                            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "wechat login failed!" + e.getMessage());
            mView.onNetworkError(mMyApplication.getString(R.string.tip_request_exception));
        }
        return true;
    }

    /**
     * Resets the password for a mobile or mail account using a verification code. The new password
     * is hashed the same way as in loginPass so that later logins match.
     */
    @Override
    public void setPasswd(String account, String verifyCode, final String passWord, int accountType) {
        try {
            final String mail;
            final String mobile;
            String hashedPassword = Md5Utils.encode(passWord + "YOUR_PASSWORD_SALT");
            hashedPassword = hashedPassword.toUpperCase();
            if (accountType == 1) {
                mobile = account;
                mail = "";
            } else {
                mobile = "";
                mail = account;
            }
            UserService.getInstance().setPasswdNew(mobile, mail, hashedPassword, accountType, verifyCode)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            if (response == null) {
                                mView.setPassWordFailed(MyApplication.getInstance().getString(R.string.modify_failed));
                                return;
                            }
                            // A ret of 0 stores the account and reports success, and
                            // INVALID_VERIFICATION_CODE gets its own message. Every other code,
                            // like a null response, gets modify_failed.
                            switch (response.getRet()) {
                                case 0:
                                    Log.w(TAG, response.toString());
                                    mMyApplication.setMobile(mobile);
                                    mMyApplication.setEmail(mail);
                                    mView.setPassWordSuccess();
                                    break;
                                case BaseResponse.INVALID_VERIFICATION_CODE:
                                    mView.setPassWordFailed(MyApplication.getInstance().getString(R.string.tip_invalid_verification_code));
                                    break;
                                default:
                                    mView.setPassWordFailed(MyApplication.getInstance().getString(R.string.modify_failed));
                                    break;
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mCompositeDisposable.remove(disposable);
                            Log.e(TAG, "setPassWord onError!" + throwable.getMessage());
                            mView.onNetworkError(MyApplication.getInstance().getString(R.string.tip_request_exception));
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "setPassWord failed!" + e.getMessage());
            mView.onNetworkError(MyApplication.getInstance().getString(R.string.tip_request_exception));
        }

    }

    /**
     * Nothing happens on attach; a request starts only when the view calls one of the action
     * methods.
     */
    @Override
    public void subscribe() {

    }

    /**
     * clear disposes every request still in the composite, so no further callbacks reach the view.
     * Unlike dispose, clear leaves the composite usable, so the presenter can still send new
     * requests afterwards.
     */
    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }
}
