/*
 * Wraps UserApi as one shared instance for account work: verification codes, registration, login
 * by code, by password or by a third-party code, password reset, logout, token refresh, profile,
 * feedback, language, adverts and app URLs. Registration, verification, login, password, URL and
 * mail-check calls take no session token, so they can run before a user is signed in. token
 * exchanges a refresh token for a Token body. The remaining calls need the session token and user
 * id. Every method forwards its arguments unchanged to UserApi.
 */
package com.renbetia.QuanoTra.model;

import com.renbetia.QuanoTra.api.ApiManager;
import com.renbetia.QuanoTra.api.UserApi;
import com.renbetia.QuanoTra.bean.Advert;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.PubData;
import com.renbetia.QuanoTra.bean.SharedUserInfoList;
import com.renbetia.QuanoTra.bean.Token;
import com.renbetia.QuanoTra.bean.Urls;
import com.renbetia.QuanoTra.bean.User;

import io.reactivex.Observable;

public class UserService {
    private static UserService mInstance;
    private final UserApi mApi;

    private UserService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, UserApi.class);
    }

    public static UserService getInstance() {
        synchronized (UserService.class) {
            if (mInstance == null) {
                mInstance = new UserService();
            }
        }

        return mInstance;
    }

    /**
     * The mobile variant; checkVerityCodeByMail below does the same with a mail address.
     */
    public Observable<BaseResponse> checkVerityCode(String mobile, String verifyCode) {
        return mApi.checkVerityCode(mobile, verifyCode);
    }

    public Observable<BaseResponse> checkVerityCodeByMail(String mail, String verifyCode) {
        return mApi.checkVerityCodeByMail(mail, verifyCode);
    }

    /**
     * Two separate int flags, accountType and appType, sit among string arguments; keep the order
     * exactly in line with UserApi.registerNew.
     */
    public Observable<BaseResponse> registerNew(String mobile, String mail, String password, int accountType, String verifyCode, String termId, int appType) {
        return mApi.registerNew(mobile, mail, password, accountType, verifyCode, termId, appType);
    }

    public Observable<BaseResponse> verity(String mobile, String termId) {
        return mApi.verity(mobile, termId);
    }

    /**
     * Logs in with a verification code rather than a password; the argument order is mobile,
     * verifyCode, appType, termId.
     */
    public Observable<BodyResponse<User>> login(String mobile, String verifyCode, int appType, String termId) {
        return mApi.login(mobile, verifyCode, appType, termId);
    }

    /**
     * The order termId, accountType, appType differs from registerNew, and all three are easy to
     * swap, so keep callers aligned with UserApi.loginPassNew.
     */
    public Observable<BodyResponse<User>> loginPassNew(String mobile, String mail, String password, String termId, int accountType, int appType) {
        return mApi.loginPassNew(mobile, mail, password, termId, accountType, appType);
    }

    /**
     * appType is a String here, while login, loginPassNew and registerNew take it as an int, so
     * callers must convert it.
     */
    public Observable<BaseResponse> logout(String token, String userId, String appType) {
        return mApi.logout(token, userId, appType);
    }

    /**
     * Both a mobile number and a mail address are forwarded; which one the server uses is not
     * decided here.
     */
    public Observable<BaseResponse> setPasswdNew(String mobile, String mail, String password, int accountType, String verifyCode) {
        return mApi.setPasswdNew(mobile, mail, password, accountType, verifyCode);
    }

    /**
     * Needs no token; resolution, appType and languageType alone select the result.
     */
    public Observable<BodyResponse<Urls>> getUrls(String resolution, int appType, int languageType) {
        return mApi.getUrls(resolution, appType, languageType);
    }

    public Observable<BodyResponse<PubData<Advert>>> getAdvert(String token, String userId, String dataKey) {
        return mApi.getAdvert(token, userId, dataKey);
    }

    public Observable<BaseResponse> feedback(String token, String userId, String feedback) {
        return mApi.feedback(token, userId, feedback);
    }

    public Observable<BaseResponse> setAppLanguage(String token, String userId, int languageType) {
        return mApi.setAppLanguage(token, userId, languageType);
    }

    /**
     * This login returns a String body, while the matching logout below uses a raw BodyResponse
     * with no body type.
     */
    public Observable<BodyResponse<String>> youzanLogin(String token, String userId) {
        return mApi.youzanLogin(token, userId);
    }

    public Observable<BodyResponse> youzanLogout(String token, String userId) {
        return mApi.youzanLogout(token, userId);
    }

    public Observable<BodyResponse<SharedUserInfoList>> getPoliceUserList(String token, String userId) {
        return mApi.getPoliceUserList(token, userId);
    }

    /**
     * Takes a code, mobile, open id and verification code together and returns a User like the
     * other logins, without needing a session token.
     */
    public Observable<BodyResponse<User>> wechatLogin(String wxCode, String mobile, String wxOpenId, String verifyCode, int appType, String termId) {
        return mApi.wechatLogin(wxCode, mobile, wxOpenId, verifyCode, appType, termId);
    }

    public Observable<BaseResponse> wechatUnbind(String token, String userId) {
        return mApi.wechatUnbind(token, userId);
    }

    /**
     * Takes the refresh token, not the session token, together with the user id, and returns a new
     * Token body.
     */
    public Observable<BodyResponse<Token>> token(String refreshToken, String userId) {
        return mApi.token(refreshToken, userId);
    }

    public Observable<BaseResponse> profile(String token, String userId, String nickname, String url) {
        return mApi.profile(token, userId, nickname, url);
    }

    /**
     * Takes only the mail address, with no token, so it can run before login.
     */
    public Observable<BaseResponse> verifyMail(String mail) {
        return mApi.verifyMail(mail);
    }
}
