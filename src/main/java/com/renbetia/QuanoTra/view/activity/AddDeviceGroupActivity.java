/*
 * Lists devices for picking and, on the title's right button, either starts the scene step for a
 * new group or asks the DeviceGroupContract presenter to add or remove the picked devices. The
 * input arrives as a sticky EventBus event handled in initData. initData fills two parallel lists:
 * the offered DeviceItem2 objects and the SelectDeviceItem rows the adapter shows. onConfirm
 * collects the picked ids. updateGroupResponse then applies the same change to the shared
 * GroupItem's device list before finishing. The other contract callbacks have empty bodies.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Contact;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.bean.DeviceGroupList;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.bean.GroupUpdate;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.component.DaggerDeviceGroupComponent;
import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.module.DeviceGroupModule;
import com.renbetia.QuanoTra.view.adapter.SelectDeviceAdapter;
import com.renbetia.QuanoTra.view.adapter.SelectDeviceItem;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks devices for a group. What is picked for comes with the sticky PostData "group_add_data"
 * (the group, the devices to choose from, the mode): mode 0 chooses the devices of a new group and
 * goes on to AddSceneActivity, mode 1 adds devices to the group and mode -1 removes some of its
 * devices; both change the group's device list in place and answer RESULT_OK.
 */
public class AddDeviceGroupActivity extends BaseActivity implements DeviceGroupContract.View {

    private static final int MODE_CREATE = 0;
    private static final int MODE_ADD = 1;
    private static final int MODE_REMOVE = -1;

    @BindView(R.id.title_add_device_group)
    RenbeTiaTitle mTitleAddDeviceGroup;
    @BindView(R.id.lv_add_device_group)
    ListView mListView;

