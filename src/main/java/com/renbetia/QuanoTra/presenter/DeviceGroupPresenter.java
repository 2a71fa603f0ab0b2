/*
 * Turns the view's group actions into server requests and passes each answer back to the view
 * through a callback. Each request is built in an onTry callback handed to HttpRequestUtil. Its
 * subscription is held in one CompositeDisposable until it ends, so unsubscribe can cancel
 * whatever is still running. Any outcome, including an exception thrown while setting the request
 * up, reaches the view as a success flag with a localized message. getListGroup is the only method
 * that writes state: it stores the list that switchGroup later indexes by position, so switchGroup
 * only finds groups after a successful getListGroup.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.quanotra.openapi.bean.JWGuardPlan;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.Contact;
import com.renbetia.QuanoTra.bean.CreateGroup;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.bean.DeviceGroupList;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.bean.GroupUpdate;
import com.renbetia.QuanoTra.common.FilterDeviceListEnum;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.model.DeviceGroupService;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the device groups ("scenes"): listing, creating, editing, pinning and deleting
 * them, and switching the shown devices to one group in the order the user set for it.
 */
public class DeviceGroupPresenter implements DeviceGroupContract.Presenter {
    private static final String TAG = "DeviceGroupPresenter";

    /**
     * Receives every result; it is never checked for null, so a view must be given at
     * construction.
     */
    private final DeviceGroupContract.View mView;
    /**
     * Supplies the access token and user id sent with each request, the localized messages, and
     * the device lists and saved device orders.
     */
    private final MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Holds the subscriptions of requests still running; each observer removes its own on error or
     * completion, and removing also disposes it.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * The groups of the last getListGroup answer; switchGroup picks from them by position.
     */
    private List<GroupItem> mGroupItemList = new ArrayList<>();

    public DeviceGroupPresenter(DeviceGroupContract.View view) {
        mView = view;
    }

