/*
 * Exposes the app's device operations as one shared object: adding, listing, renaming and deleting
 * devices; sharing devices and their permissions; reading and writing camera, Wi-Fi, guard-plan,
 * time-zone and at-home settings; firmware version and upgrade; and cloud photos. Callers get the
 * single instance from getInstance. Every method passes its arguments, in the same order, to one
 * DeviceApi method and returns that method's Observable unchanged. The instance keeps no per-user
 * state, so the caller must supply the token and user id on every request.
 */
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

public class DeviceService {
    /**
     * Holds the one instance that getInstance builds lazily; it stays null until the first call.
     */
    private static DeviceService mInstance;
    /**
     * Built once in the constructor by ApiManager from ApiManager.ENDPOINT and the DeviceApi
     * interface, then used by every method; being final, it cannot be replaced after construction.
     */
    private final DeviceApi mApi;

    /**
     * Private, so instances come only from getInstance.
     */
    private DeviceService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, DeviceApi.class);
    }

    public static DeviceService getInstance() {
        // The null check and the creation both run under the class lock, so two threads calling at
        // the same time cannot both see null and build two instances; the lock is taken on every
        // call, even after the instance exists.
        synchronized (DeviceService.class) {
            if (mInstance == null) {
                mInstance = new DeviceService();
            }
        }

        return mInstance;
    }

    /**
     * Every device call takes the session token and the user id first; nothing is checked here,
     * so a null or empty value goes to the API unchanged.
     */
    public Observable<BaseResponse> add(String token, String userId, String deviceId, String checkCode, String groupId) {
        return mApi.add(token, userId, deviceId, checkCode, groupId);
    }

    /**
     * list, mylist and publist take the same two arguments and return the same DeviceList shape;
     * they differ only in which DeviceApi method they call, so any difference in the devices
     * returned is decided there.
     */
    public Observable<BodyResponse<DeviceList>> list(String token, String userId) {
        return mApi.list(token, userId);
    }

    public Observable<BodyResponse<DeviceList>> mylist(String token, String userId) {
        return mApi.mylist(token, userId);
    }

    public Observable<BodyResponse<DeviceList>> publist(String token, String userId) {
        return mApi.publist(token, userId);
    }

    public Observable<BaseResponse> changename(String token, String userId, String deviceId, String nickname) {
        return mApi.changename(token, userId, deviceId, nickname);
    }

    /**
     * cancelFromOthers and delete take only a device id, while sharedelete below also names the
     * sharedUserId to remove.
     */
    public Observable<BaseResponse> cancelFromOthers(String token, String userId, String deviceId) {
        return mApi.cancelFromOthers(token, userId, deviceId);
    }

    public Observable<BaseResponse> delete(String token, String userId, String deviceId) {
        return mApi.delete(token, userId, deviceId);
    }

    public Observable<BaseResponse> sharedelete(String token, String userId, String deviceId, String sharedUserId) {
        return mApi.sharedelete(token, userId, deviceId, sharedUserId);
    }

    public Observable<BaseResponse> changeAddress(String token, String userId, String deviceId, String address) {
        return mApi.changeAddress(token, userId, deviceId, address);
    }

    /**
     * Takes no device id; the only target is toUserId.
     */
    public Observable<BaseResponse> setUPRemarks(String token, String userId, String toUserId, String remarks) {
        return mApi.setUPRemarks(token, userId, toUserId, remarks);
    }

    /**
     * accountType is passed through as a raw int; this class gives it no meaning and checks no
     * range.
     */
    public Observable<BaseResponse> share(String token, String userId, String deviceId, int accountType, String mobile, String mail, String remarks) {
        return mApi.share(token, userId, deviceId, accountType, mobile, mail, remarks);
    }

    /**
     * Cancelling needs only the policeid, while shareToPolice below also sends a shareInfo string.
     */
    public Observable<BaseResponse> cancelShareToPolice(String token, String userId, String deviceId, String policeid) {
        return mApi.cancelShareToPolice(token, userId, deviceId, policeid);
    }

    public Observable<BaseResponse> shareToPolice(String token, String userId, String deviceId, String policeid, String shareInfo) {
        return mApi.shareToPolice(token, userId, deviceId, policeid, shareInfo);
    }

    public Observable<BodyResponse<SilentMode>> getAtHomeMode(String token, String userId, String deviceId) {
        return mApi.getAtHomeMode(token, userId, deviceId);
    }

    /**
     * All mode fields go through as strings exactly as the caller formatted them; no parsing or
     * validation happens here.
     */
    public Observable<BaseResponse> setAtHomeMode(String token, String userId, String deviceId, String enable, String video, String audio, String alarm, String duration) {
        return mApi.setAtHomeMode(token, userId, deviceId, enable, video, audio, alarm, duration);
    }

    public Observable<BodyResponse<List<DeviceWifi>>> getWLanConfig(String token, String userId, String deviceId) {
        return mApi.getWLanConfig(token, userId, deviceId);
    }

    public Observable<BaseResponse> setInfraredLight(String token, String userId, String deviceId, String enable) {
        return mApi.setInfraredLight(token, userId, deviceId, enable);
    }

    /**
     * alarmsubscribe is a raw int that is forwarded without any range check.
     */
    public Observable<BaseResponse> setAlarmSubscribe(String token, String userId, String deviceId, int alarmsubscribe) {
        return mApi.setAlarmSubscribe(token, userId, deviceId, alarmsubscribe);
    }

    public Observable<BodyResponse<GuardPlanList>> getguardplan(String token, String userId, String deviceId) {
        return mApi.getguardplan(token, userId, deviceId);
    }

    /**
     * alarmType and enable are ints, while startTime, stopTime and period are strings forwarded as
     * the caller formatted them; none of them is checked here.
     */
    public Observable<BaseResponse> setguardplan(String token, String userId, String deviceId, int alarmType, int enable, String startTime, String stopTime, String period) {
        return mApi.setguardplan(token, userId, deviceId, alarmType, enable, startTime, stopTime, period);
    }

    public Observable<BodyResponse<DeviceConfig>> getDeviceConfig(String token, String userId, String deviceId) {
        return mApi.getDeviceConfig(token, userId, deviceId);
    }

    /**
     * mirror, rotate, wdrEnable and wdr are four ints in a fixed order; swapping two of them still
     * compiles, so callers must keep that order.
     */
    public Observable<BaseResponse> setDeviceConfig(String token, String userId, String deviceId, int mirror, int rotate, int wdrEnable, int wdr) {
        return mApi.setDeviceConfig(token, userId, deviceId, mirror, rotate, wdrEnable, wdr);
    }

    /**
     * ssid, password and encType are all plain strings, and encType is not restricted to a set of
     * values here.
     */
    public Observable<BaseResponse> setWLanConfig(String token, String userId, String deviceId, String ssid, String password, String encType) {
        return mApi.setWLanConfig(token, userId, deviceId, ssid, password, encType);
    }

    /**
     * Returns BaseResponse rather than a typed BodyResponse, unlike the other getters in this
     * class.
     */
    public Observable<BaseResponse> getShareLiveUrl(String token, String userId, String deviceId, String randomId) {
        return mApi.getShareLiveUrl(token, userId, deviceId, randomId);
    }

    public Observable<BodyResponse<SharedUserInfoList>> getSharedUserList(String token, String userId, String deviceId) {
        return mApi.getSharedUserList(token, userId, deviceId);
    }

    public Observable<BodyResponse<SharedDeviceToList>> getSharedToList(String token, String userId) {
        return mApi.getSharedToList(token, userId);
    }

    public Observable<BodyResponse<SharedDeviceFromList>> getSharedFromList(String token, String userId) {
        return mApi.getSharedFromList(token, userId);
    }

    public Observable<BodyResponse<SharedDevicePoliceList>> getSharedPoliceList(String token, String userId) {
        return mApi.getSharedPoliceList(token, userId);
    }

    /**
     * Takes an ssid and password but no device id, so the result depends only on the user and the
     * network details.
     */
    public Observable<BodyResponse<QRcode>> getQRcode(String token, String userId, String ssid, String password) {
        return mApi.getQRcode(token, userId, ssid, password);
    }

    public Observable<BodyResponse<Owner>> getowner(String token, String userId, String deviceId) {
        return mApi.getowner(token, userId, deviceId);
    }

    /**
     * versionInfo, upgrade and upgradeStatus share the same three arguments; the version and
     * upgrade-status bodies use types from the openapi bean package.
     */
    public Observable<BodyResponse<JWDeviceVersion>> versionInfo(String token, String userId, String deviceId) {
        return mApi.versionInfo(token, userId, deviceId);
    }

    public Observable<BaseResponse> upgrade(String token, String userId, String deviceId) {
        return mApi.upgrade(token, userId, deviceId);
    }

    public Observable<BodyResponse<JWDeviceUpgradeStatus>> upgradeStatus(String token, String userId, String deviceId) {
        return mApi.upgradeStatus(token, userId, deviceId);
    }

    /**
     * autoUpgrade is a raw int that is forwarded unchanged.
     */
    public Observable<BaseResponse> setDeviceAutoUp(String token, String userId, String deviceId, int autoUpgrade) {
        return mApi.setDeviceAutoUp(token, userId, deviceId, autoUpgrade);
    }

    public Observable<BodyResponse<JWDeviceStatus>> getstatus(String token, String userId, String deviceId) {
        return mApi.getstatus(token, userId, deviceId);
    }

    /**
     * The six permission flags are ints of one type, so a misordered call still compiles; here
     * timeLimit comes last, after startTime and endTime, while sharePremission takes it before
     * them.
     */
    public Observable<BaseResponse> setPersonalShare(String token, String userId, String toUserId, String deviceId, int rtv, int talk, int volice, int hp,
            int ptz, int alarm, String startTime, String endTime, int timeLimit) {
        return mApi.setPersonalShare(token, userId, toUserId, deviceId, rtv, talk, volice, hp, ptz, alarm, startTime, endTime, timeLimit);
    }

    /**
     * Same flags as setPersonalShare but with no toUserId; the order ends with timeLimit,
     * startTime, endTime.
     */
    public Observable<BaseResponse> sharePremission(String token, String userId, String deviceId, int rtv, int talk, int volice, int hp, int ptz,
            int alarm, int timeLimit, String startTime, String endTime) {
        return mApi.sharePremission(token, userId, deviceId, rtv, talk, volice, hp, ptz, alarm, timeLimit,
                startTime, endTime);
    }

    /**
     * Both mobile and mail go through together with checkCode; this method does not choose between
     * them.
     */
    public Observable<BaseResponse> transfer(String token, String userId, String mobile, String mail, String deviceId, String checkCode) {
        return mApi.transfer(token, userId, mobile, mail, deviceId, checkCode);
    }

    public Observable<BodyResponse<PersonalShareBody>> getPersonalShare(String token, String userId, String toUserId, String deviceId) {
        return mApi.getPersonalShare(token, userId, toUserId, deviceId);
    }

    public Observable<BodyResponse<TimeZone>> getDeviceTimeZone(String token, String userId, String deviceId) {
        return mApi.getDeviceTimeZone(token, userId, deviceId);
    }

    /**
     * Mixes a string zone name with int type and offset and with string begin and end dates; all
     * of them are forwarded unchecked.
     */
    public Observable<BaseResponse> setDeviceTimeZone(String token, String userId, String deviceId, String timeZone, int type, int offset, String beginDate, String endDate) {
        return mApi.setDeviceTimeZone(token, userId, deviceId, timeZone, type, offset, beginDate, endDate);
    }

    /**
     * The public name transferCheck forwards to DeviceApi.transferCheckNew, so callers of this
     * class never see the other name.
     */
    public Observable<BaseResponse> transferCheck(String token, String userId, String mobile, String mail) {
        return mApi.transferCheckNew(token, userId, mobile, mail);
    }

    /**
     * date is a string forwarded as given.
     */
    public Observable<BodyResponse<TimeAlbumUrlList>> getCloudPhoto(String token, String userId, String deviceId, String date) {
        return mApi.getCloudPhoto(token, userId, deviceId, date);
    }

    /**
     * Declared with a raw BodyResponse, so the body type is not checked at compile time and
     * callers must cast whatever it holds.
     */
    public Observable<BodyResponse> downGif(String token, String userId, String gifUrl) {
        return mApi.downGif(token, userId, gifUrl);
    }
}