    /**
     * Built with this activity as its view. It is subscribed in onResume and unsubscribed in
     * onDestroy.
     */
    private DeviceGroupContract.Presenter mPresenter;
    private GroupItem mGroupItem;
    /**
     * Holds one of the MODE_ values, taken from the event's pos. Until the event arrives it reads
     * 0, the create mode.
     */
    private int mMode;
    /**
     * The devices offered, in the order of mSelectDeviceItems.
     */
    private List<DeviceItem2> mDeviceItemList = new ArrayList<>();
    private List<SelectDeviceItem> mSelectDeviceItems = new ArrayList<>();
    private SelectDeviceAdapter mAdapter;
    /**
     * Set by onConfirm and read again in updateGroupResponse, so it holds the ids sent with the
     * last update. LinkedHashSet keeps the picking order and drops duplicate ids.
     */
    private Set<String> mSelectedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_group);
        ButterKnife.bind(this);
        mPresenter = DaggerDeviceGroupComponent.builder()
                .deviceGroupModule(new DeviceGroupModule(this))
                .build().presenter();
        initView();
        // The sticky "group_add_data" arrives during register, so the list must exist first.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mTitleAddDeviceGroup.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleAddDeviceGroup.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        mAdapter = new SelectDeviceAdapter(mSelectDeviceItems);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.onClickItem(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    @Subscribe(sticky = true)
    public void initData(PostData postData) {
        // Other PostData events are ignored and stay sticky for their own subscribers.
        if (!"group_add_data".equals(postData.getName())) {
            return;
        }
        // Removing the sticky event makes it handled once. A later register, such as by a
        // recreated activity, will not receive it again.
        EventBus.getDefault().removeStickyEvent(postData);
        // The cast throws ClassCastException if object is not a GroupItem. The list cast is
        // unchecked, so wrong element types only fail later, when the elements are used.
        mGroupItem = (GroupItem) postData.getObject();
        mMode = postData.getPos();
        List<DeviceItem2> deviceItemList = (List<DeviceItem2>) postData.getSubObject();

        // Both lists are cleared and filled together, so index i in one matches index i in the
        // other.
        mDeviceItemList.clear();
        mSelectDeviceItems.clear();
        if (deviceItemList != null) {
            for (DeviceItem2 device : deviceItemList) {
                // Only devices not yet in the group can be added to it.
                if (mMode == MODE_ADD && indexOf(mGroupItem.getDeviceItem2List(), device.getDeviceId()) >= 0) {
                    continue;
                }
                // Example: in add mode, with group devices [A] and offered [A, B, C], A is skipped
                // and the lists become [B, C]. Other modes keep all three. Add mode needs a
                // non-null mGroupItem, since the check reads its list.
                mDeviceItemList.add(device);
                mSelectDeviceItems.add(new SelectDeviceItem(device.getDeviceId(), device.getDeviceName()));
            }
        }
        mAdapter.notifyDataSetChanged();

        // Create mode keeps the title from the layout.
        if (mMode == MODE_ADD) {
            mTitleAddDeviceGroup.setTitleStr(getString(R.string.add_device_group_title_add));
        } else if (mMode == MODE_REMOVE) {
            mTitleAddDeviceGroup.setTitleStr(getString(R.string.add_device_group_title_remove));
        }
    }

    /**
     * Linear search by device id. It returns -1 for a null list or when nothing matches. Each
     * entry's device id must be non-null, because equals is called on it.
     */
    private static int indexOf(List<DeviceItem2> deviceItemList, String deviceId) {
        if (deviceItemList != null) {
            for (int i = 0; i < deviceItemList.size(); i++) {
                if (deviceItemList.get(i).getDeviceId().equals(deviceId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void onConfirm() {
        // A fresh set on each confirm, so ids picked earlier do not carry over.
        mSelectedIds = new LinkedHashSet<>();
        for (SelectDeviceItem item : mAdapter.getSelectedItem()) {
            mSelectedIds.add(item.getId());
        }

        if (mMode == MODE_CREATE) {
            // The scene details and the contacts come next; SelectContactActivity creates the
            // group and then closes this screen.
            DeviceGroup deviceGroup = new DeviceGroup();
            // Labels and contacts start as empty lists rather than null. This screen is not
            // finished here.
            deviceGroup.setDevcieIds(new ArrayList<>(mSelectedIds));
            deviceGroup.setLabelIds(new ArrayList<String>());
            deviceGroup.setUserList(new ArrayList<Contact>());
            startActivity(AddSceneActivity.newIntent(this, deviceGroup));
            overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
            return;
        }

        // With no group or nothing picked, the screen ends without a request. No result is set, so
        // the caller gets RESULT_CANCELED.
        if (mGroupItem == null || mSelectedIds.isEmpty()) {
            finish();
            return;
        }
        GroupUpdate groupUpdate = new GroupUpdate();
        groupUpdate.setDevcieIds(mSelectedIds);
        // The dialog stays up until updateGroupResponse dismisses it.
        onShowDialog(getString(R.string.tip_wait));
        // The mode is the update's rule: 1 adds the devices, -1 removes them.
        mPresenter.updateGroup(mGroupItem.getGroupId(), groupUpdate, mMode);
    }

    @Override
    public void updateGroupResponse(boolean success, String message) {
        onDismissDialog();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        // On failure the screen stays open for another try, and the group's list is left
        // unchanged.
        if (!success) {
            return;
        }
        // The group's own list is changed, which the group settings and the device list show.
        List<DeviceItem2> groupDevices = mGroupItem.getDeviceItem2List();
        if (mMode == MODE_ADD) {
            for (DeviceItem2 device : mDeviceItemList) {
                if (mSelectedIds.contains(device.getDeviceId())) {
                    // Devices come from mDeviceItemList, which initData filtered to devices
                    // outside the group, so no device is added to the group twice.
                    groupDevices.add(device);
                }
            }
        } else {
            // Any mode other than add reaches here, in practice remove, since create returns early
            // in onConfirm. Removing through the iterator avoids the
            // ConcurrentModificationException a for-each removal would throw. Example: group [A,
            // B, C] with {B} picked leaves [A, C].
            Iterator<DeviceItem2> iterator = groupDevices.iterator();
            while (iterator.hasNext()) {
                if (mSelectedIds.contains(iterator.next().getDeviceId())) {
                    iterator.remove();
                }
            }
        }
        // RESULT_OK tells the caller that the GroupItem's device list was changed in place.
        setResult(RESULT_OK);
        finish();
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
    }

    @Override
    public void getListGroupResponse(boolean success, String message, List<GroupItem> deviceGroups, int groupType) {
    }
}
