package com.renbetia.QuanoTra.model;

import com.renbetia.QuanoTra.api.ApiManager;
import com.renbetia.QuanoTra.api.DeviceApi;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.DeviceConfig;
import com.renbetia.QuanoTra.bean.DeviceList;
import com.renbetia.QuanoTra.bean.DeviceWifi;
import com.renbetia.QuanoTra.bean.GuardPlanList;
import com.renbetia.QuanoTra.bean.Owner;
import com.renbetia.QuanoTra.bean.PersonalShareBody;
import com.renbetia.QuanoTra.bean.QRcode;
import com.renbetia.QuanoTra.bean.SharedDeviceFromList;
import com.renbetia.QuanoTra.bean.SharedDevicePoliceList;
import com.renbetia.QuanoTra.bean.SharedDeviceToList;
import com.renbetia.QuanoTra.bean.SharedUserInfoList;
import com.renbetia.QuanoTra.bean.SilentMode;
import com.renbetia.QuanoTra.bean.TimeAlbumUrlList;
import com.renbetia.QuanoTra.bean.TimeZone;
import com.quanotra.openapi.bean.JWDeviceStatus;
import com.quanotra.openapi.bean.JWDeviceUpgradeStatus;
import com.quanotra.openapi.bean.JWDeviceVersion;

import io.reactivex.Observable;

import java.util.List;

/**
 * Singleton facade over the Retrofit DeviceApi; every method forwards its arguments unchanged, in
 * the same order, and returns the call without subscribing, so no request is sent until the caller
 * subscribes.
 */
public class DeviceService {
    private static DeviceService mInstance;
    private final DeviceApi mApi;

