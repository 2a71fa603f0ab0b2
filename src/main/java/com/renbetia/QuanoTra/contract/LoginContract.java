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
        boolean login(String phone, String password);
        boolean loginPass(int type, String loginCode, String unionId);
        /**
         * 微信登录返回
         *
         * @param openId 唯一的id：微信返回的
         * @param type 0-3 微信登录类型 对应 GlobalValue
         * @param pass 密码 微信登录类型对应的
         * @param loginCode:service需要绑定的账号（邮箱、手机、或原微信用户）
         */
        boolean wechatLogin(String openId , String type, String pass, String loginCode);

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
         * @param type 0:手机号注册 1:邮箱注册
         * @param loginCode 注册账号（手机号或邮箱）
         * @param pass 密码
         * @param message 验证码
         */
        void registerUser(int type,String loginCode, String pass, String message);

        /**
         * 重制密码
         *
         * @param type 0:手机号注册 1:邮箱注册
         * @param loginCode 注册账号（手机号或邮箱）
         * @param pass 密码
         * @param message 验证码
         */
        void setPasswd(String loginCode, String pass, String message, int type);
        /**
         * 获取默认的登录账号
         */
        String getDefaultUserName(int type);

        void verifyMail(String email);
    }
}
