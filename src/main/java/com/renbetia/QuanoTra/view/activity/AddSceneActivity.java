/*
 * Collects the fields of a new scene (a DeviceGroup passed in by the caller) and then hands the
 * filled group on to a contact picker. On start it asks a Dagger-built presenter for scene types
 * and labels; results come back through the contract callbacks and refill lists shared with the
 * tag grid and the type popup. Tapping a row opens a picker, a map or a text editor, and each
 * chosen value comes back as a PostData event whose name decides which group field and TextView
 * are updated. Tag taps toggle label names in the group's label list. The right title button
 * continues only once type, detailed address, name and address are all non-empty.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.bean.GroupLabel;
import com.renbetia.QuanoTra.bean.GroupLabelList;
import com.renbetia.QuanoTra.bean.GroupType;
import com.renbetia.QuanoTra.bean.GroupTypeList;
import com.renbetia.QuanoTra.bean.LocationData;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.component.DaggerAddSceneComponent;
import com.renbetia.QuanoTra.contract.AddSceneContract;
import com.renbetia.QuanoTra.module.AddSceneModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.view.adapter.SceneTagAdapter;
import com.renbetia.QuanoTra.view.popup.SelectGroupTypePopup;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.recyclerview.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加场景页面
 *
 */
public class AddSceneActivity extends BaseActivity implements AddSceneContract.View {

    @BindView(R.id.title_add_scene)
    RenbeTiaTitle titleAddScene;
    @BindView(R.id.txv_scene_type)
    TextView txvSceneType;
    @BindView(R.id.rl_scene_type)
    ConstraintLayout rlSceneType;
    @BindView(R.id.txv_scene_name)
    TextView txvSceneName;
    @BindView(R.id.rl_scene_name)
    ConstraintLayout rlSceneName;
    @BindView(R.id.txv_scene_address)
    TextView txvSceneAddress;
    @BindView(R.id.rl_scene_address)
    ConstraintLayout rlSceneAddress;
    @BindView(R.id.txv_scene_detailed_address)
    TextView txvSceneDetailedAddress;
    @BindView(R.id.rl_scene_detailed_address)
    ConstraintLayout rlSceneDetailedAddress;
    @BindView(R.id.rcv_tag_list)
    RecyclerView rcvTagList;
    @BindView(R.id.layout_add_scene)
    ConstraintLayout layoutAddScene;