    /**
     * Private so getInstance is the only way to build one; the API proxy is created once here and
     * reused by every call.
     */
    private DeviceService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, DeviceApi.class);
    }

    /**
     * Lazily creates the single instance; the whole check-and-create runs under the class lock, so
     * two threads calling this at the same time cannot each build their own instance.
     */
    public static DeviceService getInstance() {
        synchronized (DeviceService.class) {
            if (mInstance == null) {
                mInstance = new DeviceService();
            }
        }

        // Read after the lock is released; mInstance is only ever assigned once, inside the lock,
        // so the value returned never changes after the first call.
        return mInstance;
    }

    /**
     * Every device call takes the session token and a lang value first; nothing is checked here,
     * so a null or empty value goes to the API unchanged.
     */
    public Observable<BaseResponse> add(String token, String cid, String lang, String serial, String product) {
        return mApi.add(token, cid, lang, serial, product);
    }

    public Observable<BodyResponse<DeviceList>> list(String token, String lang) {
        return mApi.list(token, lang);
    }

    public Observable<BodyResponse<DeviceList>> mylist(String token, String lang) {
        return mApi.mylist(token, lang);
    }

    public Observable<BodyResponse<DeviceList>> publist(String token, String lang) {
        return mApi.publist(token, lang);
    }

    public Observable<BaseResponse> changename(String token, String uid, String lang, String nickname) {
        return mApi.changename(token, uid, lang, nickname);
    }

    public Observable<BaseResponse> cancelFromOthers(String token, String uid, String lang) {
        return mApi.cancelFromOthers(token, uid, lang);
    }

    public Observable<BaseResponse> delete(String token, String cid, String lang) {
        return mApi.delete(token, cid, lang);
    }

    public Observable<BaseResponse> sharedelete(String token, String uid, String lang, String tarid) {
        return mApi.sharedelete(token, uid, lang, tarid);
    }

    public Observable<BaseResponse> changeAddress(String token, String cid, String lang, String address) {
        return mApi.changeAddress(token, cid, lang, address);
    }

    public Observable<BaseResponse> setUPRemarks(String token, String cid, String lang, String mobile) {
        return mApi.setUPRemarks(token, cid, lang, mobile);
    }

    /**
     * operation is passed through as a raw int; this class gives it no meaning and checks no
     * range.
     */
    public Observable<BaseResponse> share(String token, String cid, String lang, int operation, String address, String mail, String name) {
        return mApi.share(token, cid, lang, operation, address, mail, name);
    }

    public Observable<BaseResponse> cancelShareToPolice(String token, String cid, String lang, String tarid) {
        return mApi.cancelShareToPolice(token, cid, lang, tarid);
    }

    public Observable<BaseResponse> shareToPolice(String token, String cid, String lang, String policeid, String prompt) {
        return mApi.shareToPolice(token, cid, lang, policeid, prompt);
    }

    public Observable<BodyResponse<SilentMode>> getAtHomeMode(String token, String cid, String lang) {
        return mApi.getAtHomeMode(token, cid, lang);
    }

    /**
     * All schedule fields go through as strings exactly as the caller formatted them; no parsing
     * or validation happens here.
     */
    public Observable<BaseResponse> setAtHomeMode(String token, String cid, String lang, String date, String enable, String length, String time, String week) {
        return mApi.setAtHomeMode(token, cid, lang, date, enable, length, time, week);
    }

    public Observable<BodyResponse<List<DeviceWifi>>> getWLanConfig(String token, String cid, String lang) {
        return mApi.getWLanConfig(token, cid, lang);
    }

    public Observable<BaseResponse> setInfraredLight(String token, String cid, String lang, String manual) {
        return mApi.setInfraredLight(token, cid, lang, manual);
    }

    public Observable<BaseResponse> setAlarmSubscribe(String token, String cid, String lang, int alarmsubscribe) {
        return mApi.setAlarmSubscribe(token, cid, lang, alarmsubscribe);
    }

    public Observable<BodyResponse<GuardPlanList>> getguardplan(String token, String cid, String lang) {
        return mApi.getguardplan(token, cid, lang);
    }

    /**
     * planNumber is passed as given and is not checked against the number of start, end or time
     * entries.
     */
    public Observable<BaseResponse> setguardplan(String token, String cid, String lang, int planEnable, int planNumber, String startAttr, String endAttr, String timeAttr) {
        return mApi.setguardplan(token, cid, lang, planEnable, planNumber, startAttr, endAttr, timeAttr);
    }

    public Observable<BodyResponse<DeviceConfig>> getDeviceConfig(String token, String cid, String lang) {
        return mApi.getDeviceConfig(token, cid, lang);
    }

    public Observable<BaseResponse> setDeviceConfig(String token, String cid, String lang, int osdEnable, int osdLoc, int logo, int rotate) {
        return mApi.setDeviceConfig(token, cid, lang, osdEnable, osdLoc, logo, rotate);
    }

    /**
     * The Wi-Fi password is forwarded as given; the result reports whether the request was
     * accepted, not whether the device managed to join the network.
     */
    public Observable<BaseResponse> setWLanConfig(String token, String cid, String lang, String ssid, String password, String encType) {
        return mApi.setWLanConfig(token, cid, lang, ssid, password, encType);
    }

    public Observable<BaseResponse> getShareLiveUrl(String token, String cid, String lang, String tarid) {
        return mApi.getShareLiveUrl(token, cid, lang, tarid);
    }

    public Observable<BodyResponse<SharedUserInfoList>> getSharedUserList(String token, String cid, String lang) {
        return mApi.getSharedUserList(token, cid, lang);
    }

    public Observable<BodyResponse<SharedDeviceToList>> getSharedToList(String token, String lang) {
        return mApi.getSharedToList(token, lang);
    }

    public Observable<BodyResponse<SharedDeviceFromList>> getSharedFromList(String token, String lang) {
        return mApi.getSharedFromList(token, lang);
    }

    public Observable<BodyResponse<SharedDevicePoliceList>> getSharedPoliceList(String token, String lang) {
        return mApi.getSharedPoliceList(token, lang);
    }

    /**
     * Both cid and cid1 are forwarded in that order; neither is derived from the other here.
     */
    public Observable<BodyResponse<QRcode>> getQRcode(String token, String cid, String lang, String cid1) {
        return mApi.getQRcode(token, cid, lang, cid1);
    }

    public Observable<BodyResponse<Owner>> getowner(String token, String cid, String lang) {
        return mApi.getowner(token, cid, lang);
    }

    public Observable<BodyResponse<JWDeviceVersion>> versionInfo(String token, String cid, String lang) {
        return mApi.versionInfo(token, cid, lang);
    }

    public Observable<BaseResponse> upgrade(String token, String cid, String lang) {
        return mApi.upgrade(token, cid, lang);
    }

    public Observable<BodyResponse<JWDeviceUpgradeStatus>> upgradeStatus(String token, String cid, String lang) {
        return mApi.upgradeStatus(token, cid, lang);
    }

    public Observable<BaseResponse> setDeviceAutoUp(String token, String cid, String lang, int upgrade) {
        return mApi.setDeviceAutoUp(token, cid, lang, upgrade);
    }

    public Observable<BodyResponse<JWDeviceStatus>> getstatus(String token, String cid, String lang) {
        return mApi.getstatus(token, cid, lang);
    }

    /**
     * Thirteen positional arguments, several of them ints; a swapped pair still compiles, so keep
     * the order exactly in line with DeviceApi.setPersonalShare.
     */
    public Observable<BaseResponse> setPersonalShare(String token, String cid, String lang, String backlight, int ptz, int capture, int planEnable, int planNumber,
            int startHour, int startMin, String timeAttr, String week, int timeCtrl) {
        return mApi.setPersonalShare(token, cid, lang, backlight, ptz, capture, planEnable, planNumber, startHour, startMin, timeAttr, week, timeCtrl);
    }

    /**
     * privateKey and verifyKey are passed through untouched, with no check or transformation here.
     */
    public Observable<BaseResponse> sharePremission(String token, String cid, String lang, int aiAlarmType, int ptz, int formattingCtrl, int accessCtrl, int capture,
            int modifyPassword, int alarm, String privateKey, String verifyKey) {
        return mApi.sharePremission(token, cid, lang, aiAlarmType, ptz, formattingCtrl, accessCtrl, capture, modifyPassword, alarm,
                privateKey, verifyKey);
    }

    public Observable<BaseResponse> transfer(String token, String cid, String lang, String tarid, String privateKey, String verifyKey) {
        return mApi.transfer(token, cid, lang, tarid, privateKey, verifyKey);
    }

    public Observable<BodyResponse<PersonalShareBody>> getPersonalShare(String token, String cid, String lang, String policeid) {
        return mApi.getPersonalShare(token, cid, lang, policeid);
    }

    public Observable<BodyResponse<TimeZone>> getDeviceTimeZone(String token, String cid, String lang) {
        return mApi.getDeviceTimeZone(token, cid, lang);
    }

    public Observable<BaseResponse> setDeviceTimeZone(String token, String cid, String lang, String month, int tag, int tag1, String stt, String ett) {
        return mApi.setDeviceTimeZone(token, cid, lang, month, tag, tag1, stt, ett);
    }

    /**
     * Delegates to transferCheckNew rather than to a method with the same name as this one.
     */
    public Observable<BaseResponse> transferCheck(String token, String cid, String lang, String tarid) {
        return mApi.transferCheckNew(token, cid, lang, tarid);
    }

    public Observable<BodyResponse<TimeAlbumUrlList>> getCloudPhoto(String token, String cid, String lang, String date) {
        return mApi.getCloudPhoto(token, cid, lang, date);
    }

    /**
     * Uses a raw BodyResponse, so the body type is left unchecked here and callers must cast it
     * themselves.
     */
    public Observable<BodyResponse> downGif(String token, String lang, String tarurl) {
        return mApi.downGif(token, lang, tarurl);
    }
}
