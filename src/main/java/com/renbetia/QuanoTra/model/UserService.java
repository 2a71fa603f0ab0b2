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

/**
 * Singleton facade over UserApi; several calls here run before login and take no token.
 */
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

    public Observable<BaseResponse> checkVerityCode(String userName, String verity) {
        return mApi.checkVerityCode(userName, verity);
    }

    public Observable<BaseResponse> checkVerityCodeByMail(String userName, String verity) {
        return mApi.checkVerityCodeByMail(userName, verity);
    }

    /**
     * Two separate int flags, type and accountType, sit among string arguments; keep the order
     * exactly in line with UserApi.registerNew.
     */
    public Observable<BaseResponse> registerNew(String userName, String pw, String verity, int type, String phoneDeviceId, String phoneDeviceType, int accountType) {
        return mApi.registerNew(userName, pw, verity, type, phoneDeviceId, phoneDeviceType, accountType);
    }

    public Observable<BaseResponse> verity(String userName, String verif) {
        return mApi.verity(userName, verif);
    }

    public Observable<BodyResponse<User>> login(String userName, String pw, int type, String phoneDeviceId) {
        return mApi.login(userName, pw, type, phoneDeviceId);
    }

    public Observable<BodyResponse<User>> loginPassNew(String userName, String pw, String phoneDeviceId, String phoneDeviceType, int type, int accountType) {
        return mApi.loginPassNew(userName, pw, phoneDeviceId, phoneDeviceType, type, accountType);
    }

    /**
     * logout takes the token last, unlike the device and media calls, which take it first.
     */
    public Observable<BaseResponse> logout(String userName, String phoneDeviceId, String token) {
        return mApi.logout(userName, phoneDeviceId, token);
    }

    /**
     * Both a verification code and a token are forwarded; which one the server uses is not decided
     * here.
     */
    public Observable<BaseResponse> setPasswdNew(String userName, String password, String verity, int type, String token) {
        return mApi.setPasswdNew(userName, password, verity, type, token);
    }

    public Observable<BodyResponse<Urls>> getUrls(String input, int type, int file) {
        return mApi.getUrls(input, type, file);
    }

    public Observable<BodyResponse<PubData<Advert>>> getAdvert(String advertType, String pageCount, String token) {
        return mApi.getAdvert(advertType, pageCount, token);
    }

    public Observable<BaseResponse> feedback(String phone, String msg, String pic) {
        return mApi.feedback(phone, msg, pic);
    }

    public Observable<BaseResponse> setAppLanguage(String token, String lang, int language) {
        return mApi.setAppLanguage(token, lang, language);
    }

    /**
     * lang comes before token in these calls, the reverse of the other token-bearing methods.
     */
    public Observable<BodyResponse<String>> youzanLogin(String lang, String token) {
        return mApi.youzanLogin(lang, token);
    }

    /**
     * Uses a raw BodyResponse, so the body type is left unchecked here.
     */
    public Observable<BodyResponse> youzanLogout(String lang, String token) {
        return mApi.youzanLogout(lang, token);
    }

    public Observable<BodyResponse<SharedUserInfoList>> getPoliceUserList(String token, String nickname) {
        return mApi.getPoliceUserList(token, nickname);
    }

    /**
     * The pw argument is forwarded as given alongside the code.
     */
    public Observable<BodyResponse<User>> wechatLogin(String code, String pw, String phoneDeviceId, String phoneDeviceType, int accountType, String lang) {
        return mApi.wechatLogin(code, pw, phoneDeviceId, phoneDeviceType, accountType, lang);
    }

    public Observable<BaseResponse> wechatUnbind(String token, String lang) {
        return mApi.wechatUnbind(token, lang);
    }

    public Observable<BodyResponse<Token>> token(String token, String lang) {
        return mApi.token(token, lang);
    }

    public Observable<BaseResponse> profile(String token, String lang, String nickname, String url) {
        return mApi.profile(token, lang, nickname, url);
    }

    public Observable<BaseResponse> verifyMail(String token) {
        return mApi.verifyMail(token);
    }
}
