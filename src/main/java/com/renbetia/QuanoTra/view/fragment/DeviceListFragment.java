/*
 * Drives the home list of devices and groups from two presenters and EventBus. Creating the view
 * binds it, builds a device presenter and a group presenter with this fragment as their view, and
 * posts an automatic refresh. Each refresh asks for the first page of devices and for the banner.
 * Device pages are chained until the last one, and each page redraws the selected group. Only
 * after the last page are the groups, the alarm-linkage sharing and the at-home modes fetched. A
 * group answer refills the shared group list, keeps the selection by its id and asks for that
 * group's devices, which land in showDevices. Sticky events from other screens edit rows, switch
 * the mode or the group, or start reloads. The presenters subscribe on resume, and everything is
 * released in onDestroyView.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.bean.DeviceGroupList;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.bean.SharedDevicePolice;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.common.DeviceTypeEnum;
import com.renbetia.QuanoTra.common.FilterDeviceListEnum;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerCloudComponent;
import com.renbetia.QuanoTra.component.DaggerDeviceGroupComponent;
import com.renbetia.QuanoTra.contract.DeviceContract;
import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.module.CloudPresenterModule;
import com.renbetia.QuanoTra.module.DeviceGroupModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.DialogUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.activity.CaptureActivity;
import com.renbetia.QuanoTra.view.activity.CloudStorageActivity;
import com.renbetia.QuanoTra.view.activity.DeviceSettingsActivity;
import com.renbetia.QuanoTra.view.activity.DeviceSortActivity;
import com.renbetia.QuanoTra.view.activity.LoginPassActivity;
import com.renbetia.QuanoTra.view.activity.MultiScreenPlayActivity;
import com.renbetia.QuanoTra.view.activity.RecordVideoActivity;
import com.renbetia.QuanoTra.view.activity.SearchActivity;
import com.renbetia.QuanoTra.view.activity.SmokeSettingActivity;
import com.renbetia.QuanoTra.view.activity.SurroundingActivity;
import com.renbetia.QuanoTra.view.activity.TimeAlbumActivity;
import com.renbetia.QuanoTra.view.adapter.DeviceListAdapter;
import com.renbetia.QuanoTra.view.adapter.DeviceListGroupListAdapter;
import com.renbetia.QuanoTra.view.popup.GroupingPopup;
import com.renbetia.QuanoTra.view.popup.ShareDeviceWayPopup;
import com.renbetia.QuanoTra.view.widget.ptrpull.MyPtrClassicFrameLayout;
import com.quanotra.openapi.bean.JWDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The home device list: the devices of the selected group under the group strip, with the ad
 * banner as the list header. Pull to refresh reloads the devices and then the groups.
 */
