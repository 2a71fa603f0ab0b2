/*
 * Edits the settings of one device group. The group list and the chosen position arrive as a
 * sticky EventBus PostData named "group_setting_data". The selected GroupItem is copied into a
 * draft DeviceGroup, and edits to name, type, address, labels and contacts change only that draft.
 * Sending it through the title's right button copies it back into the GroupItem once the server
 * confirms. Delete, pin-to-top and sensitivity skip the draft: they go straight through the
 * device-group presenter and update the GroupItem in their response callbacks. onCreate must bind
 * views and build the presenters before registering, because registering delivers the sticky event
 * at once and that handler uses both.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Contact;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.bean.DeviceGroupList;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.bean.GroupLabel;
import com.renbetia.QuanoTra.bean.GroupLabelList;
import com.renbetia.QuanoTra.bean.GroupType;
import com.renbetia.QuanoTra.bean.GroupTypeList;
import com.renbetia.QuanoTra.bean.LocationData;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerAddSceneComponent;
import com.renbetia.QuanoTra.component.DaggerDeviceGroupComponent;
import com.renbetia.QuanoTra.component.DaggerSelectContactComponent;
import com.renbetia.QuanoTra.contract.AddSceneContract;
import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.contract.SelectContactContract;
import com.renbetia.QuanoTra.module.AddSceneModule;
import com.renbetia.QuanoTra.module.DeviceGroupModule;
import com.renbetia.QuanoTra.module.SelectContactModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.StringUtil;
import com.renbetia.QuanoTra.view.adapter.EditContactListAdapter;
import com.renbetia.QuanoTra.view.adapter.ManageGroupAdapter;
import com.renbetia.QuanoTra.view.adapter.SceneTagAdapter;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.dialog.CustomAddContactDialog;
import com.renbetia.QuanoTra.view.dialog.OneKeySensibilityAnimDialog;
import com.renbetia.QuanoTra.view.popup.GetContactTypePopup;
import com.renbetia.QuanoTra.view.popup.SelectGroupTypePopup;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.recyclerview.GridDivider;
import com.renbetia.QuanoTra.view.widget.recyclerview.GridSpacingItemDecoration;
import com.renbetia.QuanoTra.view.widget.recyclerview.ListDivider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three presenter view contracts, so server results for this screen come back through
 * the callback methods further down, one presenter per contract.
 */
public class GroupSettingActivity extends BaseActivity implements DeviceGroupContract.View, AddSceneContract.View, SelectContactContract.View {

    private static final String TAG = "GroupSettingActivity";

    /**
     * These three constants are used as startActivityForResult request codes, not result codes;
     * onActivityResult switches on them.
     */
    public static final int RESULT_GET_CONTACT = 3;
    public static final int RESULT_UPDATE_GROUP = 2;
    public static final int RESULT_UPDATE_GROUP_NAME = 1;

    private AddSceneContract.Presenter mAddSceneContractPresenter;
    private SelectContactContract.Presenter mSelectContactContractPresenter;
    private GetContactTypePopup mGetContactTypePopup;
    private SelectGroupTypePopup mSelectGroupTypePopup;
    /**
     * The list object taken from the sticky event; its last element's device list goes into the
     * add-device payload.
     */
    private List<GroupItem> mGroupItemList;
    /**
     * Element mGroupPos of mGroupItemList, held by reference, so setters on it change the entry in
     * the list that came with the event; it is written only after a server call succeeds.
     */
    private GroupItem mGroupItem;
    /**
     * Draft of mGroupItem whose label and user lists are fresh ArrayLists, so adding or removing
     * entries leaves mGroupItem's lists untouched until a save succeeds.
     */
    private DeviceGroup mDeviceGroup;

    private SceneTagAdapter mSceneTagAdapter;
    private EditContactListAdapter mEditContactListAdapter;
    private ManageGroupAdapter mManageGroupAdapter;

    private DeviceGroupContract.Presenter mPresenter;

    /**
     * Index of the group in mGroupItemList, sent back in the delete and top events.
     */
    private int mGroupPos;

    /**
     * Flipped before the top request is sent and reset from mGroupItem when the response arrives.
     */
    private boolean mIsTop;
    /**
     * The sensitivity being sent ("1" on, "0" off) and the dialog shown meanwhile.
     */
    private String mGroupSense;
    private OneKeySensibilityAnimDialog mSensibilityDialog;
    /**
     * Set by initView when the group name equals the my_device string; it hides delete and top,
     * disables renaming, and makes device-grid taps do nothing.
     */
    private boolean mIsMyDeviceGroup = false;