    /**
     * Does nothing; no request starts on subscribe, the view starts each one itself.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every running request but leaves the container usable, so requests made
        // after a later subscribe are still tracked.
        mCompositeDisposable.clear();
    }

    @Override
    public void queryDeviceGroup() {
        // An exception thrown while building or subscribing is caught below and reported with the
        // same message as a network error.
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<DeviceGroupList>>() {
                @Override
                public Observable<BodyResponse<DeviceGroupList>> onTry() {
                    // The token and user id are read when onTry runs, not when queryDeviceGroup is
                    // called.
                    return DeviceGroupService.getInstance().queryDeviceGroup(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2());
                }
            }).subscribe(new Observer<BodyResponse<DeviceGroupList>>() {
                // Kept so onError and onComplete can take this request's own subscription out of
                // the composite.
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<DeviceGroupList> response) {
                    Log.w(TAG, "queryDeviceGroup onNext!" + response.toString());
                    // A ret of 0 passes the body on as it is, possibly null; any other ret is a
                    // failed query with no body.
                    if (response.getRet() == 0) {
                        mView.queryDeviceGroupResponse(true, null, response.getBody());
                    } else {
                        mView.queryDeviceGroupResponse(false, mMyApplication.getString(R.string.tip_query_failed), null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Removing also disposes the subscription, so the composite keeps only
                    // requests still running.
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "queryDeviceGroup onError!" + e.getMessage());
                    mView.queryDeviceGroupResponse(false, mMyApplication.getString(R.string.tip_request_exception), null);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "queryDeviceGroup Exception!" + e.getMessage());
            mView.queryDeviceGroupResponse(false, mMyApplication.getString(R.string.tip_request_exception), null);
        }
    }

    /**
     * devicegroup/listGroup names the groups in the app's language. Each group comes back as a
     * GroupItem holding the app's devices whose ids it lists; the last int of the answer is the
     * server's group limit.
     */
    @Override
    public void getListGroup() {
        // Read once, outside onTry, so every attempt of this request asks for the same language.
        final int languageType = DeviceUtil.getLanguageType();
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<DeviceGroupList>>() {
                @Override
                public Observable<BodyResponse<DeviceGroupList>> onTry() {
                    return DeviceGroupService.getInstance().queryListGroup(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), languageType);
                }
            }).subscribe(new Observer<BodyResponse<DeviceGroupList>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<DeviceGroupList> response) {
                    Log.w(TAG, "getListGroup onNext!" + response.toString());
                    DeviceGroupList deviceGroupList = response.getBody();
                    // A ret of 0 without a body also counts as failure, and failure reports a
                    // limit of 0; mGroupItemList keeps its previous contents, so switchGroup still
                    // indexes the last good list.
                    if (response.getRet() != 0 || deviceGroupList == null) {
                        mView.getListGroupResponse(false, mMyApplication.getString(R.string.get_list_failed), null, 0);
                        return;
                    }
                    List<GroupItem> groupItemList = new ArrayList<>();
                    // A body without groups still yields a list holding only My device.
                    if (deviceGroupList.getDeviceGroups() != null) {
                        for (DeviceGroup deviceGroup : deviceGroupList.getDeviceGroups()) {
                            groupItemList.add(toGroupItem(deviceGroup));
                        }
                    }
                    // The last group is "My device", all of the user's devices, which the screens
                    // recognize by its name.
                    GroupItem myDevices = new GroupItem();
                    myDevices.setGroupName(mMyApplication.getString(R.string.my_device));
                    myDevices.setLabelIds(new ArrayList<String>());
                    myDevices.setUserList(new ArrayList<Contact>());
                    // A new list, so the view's changes to it do not alter the application's list;
                    // the device items themselves are shared.
                    myDevices.setDeviceItem2List(new ArrayList<>(mMyApplication.getTypeDeviceList(FilterDeviceListEnum.ALL)));
                    groupItemList.add(myDevices);
                    // Stored before the view is told, so a switchGroup made from inside the
                    // callback already sees this list; with two server groups the list has three
                    // entries and position 2 is My device.
                    mGroupItemList = groupItemList;
                    mView.getListGroupResponse(true, null, groupItemList, deviceGroupList.getGroupLimit());
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getListGroup onError!" + e.getMessage());
                    mView.getListGroupResponse(false, mMyApplication.getString(R.string.tip_request_exception), null, 0);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getListGroup Exception!" + e.getMessage());
            mView.getListGroupResponse(false, mMyApplication.getString(R.string.tip_request_exception), null, 0);
        }
    }

    /**
     * The group goes to the server as JSON; 1901 means it has more emergency contacts than allowed.
     */
    @Override
    public void addDeviceGroup(final DeviceGroup deviceGroup) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<CreateGroup>>() {
                @Override
                public Observable<BodyResponse<CreateGroup>> onTry() {
                    // The group is serialized inside onTry, so its state at the moment the request
                    // is built is what goes out.
                    return DeviceGroupService.getInstance().addDeviceGroup(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), new Gson().toJson(deviceGroup));
                }
            }).subscribe(new Observer<BodyResponse<CreateGroup>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<CreateGroup> response) {
                    Log.w(TAG, "addDeviceGroup onNext!" + response.toString());
                    // On success the created group is handed on, or null when the body is missing;
                    // the message is modify_success either way.
                    if (response.getRet() == 0) {
                        CreateGroup createGroup = response.getBody();
                        mView.addDeviceGroupResponse(true, mMyApplication.getString(R.string.modify_success),
                                createGroup == null ? null : createGroup.getDeviceGroup());
                    } else if (response.getRet() == BaseResponse.CONTACTS_UPPER_LIMIT) {
                        mView.addDeviceGroupResponse(false, mMyApplication.getString(R.string.tip_add_contact_limit), null);
                    } else {
                        mView.addDeviceGroupResponse(false, mMyApplication.getString(R.string.modify_failed), null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "addDeviceGroup onError!" + e.getMessage());
                    mView.addDeviceGroupResponse(false, mMyApplication.getString(R.string.tip_request_exception), null);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "addDeviceGroup Exception!" + e.getMessage());
            mView.addDeviceGroupResponse(false, mMyApplication.getString(R.string.tip_request_exception), null);
        }
    }

    @Override
    public void deleteDeviceGroup(final String groupId) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    return DeviceGroupService.getInstance().deleteDeviceGroup(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), groupId);
                }
            }).subscribe(new BaseResponseObserver("deleteDeviceGroup") {
                @Override
                void onResponse(boolean success, String message) {
                    // BaseResponseObserver has already chosen the success flag and message; this
                    // only forwards them.
                    mView.deleteDeviceGroupResponse(success, message);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "deleteDeviceGroup Exception!" + e.getMessage());
            mView.deleteDeviceGroupResponse(false, mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * The whole change set goes as JSON; type is the server's ruler, which tells it what to apply.
     */
    @Override
    public void updateGroup(final String groupId, final GroupUpdate groupUpdate, final int type) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // groupUpdate is serialized on each onTry call, and type is passed through
                    // unchanged.
                    return DeviceGroupService.getInstance().updateGroup(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), groupId, new Gson().toJson(groupUpdate), type);
                }
            }).subscribe(new BaseResponseObserver("updateGroup") {
                @Override
                void onResponse(boolean success, String message) {
                    mView.updateGroupResponse(success, message);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "updateGroup Exception!" + e.getMessage());
            mView.updateGroupResponse(false, mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void updateGroupName(final String groupId, final String groupName) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // The name is sent as given; no empty or length check happens here.
                    return DeviceGroupService.getInstance().updateGroupName(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), groupId, groupName);
                }
            }).subscribe(new BaseResponseObserver("updateGroupName") {
                @Override
                void onResponse(boolean success, String message) {
                    mView.updateGroupNameResponse(success, message);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "updateGroupName Exception!" + e.getMessage());
            mView.updateGroupNameResponse(false, mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * One-key motion detection for every device of the group: groupSense "1" turns it on, "0"
     * off. The plan sent with it is the SDK's default guard plan (alarm type 1, all day, every
     * day, default sensitivity).
     */
    @Override
    public void updateGroupSensibility(final String groupId, final String groupSense) {
        // Only exactly "1" counts as on; any other value, null included, gets the off message,
        // while groupSense itself is still sent unchanged.
        final boolean on = "1".equals(groupSense);
        // Built once outside onTry, so every attempt sends the same plan; its sensitivity is never
        // set here and goes out as the plan's own value.
        final JWGuardPlan guardPlan = new JWGuardPlan();
        guardPlan.setAlarmType(1);
        guardPlan.setStartTime("00:00");
        guardPlan.setStopTime("00:00");
        guardPlan.setPeriod("1,2,3,4,5,6,7");
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // groupSense fills two argument slots: the group switch and the slot after the
                    // alarm type.
                    return DeviceGroupService.getInstance().updateGroupSensibility(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), groupId, groupSense,
                            String.valueOf(guardPlan.getAlarmType()), groupSense, guardPlan.getStartTime(),
                            guardPlan.getStopTime(), guardPlan.getPeriod(), guardPlan.getSensibility());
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
                    Log.w(TAG, "updateGroupSensibility onNext!" + response.toString());
                    // Unlike the shared observer, the success text names the new state and failure
                    // says set_failed, which is why this method keeps its own observer.
                    if (response.getRet() == 0) {
                        mView.updateGroupSensibilityResponse(true, mMyApplication.getString(on
                                ? R.string.tip_sensibility_on_success : R.string.tip_sensibility_off_success));
                    } else {
                        mView.updateGroupSensibilityResponse(false, mMyApplication.getString(R.string.set_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "updateGroupSensibility onError!" + e.getMessage());
                    mView.updateGroupSensibilityResponse(false, mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "updateGroupSensibility Exception!" + e.getMessage());
            mView.updateGroupSensibilityResponse(false, mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void updateGroupTop(final String groupId, final boolean top) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    return DeviceGroupService.getInstance().updateGroupTop(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), groupId, top);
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
                    Log.w(TAG, "updateGroupTop onNext!" + response.toString());
                    // Pinning and unpinning get the same success text, tip_setting_success.
                    if (response.getRet() == 0) {
                        mView.updateGroupTopResponse(true, mMyApplication.getString(R.string.tip_setting_success));
                    } else {
                        mView.updateGroupTopResponse(false, mMyApplication.getString(R.string.set_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "updateGroupTop onError!" + e.getMessage());
                    mView.updateGroupTopResponse(false, mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "updateGroupTop Exception!" + e.getMessage());
            mView.updateGroupTopResponse(false, mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * groupType is the position of the chosen group in the last getListGroup answer (the group
     * list's click position); its devices come back in the order the user set for that group.
     */
    @Override
    public void switchGroup(int groupType) {
        // Positions outside the stored list give an empty device list instead of throwing,
        // including any position before getListGroup has succeeded, when the list is empty; with
        // three stored groups, 3 or -1 both give an empty list.
        if (groupType < 0 || groupType >= mGroupItemList.size()) {
            mView.switchGroupResponse(new ArrayList<DeviceItem2>());
            return;
        }
        GroupItem groupItem = mGroupItemList.get(groupType);
        // The saved order is looked up by the group's id; sortDevices copes with a null device
        // list or a null order.
        mView.switchGroupResponse(sortDeviceList(groupItem.getDeviceItem2List(),
                mMyApplication.getDeviceSortList(groupItem.getGroupId())));
    }

    @Override
    public LinkedList<DeviceItem2> sortDeviceList(List<DeviceItem2> data, LinkedList<String> sortList) {
        // Delegates to the static sortDevices, which needs no presenter state.
        return sortDevices(data, sortList);
    }

    /**
     * Devices whose id is in sortIds come first, in that order; devices the order does not know
     * yet (added since it was saved) follow in their given order. Ids without a device are
     * skipped.
     */
    static LinkedList<DeviceItem2> sortDevices(List<DeviceItem2> data, List<String> sortIds) {
        // A null device list gives an empty result, never null.
        LinkedList<DeviceItem2> sorted = new LinkedList<>();
        if (data == null) {
            return sorted;
        }
        // A copy, so the caller's list is untouched; each matched device is moved out of it so
        // that it is placed only once.
        List<DeviceItem2> rest = new ArrayList<>(data);
        if (sortIds != null) {
            // Example: devices [A, B, C] with order [C, X, A] give C, then A, then B from the
            // rest; X has no device and is skipped. The work grows with the number of ids times
            // the number of devices.
            for (String id : sortIds) {
                for (int i = 0; i < rest.size(); i++) {
                    // Devices without an id never match and stay among the rest; each occurrence
                    // of an id moves at most one device, the first one still left with that id.
                    if (rest.get(i).getDeviceId() != null && rest.get(i).getDeviceId().equals(id)) {
                        sorted.add(rest.remove(i));
                        // Stopping at the first match keeps one id to one device and also avoids
                        // reading shifted indexes after the removal.
                        break;
                    }
                }
            }
        }
        // Unmatched devices keep their original relative order after the sorted ones.
        sorted.addAll(rest);
        return sorted;
    }

    /**
     * The view's GroupItem of a server group; its devices are the app's devices (the home list)
     * with the ids the group lists.
     */
    private GroupItem toGroupItem(DeviceGroup deviceGroup) {
        GroupItem groupItem = new GroupItem();
        groupItem.setGroupId(deviceGroup.getGroupId());
        groupItem.setGroupName(deviceGroup.getGroupName());
        groupItem.setTypeId(deviceGroup.getTypeId());
        groupItem.setOwnerId(deviceGroup.getOwnerId());
        groupItem.setProvince(deviceGroup.getProvince());
        groupItem.setCity(deviceGroup.getCity());
        groupItem.setAddress(deviceGroup.getAddress());
        groupItem.setLocation(deviceGroup.getLocation());
        groupItem.setLatitude(deviceGroup.getLatitude());
        groupItem.setLongitude(deviceGroup.getLongitude());
        groupItem.setEnableSensibility(deviceGroup.getEnableSensibility());
        groupItem.setSilentMode(deviceGroup.getSilentMode());
        groupItem.setChannels(deviceGroup.getChannels());
        groupItem.setCreateDate(deviceGroup.getCreateDate());
        groupItem.setTop(deviceGroup.isTop());
        // The raw id list is kept as it is, null included; only the device list built below is
        // always non-null.
        groupItem.setDevcieIds(deviceGroup.getDevcieIds());
        // The group settings screen copies these lists, so an absent one is an empty list.
        groupItem.setLabelIds(deviceGroup.getLabelIds() == null ? new ArrayList<String>() : deviceGroup.getLabelIds());
        groupItem.setUserList(deviceGroup.getUserList() == null ? new ArrayList<Contact>() : deviceGroup.getUserList());
        List<DeviceItem2> deviceItemList = new ArrayList<>();
        if (deviceGroup.getDevcieIds() != null) {
            for (String deviceId : deviceGroup.getDevcieIds()) {
                // Ids the application does not know are dropped, so the device list can be shorter
                // than the id list; it follows the id list's order.
                DeviceItem2 device = mMyApplication.getDevice(deviceId);
                if (device != null) {
                    deviceItemList.add(device);
                }
            }
        }
        groupItem.setDeviceItem2List(deviceItemList);
        return groupItem;
    }


    /**
     * Shared by the group edits that answer with a plain ret: 0 is "changed", anything else
     * "change failed".
     */
    private abstract class BaseResponseObserver implements Observer<BaseResponse> {
        /**
         * Used only in the log lines, to tell the requests apart.
         */
        private final String mName;
        /**
         * This request's subscription, removed from the composite on error or completion.
         */
        private Disposable mDisposable;

        BaseResponseObserver(String name) {
            mName = name;
        }

        /**
         * Called from onNext for any answer and from onError for a failed request, each time with
         * a localized message.
         */
        abstract void onResponse(boolean success, String message);

        @Override
        public void onSubscribe(Disposable d) {
            // As an inner class it shares the presenter's composite, so unsubscribe cancels these
            // requests too.
            mCompositeDisposable.add(d);
            mDisposable = d;
        }

        @Override
        public void onNext(BaseResponse response) {
            Log.w(TAG, mName + " onNext!" + response.toString());
            if (response.getRet() == 0) {
                onResponse(true, mMyApplication.getString(R.string.modify_success));
            } else {
                onResponse(false, mMyApplication.getString(R.string.modify_failed));
            }
        }

        @Override
        public void onError(Throwable e) {
            mCompositeDisposable.remove(mDisposable);
            Log.e(TAG, mName + " onError!" + e.getMessage());
            onResponse(false, mMyApplication.getString(R.string.tip_request_exception));
        }

        @Override
        public void onComplete() {
            mCompositeDisposable.remove(mDisposable);
        }
    }
}
