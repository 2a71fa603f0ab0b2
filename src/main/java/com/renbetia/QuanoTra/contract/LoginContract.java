package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

/**
 * Presenter and view pair for login, registration, verification codes, password reset and binding
 * a mail account.
 */
public interface LoginContract {
    interface View extends BaseView<Presenter> {
        //获取验证码返回
        void onGetVerifyCodeSuccess();
        void onGetVerifyCodeFailed(String message);
        //登录返回
        void onLoginSuccess(int type);
        void onLoginFailed(String message);
        void onNetworkError(String message);
        void setVersion(String version);
        //注册成功返回
        void registerUserSuccess(int type);
        // 注册失败返回
        void registerUserFailed(String message);
        // 校验验证码结果返回
        void checkVerifyCodeResponse(String message, boolean ok);

        // 设置sevice密码成功
        void setPassWordSuccess();
        // 设置sevice密码失败
        void setPassWordFailed(String message);
        // 需要绑定已有邮箱账号
        void needLinkAccount(String email);
        // 验证邮箱
        void verifyMailResponse(boolean ok, String msg, boolean canSet);


    }

    interface Presenter extends BasePresenter {
        //登录
        boolean login(String phoneNo, String verifyCode);
        boolean loginPass(int accountType, String account, String password);
        /**
         * 微信登录返回
         *
         * @param wechatCode 微信授权码
         * @param phoneNo 手机号
         * @param wechatId 微信登录后的唯一标识
         * @param verifyCode 短信验证码
         */
        boolean wechatLogin(String wechatCode, String phoneNo, String wechatId, String verifyCode);

        /**
         * 验证手机号发送短信验证码
         *
         * @param phone 手机号
         */
        boolean getVerifyCode(String phone);

        // 校验短信验证码
        void checkVerifyCode(String phone, String code);
        // 校验邮箱验证码
        void checkVerifyCodeByMail(String mail, String code);


        /**
         * 注册账号
         *
         * @param accountType 1:手机号注册 2:邮箱注册
         * @param account 注册账号（手机号或邮箱）
         * @param verifyCode 验证码
         * @param passWord 密码
         */
        void registerUser(int accountType,String account, String verifyCode, String passWord);

        /**
         * 重制密码
         *
         * @param account 注册账号（手机号或邮箱）
         * @param verifyCode 验证码
         * @param passWord 密码
         * @param accountType 1:手机号注册 2:邮箱注册
         */
        void setPasswd(String account, String verifyCode, String passWord, int accountType);
        /**
         * 获取默认的登录账号
         */
        String getDefaultUserName(int accountType);

        void verifyMail(String email);
    }
}