    @BindView(R.id.ctl_edit_scene_name)
    ConstraintLayout mCtlEditSceneName;
    @BindView(R.id.rcv_exist_dev_list)
    RecyclerView mRcvExistDevList;
    @BindView(R.id.rl_protection_mode_setting)
    RelativeLayout mRlProtectionModeSetting;
    @BindView(R.id.rl_group_top)
    RelativeLayout mRlGroupTop;
    @BindView(R.id.txv_edit_scene_name)
    TextView mTxvEditSceneName;
    @BindView(R.id.btn_delete_group)
    Button mBtnDeleteGroup;
    @BindView(R.id.rootLayoutGroupSetting)
    ConstraintLayout rootLayoutGroupSetting;
    @BindView(R.id.img_add_dev)
    ImageView mImgAddDev;
    @BindView(R.id.img_group_top)
    ImageView mImgGroupTop;
    @BindView(R.id.title_group_setting)
    RenbeTiaTitle mTitleGroupSetting;
    @BindView(R.id.txv_edit_scene_address)
    TextView txvEditSceneAddress;
    @BindView(R.id.rcv_edit_tag_list)
    RecyclerView rcvEditTagList;
    @BindView(R.id.txv_edit_scene_type)
    TextView txvEditSceneType;
    @BindView(R.id.txv_edit_scene_detailed_address)
    TextView txvEditSceneDetailedAddress;
    @BindView(R.id.view_blank)
    View viewBlank;
    @BindView(R.id.rcv_contact_list)
    RecyclerView rcvContactList;

    /**
     * These two lists are handed to the type popup and the tag adapter, so the result callbacks
     * clear and refill them instead of replacing them, keeping one instance throughout.
     */
    private List<GroupType> mGroupTypeList = new ArrayList<>();
    private List<GroupLabel> mGroupLabelList = new ArrayList<>();