    /**
     * Built in initData; its answers arrive through getGroupTypeListResult and
     * getGroupLabelResult.
     */
    private AddSceneContract.Presenter mPresenter;
    /**
     * Read from the "deviceGroup" extra; every click and event handler dereferences it, so callers
     * should start this screen through newIntent with a non-null group.
     */
    private DeviceGroup mDeviceGroup;   // 场景实体
    /**
     * Created on the first tap of the type row and reused after that, so it is built with the same
     * list instance held in mGroupTypeList.
     */
    private SelectGroupTypePopup mSelectGroupTypePopup; // 选择场景类型弹框
    private SceneTagAdapter mSceneTagAdapter;
    /**
     * Both lists are cleared and refilled in place, never reassigned, because the popup and the
     * tag adapter are handed these exact instances.
     */
    private List<GroupType> mGroupTypeList = new ArrayList<>(); // 场景类型列表
    private List<GroupLabel> mGroupLabelList = new ArrayList<>(); // 场景标签列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scene);
        // Registers with EventBus so @Subscribe methods such as getAddSceneEventData receive posts; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);
        // Must run before initView, which uses bound views such as titleAddScene and rcvTagList.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The key must match the one written by newIntent.
        mDeviceGroup = (DeviceGroup) getIntent().getSerializableExtra("deviceGroup");
        mPresenter = DaggerAddSceneComponent.builder()
                .addSceneModule(new AddSceneModule(this))
                .build().presenter();
        // Two separate requests; they may answer in either order, and each answer fills only its
        // own list.
        mPresenter.getGroupTypeList();
        mPresenter.getGroupLabelList();
    }

    private void initView() {
        titleAddScene.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleAddScene.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four fields are required; a single empty one, e.g. no detailed address yet,
                // shows the tip toast and the screen stays where it is.
                if (TextUtils.isEmpty(mDeviceGroup.getTypeId()) || TextUtils.isEmpty(mDeviceGroup.getLocation()) ||
                        TextUtils.isEmpty(mDeviceGroup.getGroupName()) || TextUtils.isEmpty(mDeviceGroup.getAddress())) {
                    Toast.makeText(AddSceneActivity.this, getString(R.string.tip_scene_required), Toast.LENGTH_SHORT).show();
                } else {
                    // The group travels on with everything gathered here, including the selected
                    // label names.
                    startActivity(SelectContactActivity.newIntent(AddSceneActivity.this, mDeviceGroup));
                    overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                }
            }
        });
        mSceneTagAdapter = new SceneTagAdapter(mGroupLabelList);
        mSceneTagAdapter.setOnCustomizeTagListener(new SceneTagAdapter.OnCustomizeTagListener() {
            @Override
            public void onCustomizeTag() {

            }
        });
        mSceneTagAdapter.setOnItemClickListener(new SceneTagAdapter.OnItemClickListener() {
            @Override
            public void onSelectClick(int position, GroupLabel groupLabel) {
                // The flag is flipped before the list is updated, so the branch below sees the new
                // state. Tapping a tag twice adds its name and then removes it, leaving the list
                // as it was. The label's name, not an id, is what goes into getLabelIds().
                groupLabel.setSelected(!groupLabel.isSelected());
                mSceneTagAdapter.notifyItemChanged(position);

                if (groupLabel.isSelected()) {
                    mDeviceGroup.getLabelIds().add(groupLabel.getLabelName());
                } else {
                    mDeviceGroup.getLabelIds().remove(groupLabel.getLabelName());
                }
            }
        });
        // Four tags per row; the spacing is 15dp converted to pixels, e.g. 30 px on a screen of
        // density 2.0.
        rcvTagList.setLayoutManager(new GridLayoutManager(this, 4));
        rcvTagList.addItemDecoration(new GridSpacingItemDecoration(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()), true));
        rcvTagList.setAdapter(mSceneTagAdapter);
    }

    /**
     * Pairs with initData: the group is stored under "deviceGroup" as a Serializable extra.
     */
    public static Intent newIntent(Context context, DeviceGroup deviceGroup) {
        Intent intent = new Intent(context, AddSceneActivity.class);
        intent.putExtra("deviceGroup", deviceGroup);
        return intent;
    }

    /**
     * Receives posts from EventBus; the name field picks the branch, and any other name is
     * ignored.
     */
    @Subscribe
    public void getAddSceneEventData(PostData postData) {
        if (postData.getName().equals("KEY_LOCATION_INFO")) {
            LocationData locationData = (LocationData) postData.getObject();
            // Coordinates are turned into strings because the group stores them as text; they are
            // later passed back to the map screen as its starting point.
            String latitude = String.valueOf(locationData.getLatitude());
            String longitude = String.valueOf(locationData.getLongitude());
            String address = locationData.getAddressStr();
            String province = locationData.getProvince();
            String city = locationData.getCity();
            mDeviceGroup.setLatitude(latitude);
            mDeviceGroup.setLongitude(longitude);
            mDeviceGroup.setAddress(address);
            mDeviceGroup.setProvince(province);
            mDeviceGroup.setCity(city);
            // Only the address is shown on screen; province and city are kept just in the group.
            txvSceneAddress.setText(address);

        } else if (postData.getName().equals("KEY_SELECT_GROUP_TYPE")) {
            GroupType groupType = (GroupType) postData.getObject();
            // The type's id is what the required-field check looks at, while its display name is
            // only shown.
            mDeviceGroup.setTypeId(groupType.getId());
            txvSceneType.setText(groupType.getTypeName());

        } else if (postData.getName().equals("KEY_SCENE_NAME")) {
            String sceneName = (String) postData.getObject();
            mDeviceGroup.setGroupName(sceneName);
            txvSceneName.setText(sceneName);

        } else if (postData.getName().equals("KEY_SCENE_DETAILED_ADDRESS")) {
            String detailedAddress = (String) postData.getObject();
            // The group's location field holds the detailed address, as both this branch and the
            // required-field check show.
            mDeviceGroup.setLocation(detailedAddress);
            txvSceneDetailedAddress.setText(detailedAddress);
        }
    }

    @Override
    public void getGroupLabelResult(boolean success, GroupLabelList groupLabelList) {
        // Cleared before the null check, so a null result leaves the list empty; the success flag
        // is not read.
        mGroupLabelList.clear();
        if (groupLabelList != null && groupLabelList.getGroupLabelList() != null) {
            mGroupLabelList.addAll(groupLabelList.getGroupLabelList());
            mSceneTagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getGroupTypeListResult(boolean success, GroupTypeList groupTypeList) {
        // Unlike labels, no adapter is notified here, because the type list is only used when the
        // popup is built.
        mGroupTypeList.clear();
        if (groupTypeList != null && groupTypeList.getGroupTypeList() != null) {
            mGroupTypeList.addAll(groupTypeList.getGroupTypeList());
        }
    }

    @OnClick(R.id.rl_scene_type)
    public void onRlSceneTypeClicked() {
        if (mSelectGroupTypePopup == null) {
            mSelectGroupTypePopup = new SelectGroupTypePopup(this, mGroupTypeList);
        }
        // Anchored to the root layout at the bottom edge with no offset.
        mSelectGroupTypePopup.showAtLocation(layoutAddScene, Gravity.BOTTOM,0, 0);
        // Dims the activity window to half opacity while the popup is shown.
        ActivityUtil.backgroundAlpha(this, 0.5f);
    }

    @OnClick(R.id.rl_scene_name)
    public void onRlSceneNameClicked() {
        // The final argument selects which field the editor changes: CREATE_GROUP here for the
        // name, SCENE_DETAILED_ADDRESS for the detailed address below.
        startActivity(ModifyGroupNameActivity.newIntent(this, mDeviceGroup, "", mDeviceGroup.getGroupName(), ModifyGroupNameActivity.CREATE_GROUP));
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.rl_scene_address)
    public void onRlSceneAddressClicked() {
        // Opens the map at the group's stored coordinates, which are whatever the group held until
        // a KEY_LOCATION_INFO event replaces them.
        startActivity(JWBaiduMapActivity.newIntent(this, mDeviceGroup.getLatitude()
                , mDeviceGroup.getLongitude(), "", ""));
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.rl_scene_detailed_address)
    public void onRlSceneDetailedAddressClicked() {
        // Prefills the editor with the group's location value, the same field the required-field
        // check treats as the detailed address.
        startActivity(ModifyGroupNameActivity.newIntent(this, mDeviceGroup, "", mDeviceGroup.getLocation(), ModifyGroupNameActivity.SCENE_DETAILED_ADDRESS));
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }
}
