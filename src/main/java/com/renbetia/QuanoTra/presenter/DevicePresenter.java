/*
 * Turns server and SDK answers about the user's devices into view callbacks and into the device
 * list that MyApplication holds for the whole app. Every public method follows one pattern: the
 * request is built inside an onTry callback and handed to an HttpRequestUtil helper. An anonymous
 * Observer then reads the answer, and its disposable stays in mCompositeDisposable until the
 * stream ends or unsubscribe clears it. getDevices fills MyApplication's list with DeviceItem2
 * objects made by toDeviceItem, and sortList then reorders that stored list and hands it to the
 * view. refreshCapture, setAtHomeMode and getAtHomeMode later change single items of that list.
 * The access token and user id are read from MyApplication each time a request is built, never
 * kept here.
 */
package com.renbetia.QuanoTra.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.quanotra.exception.JWBaseException;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.bean.ExtInfo;
import com.quanotra.openapi.bean.FeatureInfoCms;
import com.quanotra.openapi.bean.FeatureShare;
import com.quanotra.openapi.bean.JWDevice;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.SharedDevicePoliceList;
import com.renbetia.QuanoTra.bean.SilentMode;
import com.renbetia.QuanoTra.bean.Urls;
import com.renbetia.QuanoTra.common.FilterDeviceListEnum;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.DeviceContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.model.UserService;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.StringUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the home device list: the list itself in the user's order, cover snapshots,
 * sharing, the devices shared with police users, at-home (silent) mode and the top banner.
 */
public class DevicePresenter implements DeviceContract.Presenter {
    /**
     * Prefix of every log line this presenter writes, so all its request traces can be filtered
     * together.
     */
    private static final String TAG = "DevicePresenter";

    /**
     * Receives every outcome through the DeviceContract.View callbacks. No callback here checks
     * whether the view is still shown, so callbacks stop reaching it only once unsubscribe has
     * disposed the running requests.
     */
    private final DeviceContract.View mView;
    /**
     * The app singleton, fetched once when the presenter is made. It supplies the access token,
     * user id, account type and message strings, and it holds the shared device list that
     * getDevices, refreshCapture and sortList read and replace.
     */
    private final MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Holds only the requests still running: each one adds its disposable in onSubscribe and
     * removes it in onError or onComplete.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public DevicePresenter(DeviceContract.View view) {
        mView = view;
    }