    /**
     * Single click handler for five views, dispatched on the view id.
     */
    @OnClick({R.id.rl_group_top, R.id.img_add_dev, R.id.ctl_edit_scene_name, R.id.btn_delete_group, R.id.rl_protection_mode_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete_group:
                // Deletion asks for confirmation first; only the right button shows the wait
                // dialog and sends the request, which ends in deleteDeviceGroupResponse.
                new CommonTipDialog.Builder()
                        .tip(this.getString(R.string.tip_delete_group))
                        .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                            @Override
                            public void onLeftClick(CommonTipDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .onRightListener(null, new CommonTipDialog.OnRightListener() {
                            @Override
                            public void onRightClick(CommonTipDialog dialog) {
                                dialog.dismiss();
                                onShowDialog(GroupSettingActivity.this.getString(R.string.tip_wait));
                                mPresenter.deleteDeviceGroup(mGroupItem.getGroupId());
                            }
                        })
                        .build().show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.ctl_edit_scene_name:
                // The new name returns through onActivityResult under RESULT_UPDATE_GROUP_NAME in
                // the "groupName" extra.
                startActivityForResult(ModifyGroupNameActivity.newIntent(this, null, mGroupItem.getGroupId(), mGroupItem.getGroupName(), ModifyGroupNameActivity.MODIFY_GROUP_NAME), RESULT_UPDATE_GROUP_NAME);
                break;

            case R.id.img_add_dev:
                // The payload is posted sticky after the start call, so the new screen can still
                // pick it up when it registers; it carries the current group, the last group's
                // device list and 1.
                startActivityForResult(new Intent(this, AddDeviceGroupActivity.class), RESULT_UPDATE_GROUP);
                int pos = mGroupItemList.size();
                EventBus.getDefault().postSticky(new PostData("group_add_data", mGroupItem, mGroupItemList.get(pos - 1).getDeviceItem2List(), 1));
                break;
            case R.id.rl_group_top:
                onShowDialog(this.getString(R.string.tip_wait));
                // The toggle and icon change before the server answers; updateGroupTopResponse
                // sets them back if the request fails.
                mIsTop = !mIsTop;
                mImgGroupTop.setImageResource(mIsTop ? R.drawable.on : R.drawable.off);
                mPresenter.updateGroupTop(mGroupItem.getGroupId(), mIsTop);
                break;
            case R.id.rl_protection_mode_setting:
                // The row switches the group's sensitivity; the dialog runs while it is sent.
                mGroupSense = "1".equals(mGroupItem.getEnableSensibility()) ? "0" : "1";
                mSensibilityDialog = new OneKeySensibilityAnimDialog(this);
                // The dialog animates ON when "1" is being sent and OFF when "0" is.
                mSensibilityDialog.onStartAnimation("1".equals(mGroupSense) ? OneKeySensibilityAnimDialog.ON : OneKeySensibilityAnimDialog.OFF);
                mPresenter.updateGroupSensibility(mGroupItem.getGroupId(), mGroupSense);
                break;
        }
    }

    /**
     * A sticky subscriber, so it runs inside register() in onCreate if the event was posted
     * earlier, and again for any later PostData; events with other names are ignored.
     */
    @Subscribe(sticky = true)
    public void initData(PostData postData) {
        if (postData.getName().equals("group_setting_data")) {
            mGroupItemList = (List<GroupItem>) postData.getObject();
            mGroupPos = postData.getPos();
            // Assumes mGroupPos is a valid index into the received list.
            mGroupItem = mGroupItemList.get(mGroupPos);
            mDeviceGroup = new DeviceGroup();
            // Label ids and users are copied element by element into new lists; the Contact
            // objects themselves are shared, but contact edits replace list entries rather than
            // changing them.
            mDeviceGroup.setLabelIds(new ArrayList<String>());
            mDeviceGroup.getLabelIds().addAll(mGroupItem.getLabelIds());
            mDeviceGroup.setUserList(new ArrayList<Contact>());
            mDeviceGroup.getUserList().addAll(mGroupItem.getUserList());
            mDeviceGroup.setTypeId(mGroupItem.getTypeId());
            mDeviceGroup.setOwnerId(mGroupItem.getOwnerId());
            mDeviceGroup.setGroupId(mGroupItem.getGroupId());
            mDeviceGroup.setGroupName(mGroupItem.getGroupName());
            mDeviceGroup.setLocation(mGroupItem.getLocation());
            mDeviceGroup.setLatitude(mGroupItem.getLatitude());
            mDeviceGroup.setLongitude(mGroupItem.getLongitude());
            mDeviceGroup.setAddress(mGroupItem.getAddress());
            mDeviceGroup.setProvince(mGroupItem.getProvince());
            mDeviceGroup.setCity(mGroupItem.getCity());
            // Type and label lists load asynchronously; their callbacks later fill the type text
            // and tag selections, which initView cannot yet show.
            mAddSceneContractPresenter.getGroupTypeList();
            mAddSceneContractPresenter.getGroupLabelList();
            initView();
        }
    }

    /**
     * Each Dagger component is given this activity as the view, so every presenter calls back into
     * the methods here.
     */
    private void initPresenter() {
        mPresenter = DaggerDeviceGroupComponent.builder()
                .deviceGroupModule(new DeviceGroupModule(this))
                .build().presenter();
        mAddSceneContractPresenter = DaggerAddSceneComponent.builder()
                .addSceneModule(new AddSceneModule(this))
                .build().presenter();
        mSelectContactContractPresenter = DaggerSelectContactComponent.builder()
                .selectContactModule(new SelectContactModule(this))
                .build().presenter();
    }

    /**
     * Wires every view to the draft; it runs once per received "group_setting_data" event.
     */
    private void initView() {
        String groupName = mDeviceGroup.getGroupName();
        // The built-in group is recognised only by comparing its name with the localized my_device
        // string.
        if (this.getString(R.string.my_device).equals(groupName)) {
            mIsMyDeviceGroup = true;
            mBtnDeleteGroup.setVisibility(View.GONE);
            mRlGroupTop.setVisibility(View.GONE);
            mCtlEditSceneName.setEnabled(false);
            mCtlEditSceneName.setClickable(false);
        }
        mTxvEditSceneName.setText(groupName);

        mTitleGroupSetting.setTitleStr(groupName);
        mTitleGroupSetting.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleGroupSetting.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type, detailed address (location), name and address must all be non-empty before
                // the draft is sent; latitude, longitude and contacts are not checked.
                if (TextUtils.isEmpty(mDeviceGroup.getTypeId())
                        || TextUtils.isEmpty(mDeviceGroup.getLocation())
                        || TextUtils.isEmpty(mDeviceGroup.getGroupName())
                        || TextUtils.isEmpty(mDeviceGroup.getAddress())) {
                    Toast.makeText(GroupSettingActivity.this, GroupSettingActivity.this.getString(R.string.tip_scene_required), Toast.LENGTH_SHORT).show();
                } else {
                    mSelectContactContractPresenter.updateGroupAttributes(mDeviceGroup);
                }
            }
        });

        mIsTop = mGroupItem.isTop();
        mImgGroupTop.setImageResource(mIsTop ? R.drawable.on : R.drawable.off);

        txvEditSceneAddress.setText(mDeviceGroup.getAddress());
        txvEditSceneDetailedAddress.setText(mDeviceGroup.getLocation());

        //设备列表
        List<DeviceItem2> deviceItem2List = mGroupItem.getDeviceItem2List();
        // With no devices the add icon shows and the grid hides; otherwise the reverse.
        mImgAddDev.setVisibility(deviceItem2List.isEmpty() ? View.VISIBLE : View.GONE);
        mRcvExistDevList.setVisibility(deviceItem2List.isEmpty() ? View.GONE : View.VISIBLE);
        mManageGroupAdapter = new ManageGroupAdapter(deviceItem2List, mIsMyDeviceGroup);
        mManageGroupAdapter.setOnItemClickListener(new ManageGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only taps at the two positions just past the device count do anything; taps on a
                // device do nothing, and everything is ignored for the my-device group.
                if (mIsMyDeviceGroup) {
                    return;
                }
                // Example: with 4 devices, position 4 sends the last group's devices with 1, and
                // position 5 sends this group's own devices with -1.
                if (position == mGroupItem.getDeviceItem2List().size()) {
                    startActivityForResult(new Intent(GroupSettingActivity.this, AddDeviceGroupActivity.class), RESULT_UPDATE_GROUP);
                    int pos = mGroupItemList.size();
                    EventBus.getDefault().postSticky(new PostData("group_add_data", mGroupItem, mGroupItemList.get(pos - 1).getDeviceItem2List(), 1));
                } else if (position == mGroupItem.getDeviceItem2List().size() + 1) {
                    startActivityForResult(new Intent(GroupSettingActivity.this, AddDeviceGroupActivity.class), RESULT_UPDATE_GROUP);
                    EventBus.getDefault().postSticky(new PostData("group_add_data", mGroupItem, mGroupItem.getDeviceItem2List(), -1));
                }
            }
        });
        // Three-column device grid with a 7 dp divider.
        mRcvExistDevList.setLayoutManager(new GridLayoutManager(this, 3));
        mRcvExistDevList.addItemDecoration(new GridDivider(DeviceUtil.dip2px(7), false, true));
        mRcvExistDevList.setAdapter(mManageGroupAdapter);

        //标签
        mSceneTagAdapter = new SceneTagAdapter(mGroupLabelList);
        mSceneTagAdapter.setOnCustomizeTagListener(new SceneTagAdapter.OnCustomizeTagListener() {
            @Override
            public void onCustomizeTag() {

            }
        });
        mSceneTagAdapter.setOnItemClickListener(new SceneTagAdapter.OnItemClickListener() {
            @Override
            public void onSelectClick(int position, GroupLabel groupLabel) {
                // The label's flag is flipped and the draft updated in step, so the selection
                // shown matches the draft's labelIds.
                groupLabel.setSelected(!groupLabel.isSelected());
                mSceneTagAdapter.notifyItemChanged(position);
                if (groupLabel.isSelected()) {
                    // The draft stores the label's name, not an id, in labelIds;
                    // getGroupLabelResult matches on names as well.
                    mDeviceGroup.getLabelIds().add(groupLabel.getLabelName());
                } else {
                    mDeviceGroup.getLabelIds().remove(groupLabel.getLabelName());
                }
            }
        });
        rcvEditTagList.setLayoutManager(new GridLayoutManager(this, 4));
        // Four-column tag grid with 15 dp spacing converted to pixels for the current display.
        rcvEditTagList.addItemDecoration(new GridSpacingItemDecoration(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()), true));
        rcvEditTagList.setAdapter(mSceneTagAdapter);

        //联系人
        mEditContactListAdapter = new EditContactListAdapter(mDeviceGroup.getUserList());
        // Removing a contact asks for confirmation in onShowTipDialog.
        mEditContactListAdapter.setOnItemDeleteListener(new EditContactListAdapter.OnItemDeleteListener() {
            @Override
            public void onDeleteContact(int pos) {
                onShowTipDialog(pos);
            }
        });
        mEditContactListAdapter.setOnItemOnClickListener(new EditContactListAdapter.OnItemOnClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Edit mode passes the contact's index, so the returned contact replaces that
                // entry.
                onShowCustomAddContactDialog(mDeviceGroup.getUserList().get(pos), pos, true);
            }
        });
        rcvContactList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvContactList.addItemDecoration(new ListDivider(DeviceUtil.dip2px(20), 3));
        rcvContactList.setAdapter(mEditContactListAdapter);
        showListView();

    }

    /**
     * The dialog gets the draft's live user list. pos -1 with isEdit false marks a new contact,
     * which the KEY_ADD_CONTACT_FROM_CUSTOM handler appends.
     */
    private void onShowCustomAddContactDialog(Contact linkUser, int pos, boolean isEdit) {
        new CustomAddContactDialog.Builder()
                .mContactList(mDeviceGroup.getUserList())
                .mLinkUser(linkUser)
                .mPos(pos)
                .mIsEdit(isEdit)
                .build()
                .show(getSupportFragmentManager(), "dialog");
    }

    /**
     * pos is captured when the dialog is built, and removal happens only on the right button.
     */
    private void onShowTipDialog(final int pos) {
        new CommonTipDialog.Builder()
                .tip(getString(R.string.tip_delete_contact))
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .onRightListener(null, new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        // Only the draft loses the contact; the group keeps it until a save
                        // succeeds.
                        mDeviceGroup.getUserList().remove(pos);
                        mEditContactListAdapter.notifyItemRemoved(pos);
                        showListView();
                        dialog.dismiss();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "dialog");
    }

    /**
     * A non-sticky subscriber, so it only receives events posted after registration. It dispatches
     * on the event name, and each branch writes the draft and its text view. Unknown names,
     * including the ones this screen posts itself, fall through.
     */
    @Subscribe
    public void getAddSceneEventData(PostData postData) {
        if (postData.getName().equals("KEY_LOCATION_INFO")) {
            // Latitude and longitude are stored as strings via String.valueOf; province and city
            // are stored without being shown.
            LocationData locationData = (LocationData) postData.getObject();
            String latitude = String.valueOf(locationData.getLatitude());
            String longitude = String.valueOf(locationData.getLongitude());
            String addrStr = locationData.getAddressStr();
            String provinceStr = locationData.getProvince();
            String cityStr = locationData.getCity();
            mDeviceGroup.setLatitude(latitude);
            mDeviceGroup.setLongitude(longitude);
            mDeviceGroup.setAddress(addrStr);
            mDeviceGroup.setProvince(provinceStr);
            mDeviceGroup.setCity(cityStr);
            txvEditSceneAddress.setText(addrStr);
        } else if (postData.getName().equals("KEY_SELECT_GROUP_TYPE")) {
            GroupType groupType = (GroupType) postData.getObject();
            mDeviceGroup.setTypeId(groupType.getId());
            txvEditSceneType.setText(groupType.getTypeName());
        } else if (postData.getName().equals("KEY_SCENE_NAME")) {
            String sceneName = (String) postData.getObject();
            mDeviceGroup.setGroupName(sceneName);
            mTxvEditSceneName.setText(sceneName);
        } else if (postData.getName().equals("KEY_SCENE_DETAILED_ADDRESS")) {
            String detailedAddress = (String) postData.getObject();
            mDeviceGroup.setLocation(detailedAddress);
            txvEditSceneDetailedAddress.setText(detailedAddress);
        } else if (postData.getName().equals("KEY_GET_CONTACT_FROM_CONTACTS")) {
            // The permission result returns in applicationPermissionResult, which opens the
            // contact picker only if it was granted.
            mSelectContactContractPresenter.applicationPermission(this);
        } else if (postData.getName().equals("KEY_GET_CONTACT_FROM_CUSTOM")) {
            // A new custom contact starts with only the current user id set.
            Contact linkUser = new Contact();
            linkUser.setUserId(MyApplication.getInstance().getUserId_2());
            onShowCustomAddContactDialog(linkUser, -1, false);
        } else if (postData.getName().equals("KEY_ADD_CONTACT_FROM_CUSTOM")) {
            Contact linkUser = (Contact) postData.getObject();
            int pos = postData.getPos();
            // A negative pos means a new contact that is appended; otherwise the entry at pos is
            // replaced.
            if (pos < 0) {
                mDeviceGroup.getUserList().add(linkUser);
                mEditContactListAdapter.notifyDataSetChanged();
            } else {
                mDeviceGroup.getUserList().set(pos, linkUser);
                mEditContactListAdapter.notifyItemChanged(pos);
            }
            showListView();
        }
    }

    /**
     * Called after every change to the draft's user list, so the blank placeholder shows only
     * while the list is empty.
     */
    private void showListView() {
        if (mDeviceGroup.getUserList().isEmpty()) {
            viewBlank.setVisibility(View.VISIBLE);
            rcvContactList.setVisibility(View.GONE);
        } else {
            viewBlank.setVisibility(View.GONE);
            rcvContactList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order matters: views are bound and presenters built before register(), because register
     * delivers the sticky event synchronously to initData, which uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initPresenter();
        // Registering here also delivers any pending sticky "group_setting_data" event.
        EventBus.getDefault().register(this);
    }

    /**
     * Unsubscribes the presenters that exist, then clears sticky events and unregisters.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mSelectContactContractPresenter != null) {
            mSelectContactContractPresenter.unsubscribe();
        }
        if (mAddSceneContractPresenter != null) {
            mAddSceneContractPresenter.unsubscribe();
        }
        // This clears every sticky event on the default bus, not just the one this screen
        // consumed, so the group data and the add-device payload are not redelivered later.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles the contact picker, the rename screen and the add-device screen, keyed on the
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The picker result is checked only for null data and a null URI, not for resultCode.
            case RESULT_GET_CONTACT:
                if (data == null) {
                    return;
                }
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                if (contactData == null) {
                    return;
                }
                // loadInBackground is called directly, so the query runs on the calling thread
                // before the method continues.
                CursorLoader cursorLoader = new CursorLoader(this.getBaseContext());
                cursorLoader.setUri(contactData);
                // Only the first row of the picked contact is read, for its display name and _ID.
                Cursor cursor = cursorLoader.loadInBackground();
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    Log.d(TAG, " getColumnCount:" + phones.getCount());
                    // A contact with no phone numbers shows a toast and adds nothing.
                    if (phones.getCount() <= 0) {
                        Toast.makeText(this, getString(R.string.tip_phone_number_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Every branch ends the loop on the first row, so only the contact's first
                    // number is ever considered.
                    while (phones.moveToNext()) {
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneNumber = StringUtil.filterPhoneNo(phoneNumber);
                        Log.d(TAG, " phoneNumber:" + phoneNumber + " " + phones.isFirst());
                        // After moveToNext from before-first, the first iteration is the first
                        // row, so this skip never applies to it.
                        if (!phones.isFirst()) {
                            continue;
                        }
                        // The number is filtered first, then validated; an invalid first number
                        // adds nothing.
                        if (!StringUtil.isPhoneNo(phoneNumber)) {
                            Toast.makeText(this, GroupSettingActivity.this.getString(R.string.please_input_valid_phone_no), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Duplicates are detected by exact match on the filtered number against
                        // each draft contact's mobile.
                        if (checkSameContact(phoneNumber)) {
                            break;
                        }
                        addContact(name, phoneNumber);
                        break;
                    }
                    cursor.close();
                }
                break;
            // The new name goes into the draft, the title and the name text; mGroupItem keeps the
            // old name until a save succeeds.
            case RESULT_UPDATE_GROUP_NAME:
                if (resultCode == RESULT_OK) {
                    String groupName = data.getStringExtra("groupName");
                    mDeviceGroup.setGroupName(groupName);
                    mTitleGroupSetting.setTitleStr(groupName);
                    mTxvEditSceneName.setText(groupName);
                }
                break;
            // The adapter was built on mGroupItem's own device list object, so refreshing it shows
            // whatever that list now holds.
            case RESULT_UPDATE_GROUP:
                if (resultCode == RESULT_OK) {
                    // Visibility is recomputed because the list may have gone from empty to
                    // non-empty, or the reverse.
                    mManageGroupAdapter.notifyDataSetChanged();
                    mImgAddDev.setVisibility(mGroupItem.getDeviceItem2List().isEmpty() ? View.VISIBLE : View.GONE);
                    mRcvExistDevList.setVisibility(mGroupItem.getDeviceItem2List().isEmpty() ? View.GONE : View.VISIBLE);
                    // This event is also delivered to this activity's subscribers, which ignore
                    // its name.
                    EventBus.getDefault().post(new PostData("update_dev_group", null));
                }
                break;
        }
    }

    /**
     * Returns true and shows a toast on the first contact whose mobile equals the number; false if
     * none match.
     */
    private boolean checkSameContact(String phoneNumber) {
        for (Contact linkUser : mDeviceGroup.getUserList()) {
            if (linkUser.getMobile().equals(phoneNumber)) {
                Toast.makeText(this, getString(R.string.tip_add_contact_same), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a contact built from the picker's name (as the remark) and number; the six-contact
     * limit is checked earlier, in onImgAddContactClicked.
     */
    private void addContact(String displayName, String phoneNumber) {
        Contact linkUser = new Contact();
        // The contact is tagged with the current application user id, as custom contacts are.
        linkUser.setUserId(MyApplication.getInstance().getUserId_2());
        linkUser.setRemark(displayName);
        linkUser.setMobile(phoneNumber);
        mDeviceGroup.getUserList().add(linkUser);
        showListView();
        mEditContactListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // Only the device-group presenter is subscribed here, on every resume.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The popup is created once on first use with the shared type list and reused; the background
     * is dimmed to half opacity while it shows.
     */
    @OnClick(R.id.ctl_edit_scene_type)
    public void onCtlEditSceneTypeClicked() {
        if (mSelectGroupTypePopup == null) {
            mSelectGroupTypePopup = new SelectGroupTypePopup(this, mGroupTypeList);
        }
        mSelectGroupTypePopup.showAtLocation(rootLayoutGroupSetting, Gravity.BOTTOM, 0, 0);
        ActivityUtil.backgroundAlpha(this, 0.5f);
    }

    /**
     * A chosen contact source comes back as a KEY_GET_CONTACT_FROM_CONTACTS or
     * KEY_GET_CONTACT_FROM_CUSTOM event.
     */
    @OnClick(R.id.img_add_contact)
    public void onImgAddContactClicked() {
        // Example: with 6 contacts the toast shows and no popup opens; with 5 the popup opens.
        if (mDeviceGroup.getUserList().size() >= 6) {
            Toast.makeText(this, GroupSettingActivity.this.getString(R.string.tip_add_contact_limit), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mGetContactTypePopup == null) {
            mGetContactTypePopup = new GetContactTypePopup(this);
        }
        mGetContactTypePopup.showAtLocation(rootLayoutGroupSetting, Gravity.BOTTOM, 0, 0);
        ActivityUtil.backgroundAlpha(this, 0.5f);
    }

    /**
     * Started without a request code; the draft changes only when a KEY_LOCATION_INFO event
     * arrives.
     */
    @OnClick(R.id.ctl_edit_scene_address)
    public void onCtlEditSceneAddressClicked() {
        startActivity(JWBaiduMapActivity.newIntent(this, mDeviceGroup.getLatitude(), mDeviceGroup.getLongitude(), mDeviceGroup.getProvince(), mDeviceGroup.getCity()));
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    /**
     * Also started without a request code; the new text arrives through the
     * KEY_SCENE_DETAILED_ADDRESS event.
     */
    @OnClick(R.id.ctl_edit_scene_detailed_address)
    public void onCtlEditSceneDetailedAddressClicked() {
        startActivity(ModifyGroupNameActivity.newIntent(this, mDeviceGroup, "", mDeviceGroup.getLocation(), ModifyGroupNameActivity.SCENE_DETAILED_ADDRESS));
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    /**
     * Required by the device-group contract and deliberately empty here, like the other empty
     * callbacks below.
     */
    @Override
    public void getListGroupResponse(boolean success, String tip, List<GroupItem> entries, int totoal) {

    }

    /**
     * The list is cleared even when the payload is null; in that case the type text keeps its old
     * value.
     */
    @Override
    public void getGroupTypeListResult(boolean success, GroupTypeList groupTypeList) {
        mGroupTypeList.clear();
        if (groupTypeList != null && groupTypeList.getGroupTypeList() != null) {
            mGroupTypeList.addAll(groupTypeList.getGroupTypeList());
            // Stays empty if no type id matches the draft's, so the type text is blanked. Example:
            // draft type "3" with types "1" and "2" shows "".
            String selectedTypeName = "";
            for (GroupType groupType : mGroupTypeList) {
                // getId() is called on each type, so each must have an id; the success flag is not
                // consulted.
                if (groupType.getId().equals(mDeviceGroup.getTypeId())) {
                    selectedTypeName = groupType.getTypeName();
                    break;
                }
            }
            txvEditSceneType.setText(selectedTypeName);
        }
    }

    /**
     * Marks as selected every delivered label whose name appears in the draft's labelIds, then
     * refreshes the tag grid.
     */
    @Override
    public void getGroupLabelResult(boolean success, GroupLabelList groupLabelList) {
        mGroupLabelList.clear();
        if (groupLabelList != null && groupLabelList.getGroupLabelList() != null) {
            mGroupLabelList.addAll(groupLabelList.getGroupLabelList());
            // Each stored label name is checked against every label, so duplicate names are all
            // marked.
            for (String labelId : mDeviceGroup.getLabelIds()) {
                for (int i = 0; i < mGroupLabelList.size(); i++) {
                    if (mGroupLabelList.get(i).getLabelName().equals(labelId)) {
                        mGroupLabelList.get(i).setSelected(true);
                    }
                }
            }
            mSceneTagAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A denied permission does nothing; a granted one opens the system contact picker, whose
     * result comes back under RESULT_GET_CONTACT.
     */
    @Override
    public void applicationPermissionResult(boolean hasPermission) {
        if (!hasPermission) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, RESULT_GET_CONTACT);
    }

    /**
     * The server's tip is shown either way; on failure the draft is kept, so the user can adjust
     * it and send again.
     */
    @Override
    public void updateGroupAttributesResult(boolean success, String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        if (success) {
            // On success the draft is copied back field by field, which is how the confirmed edits
            // reach the shared GroupItem.
            mGroupItem.setTypeId(mDeviceGroup.getTypeId());
            mGroupItem.setGroupName(mDeviceGroup.getGroupName());
            mGroupItem.setAddress(mDeviceGroup.getAddress());
            mGroupItem.setLongitude(mDeviceGroup.getLongitude());
            mGroupItem.setLatitude(mDeviceGroup.getLatitude());
            mGroupItem.setLocation(mDeviceGroup.getLocation());
            mGroupItem.setCity(mDeviceGroup.getCity());
            mGroupItem.setProvince(mDeviceGroup.getProvince());
            // The lists are cleared and refilled rather than replaced, so holders of mGroupItem's
            // list objects see the new contents.
            mGroupItem.getUserList().clear();
            mGroupItem.getUserList().addAll(mDeviceGroup.getUserList());
            mGroupItem.getLabelIds().clear();
            mGroupItem.getLabelIds().addAll(mDeviceGroup.getLabelIds());
            // The event is posted before finish so other subscribers can refresh the group.
            EventBus.getDefault().post(new PostData("update_dev_group_name", null));
            finish();
        }
    }

    @Override
    public void addDeviceGroupResponse(boolean success, String message, DeviceGroup deviceGroup) {
    }

    @Override
    public void updateGroupNameResponse(boolean success, String message) {
    }

    @Override
    public void updateGroupResponse(boolean success, String message) {
    }

    @Override
    public void queryDeviceGroupResponse(boolean success, String message, DeviceGroupList deviceGroupList) {
    }

    /**
     * Closes the wait dialog opened by the delete confirmation and shows the server message.
     */
    @Override
    public void deleteDeviceGroupResponse(boolean success, String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (success) {
            // On success the group's sort entry is removed by id and its position is posted before
            // the screen closes.
            MyApplication.getInstance().removeDeviceSortList(mGroupItem.getGroupId());
            EventBus.getDefault().post(new PostData("delete_dev_group", null, mGroupPos));
            finish();
        }
    }

    @Override
    public void switchGroupResponse(List<DeviceItem2> deviceItem2s) {

    }

    /**
     * The server message is shown whatever the outcome.
     */
    @Override
    public void updateGroupSensibilityResponse(boolean success, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (success) {
            // Storing the sent value means the next tap flips from the new state; on failure the
            // stored value stays, so the next tap sends the same target again.
            mGroupItem.setEnableSensibility(mGroupSense);
        } else {
            // Closed before it tells of success.
            mSensibilityDialog.onViewClicked();
        }
    }

    /**
     * Closes the wait dialog opened by the top toggle and shows the server message.
     */
    @Override
    public void updateGroupTopResponse(boolean success, String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (success) {
            // mGroupItem takes the new value only on success, and the position is posted so other
            // screens can move the group.
            mGroupItem.setTop(mIsTop);
            EventBus.getDefault().post(new PostData("top_dev_group", null, mGroupPos));
        }
        // keep the local toggle state in line with the confirmed state
        mIsTop = mGroupItem.isTop();
        // Example: top was false, the tap set mIsTop to true, the request fails, so mIsTop returns
        // to false and the icon to off.
        mImgGroupTop.setImageResource(mGroupItem.isTop() ? R.drawable.on : R.drawable.off);
    }
}