public class DeviceListFragment extends Fragment implements DeviceContract.View, DeviceGroupContract.View,
        DeviceListAdapter.OnItemClickListener {
    private static final String TAG = "DeviceListFragment";

    /**
     * Pages count from 1.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * An account with more devices than this is fetched over several requests, which
     * onGetDevicesSuccess chains one after another.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * ButterKnife fills these in onCreateView and sets them to null again on unbind, which is why
     * the posted and late callbacks check the refresh layout for null.
     */
    @BindView(R.id.rcv_device_list)
    RecyclerView mRcvDeviceList;
    @BindView(R.id.srf_refresh_list)
    MyPtrClassicFrameLayout mSrfRefreshList;
    @BindView(R.id.img_switch)
    ImageView mImgSwitch;
    @BindView(R.id.img_add_dev)
    ImageView mImgAddDev;
    @BindView(R.id.bar_dev_list)
    AppBarLayout mBarDevList;
    @BindView(R.id.txt_add_dev)
    TextView mTxtAddDev;
    @BindView(R.id.txt_no_dev_tip)
    TextView mTxtNoDevTip;
    @BindView(R.id.layoutRoot)
    ConstraintLayout mLayoutRoot;
    @BindView(R.id.rcv_dev_group_list)
    RecyclerView mRcvGroupList;
    @BindView(R.id.img_search_dev)
    ImageView mImgSearchDev;
    @BindView(R.id.img_empty)
    ImageView mImgEmpty;
    /**
     * Its lifecycle is forwarded from onResume, onPause and onDestroyView.
     */
    @BindView(R.id.map_preview)
    MapView mapPreview;
    /**
     * Visible only while the selected group has coordinates; a click opens SurroundingActivity
     * with the group list.
     */
    @BindView(R.id.ctl_bottom_map)
    ConstraintLayout ctlBottomMap;

    private View mView;
    /**
     * Released in onDestroyView, after the presenters and EventBus have been let go.
     */
    private Unbinder mUnbinder;

    /**
     * Built in initPresenter. The device presenter loads the devices, the banner, the sharing and
     * the at-home modes; the group presenter loads the groups and a group's devices.
     */
    private DeviceContract.Presenter mPresenter;
    private DeviceGroupContract.Presenter mGroupPresenter;

    /**
     * Holds the full device list, the group list, the list mode and the current device, which
     * other screens read.
     */
    private MyApplication mMyApplication = MyApplication.getInstance();

    /**
     * The rows on screen: a copy of the selected group's devices (all devices while there are no
     * groups), so removing a row never touches the group's or the application's own list.
     */
    private List<DeviceItem2> mDeviceItemList = new ArrayList<>();
    /**
     * Filled in place from every group answer; GroupingPopup, GroupSettingActivity and
     * SurroundingActivity are handed this same list.
     */
    private List<GroupItem> mGroupItemList = new ArrayList<>();

    /**
     * Wraps mDeviceItemList itself, so rows change by editing that list and then notifying.
     */
    private DeviceListAdapter mDeviceListAdapter;
    /**
     * Wraps mGroupItemList, whose selected flags showGroup sets.
     */
    private DeviceListGroupListAdapter mGroupListAdapter;

    /**
     * Index of the selected group in mGroupItemList. showGroup resets it to 0 when it is out of
     * range or when there are no groups.
     */
    private int mGroupPos;
    /**
     * Id of the selected group, so the selection survives a reload that reorders the groups.
     */
    private String mSelectedGroupId;
    /**
     * Taken from the last successful group answer and handed to GroupingPopup.
     */
    private int mGroupLimit;
    /**
     * The current list mode, handed to GroupingPopup so that it can mark it.
     */
    private int mModeType;
    /**
     * Taken from the latest device page; while it is true, getDevListSuccess holds back the group,
     * sharing and at-home requests.
     */
    private boolean mHasMoreDevices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_device_list, container, false);
        // Binding comes first because initView and the presenters' callbacks use the bound fields.
        mUnbinder = ButterKnife.bind(this, mView);
        initPresenter();
        initView();
        // Registered last: sticky list updates are delivered during register and need the views.
        EventBus.getDefault().register(this);
        return mView;
    }

    /**
     * Each Dagger component gets a module that holds this fragment, so the presenter reports back
     * through the two View interfaces.
     */
    private void initPresenter() {
        mPresenter = DaggerCloudComponent.builder()
                .cloudPresenterModule(new CloudPresenterModule(this))
                .build()
                .presenter();
        mGroupPresenter = DaggerDeviceGroupComponent.builder()
                .deviceGroupModule(new DeviceGroupModule(this))
                .build()
                .presenter();
    }

    private void initView() {
        mDeviceListAdapter = new DeviceListAdapter(mDeviceItemList);
        mDeviceListAdapter.setOnItemClickListener(this);
        // Needs the adapter created just above, because setting the mode passes it to the adapter
        // and sets the adapter on the list.
        setListMode(mMyApplication.getDeviceListMode());

        // Each group cell is a third of the screen width; the adapter pads both ends with an
        // empty cell so the selected group can sit in the middle.
        mGroupListAdapter = new DeviceListGroupListAdapter(mGroupItemList,
                DeviceUtil.getScreenResolution(getActivity())[0]);
        mGroupListAdapter.setOnItemClickListener(new DeviceListGroupListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showGroup(position);
            }
        });
        mRcvGroupList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRcvGroupList.setAdapter(mGroupListAdapter);

        // Fully expanded the group icons are drawn large (ratio 1), fully collapsed at normal size.
        mBarDevList.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: with a range of 200 and an offset of -50, the ratio is 1 - 50/200 =
                // 0.75. A zero range is skipped to avoid dividing by zero.
                int range = appBarLayout.getTotalScrollRange();
                if (range > 0 && mGroupListAdapter != null) {
                    mGroupListAdapter.setRatio(1 - Math.abs(verticalOffset) / (float) range);
                }
            }
        });

        mSrfRefreshList.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while the device list itself is scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRcvDeviceList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The header is closed again by refreshComplete in getDevListSuccess,
                // onGetDevicesFailed or OtherExpection.
                refreshDevices();
            }
        });
        // Deferred until after layout so the first load shows the refresh header.
        mSrfRefreshList.post(new Runnable() {
            @Override
            public void run() {
                // The view may have been unbound before the posted task runs.
                if (mSrfRefreshList != null) {
                    mSrfRefreshList.autoRefresh();
                }
            }
        });

        // The empty hints and the map stay hidden until the first answer decides them.
        mTxtNoDevTip.setVisibility(View.GONE);
        mImgEmpty.setVisibility(View.GONE);
        mTxtAddDev.setVisibility(View.GONE);
        ctlBottomMap.setVisibility(View.GONE);
    }

    private void refreshDevices() {
        // Refresh set to true with page 1 restarts the paged load, and the banner is reloaded with
        // it.
        mPresenter.getDevices(true, FIRST_PAGE, PAGE_SIZE);
        mPresenter.getAdvert();
    }

    /**
     * 切换列表显示模式 (1 big, 2 grid, 3 small list)
     */
    private void setListMode(int mode) {
        mModeType = mode;
        mDeviceListAdapter.setSwitchListMode(mode);
        // Grid mode uses three columns; every other mode uses a single column.
        if (mode == DeviceListAdapter.GRID_LIST) {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            // The banner header takes a whole row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 spans all three columns and each device spans one, so seven
                    // devices fill rows of 3, 3 and 1 under the banner.
                    return position == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
            mRcvDeviceList.setLayoutManager(gridLayoutManager);
        } else {
            mRcvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // Setting the adapter again makes the rows be created anew with the layout of the mode.
        mRcvDeviceList.setAdapter(mDeviceListAdapter);
    }

    /**
     * Selects group pos and shows its devices, or all devices while there are no groups.
     */
    private void showGroup(int pos) {
        // With no groups the stored id is cleared, so the next group load falls back to the first
        // group.
        if (mGroupItemList.isEmpty()) {
            mGroupPos = 0;
            mSelectedGroupId = null;
        } else {
            // Example: pos 5 with three groups becomes 0.
            if (pos < 0 || pos >= mGroupItemList.size()) {
                pos = 0;
            }
            mGroupPos = pos;
            mSelectedGroupId = mGroupItemList.get(pos).getGroupId();
            // Afterwards exactly one group carries the selected flag.
            for (int i = 0; i < mGroupItemList.size(); i++) {
                mGroupItemList.get(i).setSelected(i == pos);
            }
        }
        mGroupListAdapter.notifyDataSetChanged();
        // The first visible cell is the one before the selected group, so the selected group is
        // the middle one of the three.
        ((LinearLayoutManager) mRcvGroupList.getLayoutManager()).scrollToPositionWithOffset(mGroupPos, 0);

        GroupItem groupItem = getSelectedGroup();
        if (groupItem == null) {
            showDevices(mMyApplication.getTypeDeviceList(FilterDeviceListEnum.ALL));
        } else {
            // Answered by switchGroupResponse with the group's devices in the order set for it.
            mGroupPresenter.switchGroup(mGroupPos);
        }
        showMapPreview(groupItem);
    }

    private void showDevices(List<DeviceItem2> deviceItemList) {
        mDeviceItemList.clear();
        // A null list clears the rows, and the empty hints are shown.
        if (deviceItemList != null) {
            mDeviceItemList.addAll(deviceItemList);
        }
        mDeviceListAdapter.notifyDataSetChanged();
        showEmptyView();
    }

    private GroupItem getSelectedGroup() {
        // Relies on mGroupPos being in range, which showGroup ensures each time the list is
        // refilled here.
        return mGroupItemList.isEmpty() ? null : mGroupItemList.get(mGroupPos);
    }

    private void showEmptyView() {
        // The tip, the picture and the add link show together, and only when there are no rows.
        int visibility = mDeviceItemList.isEmpty() ? View.VISIBLE : View.GONE;
        mTxtNoDevTip.setVisibility(visibility);
        mImgEmpty.setVisibility(visibility);
        mTxtAddDev.setVisibility(visibility);
    }

    /**
     * The bottom map shows where the selected group is; groups without a position hide it.
     */
    private void showMapPreview(GroupItem groupItem) {
        if (groupItem == null || TextUtils.isEmpty(groupItem.getLatitude()) || TextUtils.isEmpty(groupItem.getLongitude())) {
            ctlBottomMap.setVisibility(View.GONE);
            return;
        }
        ctlBottomMap.setVisibility(View.VISIBLE);
        // A group whose coordinates are both set must hold numbers in them, or Double.valueOf
        // throws.
        LatLng latLng = new LatLng(Double.valueOf(groupItem.getLatitude()), Double.valueOf(groupItem.getLongitude()));
        BaiduMap baiduMap = mapPreview.getMap();
        // Clearing first leaves a single marker, for the group just chosen.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_address_mark)));
        // Moves the map with an animation to centre on the group at zoom level 16.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build()));
    }

    /**
     * A linear search that returns the first row with that id, or -1 when the device is not shown.
     */
    private int indexOfDevice(String deviceId) {
        for (int i = 0; i < mDeviceItemList.size(); i++) {
            if (mDeviceItemList.get(i).getDeviceId().equals(deviceId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes every entry with the id through the iterator, which avoids a
     * ConcurrentModificationException; a null list is ignored.
     */
    private static void removeDevice(List<DeviceItem2> deviceList, String deviceId) {
        if (deviceList == null) {
            return;
        }
        Iterator<DeviceItem2> iterator = deviceList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getDeviceId().equals(deviceId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Makes the device the current one of the application, which the play screens read.
     */
    private void setCurrentDevice(DeviceItem2 item) {
        // The capabilities are stored as the strings 1 and 0.
        mMyApplication.setDeviceId(item.getDeviceId());
        mMyApplication.setDeviceName(item.getDeviceName());
        mMyApplication.setDeviceCode(item.getCode());
        mMyApplication.setDeviceIsCanWifi(item.isEnableWifi() ? "1" : "0");
        mMyApplication.setDeviceIsCanTalk(item.isEnableCanTalk() ? "1" : "0");
        mMyApplication.setDeviceIsCanCloudControl(item.isEnableCloudControl() ? "1" : "0");
        mMyApplication.setDeviceIsCanCloudStorage(item.isEnableCloudStorage() ? "1" : "0");
    }

    private DeviceItem2 getDevice(int position) {
        // Holders being removed report -2; those and stale positions are ignored.
        if (position < 0 || position >= mDeviceItemList.size()) {
            return null;
        }
        return mDeviceItemList.get(position);
    }

    /**
     * The current device is set before the playback screen opens. playbackType is 1 from
     * onSdVideoClick and 0 from onCloudVideoClick, and playback begins at time 0.
     */
    private void gotoRecordVideo(int position, int playbackType) {
        DeviceItem2 device = getDevice(position);
        if (device == null) {
            return;
        }
        setCurrentDevice(device);
        Bundle bundle = new Bundle();
        bundle.putInt("playbackType", playbackType);
        bundle.putInt("channelNum", device.getChannelSize());
        bundle.putInt("playbackBeginTime", 0);
        ActivityUtil.gotoActivity(getActivity(), RecordVideoActivity.class, bundle);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick({R.id.img_switch, R.id.img_sort_dev, R.id.img_add_dev, R.id.txt_add_dev, R.id.img_search_dev, R.id.ctl_bottom_map})
    public void onViewClicked(View view) {
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_switch: {
                // The popup shows itself as it is built.
                final GroupingPopup groupingPopup = new GroupingPopup(getActivity(), mGroupItemList, mGroupLimit);
                groupingPopup.setCurrentModeType(mModeType);
                groupingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Lets the popup release what it holds once it is closed.
                        groupingPopup.onDestory();
                    }
                });
                break;
            }
            case R.id.img_sort_dev:
                ActivityUtil.gotoActivity(getActivity(), DeviceSortActivity.class);
                getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                break;
            case R.id.img_add_dev:
            case R.id.txt_add_dev: {
                // A new device goes into the selected group.
                GroupItem groupItem = getSelectedGroup();
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // With no groups, groupId is null.
                intent.putExtra("groupId", groupItem != null ? groupItem.getGroupId() : null);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                break;
            }
            case R.id.img_search_dev:
                ActivityUtil.gotoActivity(getActivity(), SearchActivity.class);
                getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                break;
            case R.id.ctl_bottom_map:
                // Posted sticky, so the event stays available to subscribers that register after
                // it was posted.
                EventBus.getDefault().postSticky(new PostData("KEY_LOCATION_LIST", mGroupItemList));
                ActivityUtil.gotoActivity(getActivity(), SurroundingActivity.class);
                getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * Device and group changes made on other screens.
     */
    @Subscribe(sticky = true)
    public void onPostData(PostData postData) {
        String name = postData.getName();
        if ("DEVICE_LIST_ITEM_UPDATE".equals(name)) {
            // Removing the sticky event keeps this update from being applied again when the view
            // is created anew and registers.
            EventBus.getDefault().removeStickyEvent(postData);
            // The other screens change the application's device object; the row is pointed at it
            // and drawn again.
            String deviceId = (String) postData.getObject();
            int index = indexOfDevice(deviceId);
            // Devices that are not on screen are ignored. The application's object replaces the
            // row only when it still exists, but the row is redrawn either way.
            if (index >= 0) {
                DeviceItem2 device = mMyApplication.getDevice(deviceId);
                if (device != null) {
                    mDeviceItemList.set(index, device);
                }
                mDeviceListAdapter.notifyListItemChanged(index);
            }
        } else if ("DEVICE_LIST_DELETE".equals(name)) {
            EventBus.getDefault().removeStickyEvent(postData);
            String deviceId = (String) postData.getObject();
            // The device is removed from the application's list and from every group's list too,
            // since the rows only copy those lists.
            removeDevice(mMyApplication.getTypeDeviceList(FilterDeviceListEnum.ALL), deviceId);
            for (GroupItem groupItem : mGroupItemList) {
                removeDevice(groupItem.getDeviceItem2List(), deviceId);
            }
            int index = indexOfDevice(deviceId);
            if (index >= 0) {
                mDeviceItemList.remove(index);
                mDeviceListAdapter.notifyListItemRemoved(index);
            }
            // The empty hints follow the row count after the removal.
            showEmptyView();
        } else if ("switch_dev_list_mode".equals(name)) {
            // The mode is stored in the application before it is applied, so initView picks it up
            // the next time the view is created.
            mMyApplication.setDeviceListMode(postData.getPos());
            setListMode(postData.getPos());
        } else if ("switch_dev_group".equals(name)) {
            // The position comes from the event, and showGroup takes 0 for any position out of
            // range.
            showGroup(postData.getPos());
        } else if ("create_dev_group".equals(name)
                || "delete_dev_group".equals(name)
                || "top_dev_group".equals(name)
                || "update_dev_group".equals(name)
                || "update_dev_group_name".equals(name)) {
            // The server decides the order of the groups and has the settings screens' changes
            // (which went into the item they were handed, since replaced by a reload), so the
            // list is loaded again.
            mGroupPresenter.getListGroup();
        } else if ("DEVICE_LIST_ADD".equals(name)) {
            // A newly added device needs the whole paged load, groups included.
            refreshDevices();
        } else if ("DEVICE_LIST_SORT".equals(name)) {
            mPresenter.sortList();
        }
    }

    /*********************************************************************************************
     * 设备列表点击
     ********************************************************************************************/

    @Override
    public void onItemClick(int position) {
        DeviceItem2 device = getDevice(position);
        // A stale position or a failed click guard ends the tap without opening anything.
        if (device == null || !SafeUtils.clickIsSafe()) {
            return;
        }
        // A smoke detector has no video; its own screen opens instead.
        if (device.getType().equals(DeviceTypeEnum.SMOKE.getType())) {
            startActivity(SmokeSettingActivity.newIntent(getActivity(), device.getDeviceId()));
            getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
            return;
        }
        setCurrentDevice(device);
        Bundle bundle = new Bundle();
        bundle.putInt("channelNum", device.getChannelSize());
        bundle.putInt("deviceStreamNumb", device.getSteamNumb());
        // The channel list must be a List implementation that is Serializable, or this cast
        // throws.
        bundle.putSerializable("channelList", (Serializable) device.getChannelList());
        ActivityUtil.gotoActivity(getActivity(), MultiScreenPlayActivity.class, bundle);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @Override
    public void onShareClick(int position) {
        DeviceItem2 device = getDevice(position);
        if (device == null) {
            return;
        }
        // The popup dims the screen as it is built.
        ShareDeviceWayPopup shareDeviceWayPopup = new ShareDeviceWayPopup(getActivity(), device, ShareDeviceWayPopup.DEV_LIST_SHARE);
        // Shown at the bottom of the root layout.
        shareDeviceWayPopup.showAtLocation(mLayoutRoot, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onCloudClick(int position) {
        DeviceItem2 device = getDevice(position);
        if (device == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Cloud storage, settings and the time album get the id in their bundle and leave the
        // application's current device unchanged.
        bundle.putString(CloudStorageActivity.DEVICE_ID, device.getDeviceId());
        ActivityUtil.gotoActivity(getActivity(), CloudStorageActivity.class, bundle);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @Override
    public void onSetClick(int position) {
        DeviceItem2 device = getDevice(position);
        if (device == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", device.getDeviceId());
        bundle.putString("deviceName", device.getDeviceName());
        // This is the flag that getShareToPoliceDeviceSuccess sets on the shared device object.
        bundle.putBoolean("deviceToPolice", device.isToPolice());
        ActivityUtil.gotoActivity(getActivity(), DeviceSettingsActivity.class, bundle);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @Override
    public void onTimeAlbumClick(int position) {
        DeviceItem2 device = getDevice(position);
        if (device == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(TimeAlbumActivity.DEVICE_ID, device.getDeviceId());
        ActivityUtil.gotoActivity(getActivity(), TimeAlbumActivity.class, bundle);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @Override
    public void onSdVideoClick(int position) {
        gotoRecordVideo(position, 1);
    }

    @Override
    public void onCloudVideoClick(int position) {
        gotoRecordVideo(position, 0);
    }

    /*********************************************************************************************
     * DeviceContract.View
     ********************************************************************************************/

    /**
     * hasMore tells that a later page exists; it is asked for at once, so the list ends up whole.
     */
    @Override
    public void onGetDevicesSuccess(boolean refresh, int page, int pageSize, List<JWDevice> devices, boolean hasMore) {
        // Keys of devices with encrypted pictures, read by the event list.
        mMyApplication.updateEncryptKey(devices);
        // Example: page 1 with hasMore true asks for page 2 with refresh false; when page 2
        // answers false, the chain ends and the flag is cleared.
        mHasMoreDevices = hasMore;
        if (hasMore) {
            mPresenter.getDevices(false, page + 1, pageSize);
        }
    }

    /**
     * The application's device list, after each page.
     */
    @Override
    public void getDevListSuccess(List<DeviceItem2> deviceList) {
        // The refresh header closes on the first page, and later pages arrive without it.
        if (mSrfRefreshList != null) {
            mSrfRefreshList.refreshComplete();
        }
        // Each page redraws the selected group, so devices appear as their pages arrive.
        showGroup(mGroupPos);
        if (mHasMoreDevices) {
            // Earlier pages stop here; what follows runs once, after the last page.
            return;
        }
        // The groups hold devices, so they are loaded once all devices are there.
        mGroupPresenter.getListGroup();
        // The sharing flags are fetched after the full list, since the answer is matched against
        // the application's devices.
        mPresenter.getShareToPoliceDevice();
        // The full at-home mode of each own device (the list gives only whether it is on).
        for (DeviceItem2 device : deviceList) {
            if (device.isSelf()) {
                mPresenter.getAtHomeMode(device);
            }
        }
    }

    @Override
    public void onGetDevicesFailed(String message) {
        if (mSrfRefreshList != null) {
            mSrfRefreshList.refreshComplete();
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // A failed load shows the empty hints if no rows are left from before.
        showEmptyView();
    }

    @Override
    public void getShareToPoliceDeviceFailed(String message) {
        Log.e(TAG, "getShareToPoliceDeviceFailed " + message);
    }

    @Override
    public void getShareToPoliceDeviceSuccess(List<SharedDevicePolice> data) {
        // The answer lists every device shared to alarm linkage users; all others are not.
        for (DeviceItem2 device : mMyApplication.getTypeDeviceList(FilterDeviceListEnum.ALL)) {
            device.setToPolice(false);
        }
        if (data == null) {
            return;
        }
        for (SharedDevicePolice sharedDevicePolice : data) {
            DeviceItem2 device = mMyApplication.getDevice(sharedDevicePolice.getId());
            if (device != null) {
                device.setToPolice(true);
                // Takes the first shared user, so each entry must list at least one user or get(0)
                // throws.
                device.setPuserId(sharedDevicePolice.getSharedUserInfoList().get(0).getUserId());
            }
        }
    }

    @Override
    public void OtherExpection(String message) {
        // Any other failure also closes the refresh header, so it does not stay open.
        if (mSrfRefreshList != null) {
            mSrfRefreshList.refreshComplete();
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void needRelogin() {
        // The login screen is started before every activity tracked by ActivityManager is
        // finished.
        DialogUtil.dismissProgressDialog();
        ActivityUtil.gotoActivity(getActivity(), LoginPassActivity.class);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_bottom_in, R.anim.anim_activity_stay);
        ActivityManager.getInstance().finishAll();
    }

    @Override
    public void setAtHomeModeSuccess(int mode, DeviceItem2 device) {
        // Only the changed row is redrawn, and only if it is on screen.
        int index = indexOfDevice(device.getDeviceId());
        if (index >= 0) {
            mDeviceListAdapter.notifyListItemChanged(index);
        }
    }

    @Override
    public void setAtHomeModeFailure(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAtHomeModeSuccess() {
        // The answers may cover any device, so every row is redrawn.
        mDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShareDeviceSuccess() {
    }

    @Override
    public void onShareDeviceFailed(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateTopBanner(List<String> newurls) {
        // New banner image URLs for the list header.
        mDeviceListAdapter.updateSlider(newurls);
    }

    /*********************************************************************************************
     * DeviceGroupContract.View
     ********************************************************************************************/

    /**
     * groupLimit is the most groups the account may have (the group list's groupLimit).
     */
    @Override
    public void getListGroupResponse(boolean success, String message, List<GroupItem> deviceGroups, int groupLimit) {
        // A failed load keeps the groups and the selection already shown, and an empty message
        // shows no toast.
        if (!success) {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        mGroupLimit = groupLimit;
        // Refilled in place, so every holder of this list sees the new groups.
        mGroupItemList.clear();
        if (deviceGroups != null) {
            mGroupItemList.addAll(deviceGroups);
        }
        // The application gets the same list object, not a copy.
        mMyApplication.setGroupItemList(mGroupItemList);

        // Example: if the selected id sits at index 2 before a reload and the server now puts it
        // first, pos becomes 0. An id that is no longer present also gives 0.
        int pos = 0;
        for (int i = 0; i < mGroupItemList.size(); i++) {
            if (mGroupItemList.get(i).getGroupId() != null && mGroupItemList.get(i).getGroupId().equals(mSelectedGroupId)) {
                pos = i;
                break;
            }
        }
        showGroup(pos);
    }

    @Override
    public void queryDeviceGroupResponse(boolean success, String message, DeviceGroupList deviceGroupList) {
    }

    @Override
    public void addDeviceGroupResponse(boolean success, String message, DeviceGroup deviceGroup) {
    }

    @Override
    public void deleteDeviceGroupResponse(boolean success, String message) {
    }

    @Override
    public void updateGroupResponse(boolean success, String message) {
    }

    @Override
    public void updateGroupTopResponse(boolean success, String message) {
    }

    @Override
    public void updateGroupSensibilityResponse(boolean success, String message) {
    }

    @Override
    public void updateGroupNameResponse(boolean success, String nickName) {
    }

    @Override
    public void switchGroupResponse(List<DeviceItem2> datas) {
        // The group's devices replace the rows.
        showDevices(datas);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenters are subscribed on every resume, but unsubscribed only in onDestroyView.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
        if (mGroupPresenter != null) {
            mGroupPresenter.subscribe();
        }
        mapPreview.onResume();
        // The banner scrolls by itself only while the fragment is resumed.
        mDeviceListAdapter.startSlider();
    }

    @Override
    public void onPause() {
        // Stopped in the reverse order of onResume.
        mDeviceListAdapter.stopSlider();
        mapPreview.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregistered first, so no event reaches the views after they are unbound.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mGroupPresenter != null) {
            mGroupPresenter.unsubscribe();
        }
        // Cancels the adapter's outstanding loads before the views are unbound.
        mDeviceListAdapter.cancelRequest();
        mapPreview.onDestroy();
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