    /**
     * Nothing starts when the view attaches; each request runs only when the view calls its
     * method.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear, unlike dispose, cancels the running requests but leaves the container usable.
        // Requests made after a later subscribe are therefore still tracked instead of being
        // disposed at once.
        mCompositeDisposable.clear();
    }

    /**
     * Shares a device with one account: a phone number is sent as the mobile, anything else as the
     * mail address (the same rule as the share screen).
     *
     * @return whether the request was sent
     */
    @Override
    public boolean shareDevice(final String devCode, final int isRo, final String userAccount, final String remarks) {
        // Example: an account that StringUtil.isPhoneNo accepts goes out as mobile with mail set
        // to the empty string. Any other text, such as a mail address, goes out as mail with
        // mobile empty, so at most one of the two ever carries the account.
        final boolean isMobile = StringUtil.isPhoneNo(userAccount);
        final String mobile = isMobile ? userAccount : "";
        final String mail = isMobile ? "" : userAccount;
        try {
            // The request is built inside onTry, so the token and user id are read whenever the
            // helper calls it, not when shareDevice was entered.
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    return DeviceService.getInstance().share(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), devCode, isRo, mobile, mail, remarks);
                }
            }).subscribe(new Observer<BaseResponse>() {
                // Kept so that onError and onComplete can remove exactly this request's entry from
                // the shared container.
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    // Adding d to the container lets unsubscribe cancel this share while it is
                    // still on its way.
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse response) {
                    Log.w(TAG, "shareDevice onNext!" + response.toString());
                    // Only ret 0 counts as success. Any other code gives the generic share-failure
                    // text, not a message taken from the server.
                    if (response.getRet() == 0) {
                        mView.onShareDeviceSuccess();
                    } else {
                        mView.onShareDeviceFailed(mMyApplication.getString(R.string.tip_share_dev_failure));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Removing the entry from a CompositeDisposable also disposes it. The stream
                    // is already over, so this only keeps finished requests out of the container.
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "shareDevice onError!" + e.getMessage());
                    mView.onShareDeviceFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
            // true means only that the request was sent off. Whether the share worked arrives
            // later through onShareDeviceSuccess or onShareDeviceFailed.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "shareDevice Exception!" + e.getMessage());
            // The view is told here as well as through the false return, so a caller that also
            // reports the return value shows the failure twice.
            mView.onShareDeviceFailed(mMyApplication.getString(R.string.tip_request_exception));
            return false;
        }
    }

    /**
     * The server answers the whole list (device/list takes no paging), so the page is cut here:
     * pages count from 1, and the last argument of onGetDevicesSuccess tells whether a later page
     * exists. The page's devices then become the app's device items (DeviceItem2), which reach the
     * view in the user's order through sortList.
     */
    @Override
    public void getDevices(final boolean isHeadRefresh, final int page, final int pageSize) {
        // Without a stored session the request cannot succeed: the user has to log in.
        if (TextUtils.isEmpty(mMyApplication.getAccessToken())) {
            // TextUtils.isEmpty is true for both null and "", so a cleared token also ends here
            // and no request is made.
            mView.needRelogin();
            return;
        }
        try {
            // The SDK answers directly instead of returning an Observable, so the stream is built
            // by hand. Observable.create runs the subscribe body each time the stream is
            // subscribed, and HttpRequestUtil.onNext is given the emitter together with the
            // callback that makes the SDK call.
            HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<List<JWDevice>>() {
                @Override
                public Observable<List<JWDevice>> onTry() {
                    return Observable.create(new ObservableOnSubscribe<List<JWDevice>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<JWDevice>> emitter) throws Exception {
                            HttpRequestUtil.onNext(emitter, new HttpRequestUtil.OnCallCallback<List<JWDevice>>() {
                                @Override
                                public List<JWDevice> onCall() throws JWBaseException {
                                    List<JWDevice> devices = JWOpenSdk.getInstance().getDeviceList(page, pageSize);
                                    // A reply without dev_list is an empty list.
                                    return devices == null ? new ArrayList<JWDevice>() : devices;
                                }
                            });
                        }
                    });
                }
            }).subscribe(new Observer<List<JWDevice>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(List<JWDevice> devices) {
                    Log.w(TAG, "getDevices onNext! size=" + devices.size());
                    // Worked paging with 25 devices and pageSize 10: page 2 gives from 10 and to
                    // 20, and since 20 < 25 there is a later page. Page 3 gives from 20 and to 25,
                    // with no later page. A page of 0 or less is read as page 1. A page past the
                    // end clamps from and to to 25, which yields an empty page and no later page.
                    int from = Math.min(Math.max(page - 1, 0) * pageSize, devices.size());
                    int to = Math.min(from + pageSize, devices.size());
                    // subList is only a view of the answer; copying it gives the view a list of
                    // its own that later changes to devices cannot reach.
                    List<JWDevice> pageDevices = new ArrayList<>(devices.subList(from, to));
                    // The view gets the raw page before the app's list is rebuilt. Inside this
                    // callback MyApplication still holds the previous list.
                    mView.onGetDevicesSuccess(isHeadRefresh, page, pageSize, pageDevices, to < devices.size());

                    // The first page replaces the app's devices, a later one is added to them.
                    List<DeviceItem2> deviceItems = new ArrayList<>();
                    // Example: page 1 yields a list of only its own items. Page 2 yields the items
                    // already held followed by its own. The held items are copied into the new
                    // list, which then replaces the stored one.
                    if (page > 1) {
                        deviceItems.addAll(mMyApplication.getTypeDeviceList(FilterDeviceListEnum.ALL));
                    }
                    for (JWDevice device : pageDevices) {
                        deviceItems.add(toDeviceItem(device));
                    }
                    // The list stored here is still in server order. sortList right after puts it
                    // in the user's order, and that is the step that sends getDevListSuccess.
                    mMyApplication.setDeviceList(deviceItems);
                    sortList();
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getDevices onError!" + e.getMessage());
                    // On failure the app's device list is left untouched, and the view gets the
                    // list-failure text.
                    mView.onGetDevicesFailed(mMyApplication.getString(R.string.get_list_failed));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getDevices Exception!" + e.getMessage());
            // Only a failure while building or subscribing lands here. It is reported through
            // OtherExpection, not through onGetDevicesFailed.
            mView.OtherExpection(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * Asks the device for a new cover picture of its first channel (as the list's own capture
     * does); the new address is kept on the app's device and the list is handed back.
     */
    @Override
    public void refreshCapture(final String deviceCode, final int devType) {
        // devType is only logged; the capture request uses deviceCode alone.
        Log.w(TAG, "refreshCapture deviceCode=" + deviceCode + ", devType=" + devType);
        try {
            HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<String>() {
                @Override
                public Observable<String> onTry() {
                    return Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            HttpRequestUtil.onNext(emitter, new HttpRequestUtil.OnCallCallback<String>() {
                                @Override
                                public String onCall() throws JWBaseException {
                                    return JWOpenSdk.getInstance().capture(deviceCode, 1);
                                }
                            });
                        }
                    });
                }
            }).subscribe(new Observer<String>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(String picUrl) {
                    Log.w(TAG, "refreshCapture onNext!" + picUrl);
                    // The device is looked up when the answer arrives, so a device that is no
                    // longer in the app's list is skipped without a view call.
                    DeviceItem2 device = mMyApplication.getDevice(deviceCode);
                    // An empty address keeps the picture the list has.
                    if (device == null || TextUtils.isEmpty(picUrl)) {
                        return;
                    }
                    // The item that getDevice returned is changed, and the whole ALL list is then
                    // read again for the view, so the new picture shows without reloading devices.
                    device.setImageUrl(picUrl);
                    mView.getDevListSuccess(mMyApplication.getTypeDeviceList(FilterDeviceListEnum.ALL));
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    // A failed capture is only logged. The view gets no call and keeps the picture
                    // it had.
                    Log.e(TAG, "refreshCapture onError!" + e.getMessage());
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "refreshCapture Exception!" + e.getMessage());
        }
    }

    @Override
    public void getShareToPoliceDevice() {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<SharedDevicePoliceList>>() {
                @Override
                public Observable<BodyResponse<SharedDevicePoliceList>> onTry() {
                    // Needs only the session; the answer covers every device the user has shared
                    // with police users.
                    return DeviceService.getInstance().getSharedPoliceList(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2());
                }
            }).subscribe(new Observer<BodyResponse<SharedDevicePoliceList>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<SharedDevicePoliceList> response) {
                    Log.w(TAG, "getShareToPoliceDevice onNext!" + response.toString());
                    // Success needs both ret 0 and a body. A ret of 0 with no body is reported as
                    // a list failure.
                    if (response.getRet() == 0 && response.getBody() != null) {
                        mView.getShareToPoliceDeviceSuccess(response.getBody().getSharedDeviceToList());
                    } else {
                        mView.getShareToPoliceDeviceFailed(mMyApplication.getString(R.string.get_list_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getShareToPoliceDevice onError!" + e.getMessage());
                    // Transport errors use the request-exception text, while a server refusal uses
                    // the list-failure text, so the two cases reach the user with different
                    // messages.
                    mView.getShareToPoliceDeviceFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getShareToPoliceDevice Exception!" + e.getMessage());
            mView.getShareToPoliceDeviceFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * Sends the whole silent mode; on success it becomes the device's mode, and the first argument
     * goes back to the view unchanged (the caller's position of the device).
     */
    @Override
    public void setAtHomeMode(final int deviceType, final DeviceItem2 item, final SilentMode mode) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // Every part of the mode is sent, not only the one that changed. The mode
                    // passed in must therefore carry every setting the device should keep.
                    return DeviceService.getInstance().setAtHomeMode(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), item.getDeviceId(), mode.getEnable(), mode.getVideo(),
                            mode.getAudio(), mode.getAlarm(), mode.getDuration());
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse response) {
                    Log.w(TAG, "setAtHomeMode onNext!" + response.toString());
                    if (response.getRet() == 0) {
                        // The item takes the mode only after the server accepted it. On a refusal
                        // or an error it keeps its previous mode, so the list never shows an
                        // unsent setting.
                        item.setSilentMode(mode);
                        mView.setAtHomeModeSuccess(deviceType, item);
                    } else {
                        mView.setAtHomeModeFailure(mMyApplication.getString(R.string.set_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "setAtHomeMode onError!" + e.getMessage());
                    mView.setAtHomeModeFailure(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setAtHomeMode Exception!" + e.getMessage());
            mView.setAtHomeModeFailure(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * The mode read from the server is stored on the given device before the view is told.
     */
    @Override
    public void getAtHomeMode(final DeviceItem2 item) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<SilentMode>>() {
                @Override
                public Observable<BodyResponse<SilentMode>> onTry() {
                    // The query is keyed by the device id of the item; the same item receives the
                    // answer.
                    return DeviceService.getInstance().getAtHomeMode(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), item.getDeviceId());
                }
            }).subscribe(new Observer<BodyResponse<SilentMode>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<SilentMode> response) {
                    Log.w(TAG, "getAtHomeMode onNext!" + response.toString());
                    // ret 0 with no body counts as a failed query, and the item keeps the mode it
                    // had.
                    if (response.getRet() == 0 && response.getBody() != null) {
                        item.setSilentMode(response.getBody());
                        mView.getAtHomeModeSuccess();
                    } else {
                        // Failures of this query go to the generic OtherExpection callback.
                        // getAtHomeModeSuccess carries no data, so the view reads the new mode
                        // from the item it passed in.
                        mView.OtherExpection(mMyApplication.getString(R.string.tip_query_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getAtHomeMode onError!" + e.getMessage());
                    mView.OtherExpection(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getAtHomeMode Exception!" + e.getMessage());
            mView.OtherExpection(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * The banner pictures are the advert addresses of user/getUrls (the beans of user/pubdata/get
     * carry no field to read them from); the answer is kept app-wide as the start screen does.
     */
    @Override
    public void getAdvert() {
        // getScreenResolution gives two numbers that are joined with "*". For example [1080, 1920]
        // becomes "1080*1920".
        int[] resolution = DeviceUtil.getScreenResolution(mMyApplication);
        final String strResolution = resolution[0] + "*" + resolution[1];
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<Urls>>() {
                @Override
                public Observable<BodyResponse<Urls>> onTry() {
                    return UserService.getInstance().getUrls(strResolution, mMyApplication.getAppType(),
                            DeviceUtil.getLanguageType());
                }
            }).subscribe(new Observer<BodyResponse<Urls>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<Urls> response) {
                    Log.w(TAG, "getAdvert onNext!" + response.toString());
                    // A refused or empty answer changes nothing: the stored urls stay as they were
                    // and the view gets no call.
                    if (response.getRet() != 0 || response.getBody() == null) {
                        return;
                    }
                    // The whole answer is stored before the adverts are read, so the app-wide urls
                    // update even when the answer carries no banner picture.
                    mMyApplication.setBaseUrls(response.getBody());
                    List<String> urls = new ArrayList<>();
                    List<Urls.AdvertisingUrlBean> adverts = response.getBody().getAdvertisingUrl();
                    if (adverts != null) {
                        for (Urls.AdvertisingUrlBean advert : adverts) {
                            // Null entries and entries without a picture address are dropped. For
                            // example, three adverts of which one has an empty image url give a
                            // banner of two.
                            if (advert != null && !TextUtils.isEmpty(advert.getImageUrl())) {
                                urls.add(advert.getImageUrl());
                            }
                        }
                    }
                    // The view is told even when no address is left, and then receives an empty
                    // list.
                    mView.onUpdateTopBanner(urls);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    // Errors are only logged; the view gets no call.
                    Log.e(TAG, "getAdvert onError!" + e.getMessage());
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getAdvert Exception!" + e.getMessage());
        }
    }

    /**
     * Puts the app's device list in the order the user set (kept per account type, see
     * MyApplication.setDeviceSortList) and hands it to the view.
     */
    @Override
    public void sortList() {
        // The key is the account type as a string, so each account type reads its own stored
        // order.
        LinkedList<String> sortIds = mMyApplication.getDeviceSortList(String.valueOf(mMyApplication.getAccountType()));
        // DeviceGroupPresenter.sortDevices does the ordering. This method only feeds it the stored
        // list and the ids, then stores what comes back.
        List<DeviceItem2> sorted = DeviceGroupPresenter.sortDevices(
                mMyApplication.getTypeDeviceList(FilterDeviceListEnum.ALL), sortIds);
        mMyApplication.setDeviceList(sorted);
        // The view gets the list read back from MyApplication after the store, not the local
        // sorted reference.
        mView.getDevListSuccess(mMyApplication.getTypeDeviceList(FilterDeviceListEnum.ALL));
    }

    /**
     * The list's item for a device of device/list: its channels, its owner (the user's own or
     * shared with the user), the switches it has on, its features (ext_info.Feature_cms) and what
     * its owner shares (ext_info.shareFeature).
     */
    private DeviceItem2 toDeviceItem(JWDevice device) {
        DeviceItem2 item = new DeviceItem2();
        item.setDeviceId(device.getId());
        item.setDeviceName(device.getName());
        item.setType(device.getType());
        item.setDeviceType(parseInt(device.getType()));
        // Only status 1 counts as online; 0 or any other code shows the device as offline.
        item.setOnline(device.getStatus() == 1);
        item.setCode(device.getDeviceCode());
        // The same key MyApplication.updateEncryptKey keeps for the event pictures.
        item.setEncryptKey(device.isEnableSec() ? device.getDeviceCode() : null);
        item.setAddress(device.getAddress());
        item.setOwnerName(device.getOwnerName());
        // getOwnerId is checked for null first, so a device without an owner id counts as shared,
        // not as the user's own. setSelf and setMyDevice always get the same value.
        boolean self = device.getOwnerId() != null && device.getOwnerId().equals(mMyApplication.getUserId_2());
        item.setSelf(self);
        item.setMyDevice(self);
        item.setChannelSize(device.getChannelSize());
        item.setChannelList(device.getChansList());
        item.setChannelAlias(device.getChannelAlias());
        item.setSubscribeAlarm(device.getSubscribeAlarm());
        item.setAutoUp(device.getAutoUpgrade() == 1);
        // "1".equals(...) is false for null, so a missing infrared, cloud or SD value reads as
        // off.
        item.setInfraredOpen("1".equals(device.getInfrared()));
        item.setEnableSensibility(device.getEnableSensibility());
        item.setEnableCloud("1".equals(device.getEnableCloud()));
        item.setEnableSD("1".equals(device.getEnableSD()));
        item.setEnableOperator(device.getEnableOperator() == 1);
        item.setSharedLimit(device.getShraedLimit());
        SilentMode silentMode = new SilentMode();
        // Only the enable part comes from the list: "1" stays "1", and anything else, null
        // included, becomes "0". The other parts stay as a new SilentMode has them until
        // getAtHomeMode fills them in.
        silentMode.setEnable("1".equals(device.getSilentMode()) ? "1" : "0");
        item.setSilentMode(silentMode);

        ExtInfo extInfo = device.getExtInfo();
        if (extInfo == null) {
            // Without ext_info, the image, stream count and every feature and share flag keep the
            // values of a new DeviceItem2.
            return item;
        }
        item.setDeviceImage(extInfo.getDeviceImg());
        item.setSteamNumb(extInfo.getSteamNumb());
        FeatureInfoCms feature = extInfo.getCmsFeatureInfo();
        if (feature != null) {
            // A feature counts as on only for exactly 1; 0, 2 or any other value reads as off.
            item.setEnableAPMode(feature.getApm() == 1);
            item.setEnableCloudStorage(feature.getCloud() == 1);
            item.setEnableImageFlip(feature.getImf() == 1);
            item.setEnableLANMode(feature.getLm() == 1);
            item.setEnableMotionDetection(feature.getMdt() == 1);
            item.setEnableP2P(feature.getP2p() == 1);
            item.setEnableCloudControl(feature.getPtz() == 1);
            item.setEnableSmartConfig(feature.getScm() == 1);
            // The sm flag sets two fields at once, so silent-mode support and home mode always
            // agree.
            item.setSupportSilentMode(feature.getSm() == 1);
            item.setEnableHomeMode(feature.getSm() == 1);
            item.setEnableCanTalk(feature.getTalk() == 1);
            item.setEnableQRCode(feature.getTdccm() == 1);
            item.setEnableWideDynamic(feature.getWdy() == 1);
            item.setEnableWifi(feature.getWifi() == 1);
        }
        FeatureShare share = extInfo.getSharFeature();
        if (share != null) {
            item.setIsShareVideo(share.getRtv() == 1);
            item.setIsShareTalk(share.getTalk() == 1);
            item.setIsShareVolice(share.getVolice() == 1);
            item.setIsShareRecord(share.getHp() == 1);
            item.setIsShareControl(share.getPtz() == 1);
            item.setIsShareAlarm(share.getAlarm() == 1);
            // The time limit and the share start and end times are copied as given, with no
            // checking here.
            item.setShareDate(share.getTimeLimit());
            item.setShareStartTime(share.getStartTime());
            item.setShareEndTime(share.getEndTime());
        }
        return item;
    }

    /**
     * The numeric device type ("1" camera, "2" smoke detector); 0 when the type is not a number.
     */
    private static int parseInt(String value) {
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so a missing type gives 0
            // too. So does " 2" with a space, while "2" gives 2.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
