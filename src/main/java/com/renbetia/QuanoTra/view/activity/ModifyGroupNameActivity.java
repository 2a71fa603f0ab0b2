/*
 * Edits one line of text in one of three modes picked by the "type" extra: renaming a group,
 * naming a new group, or entering a scene's detailed address. Renaming returns the text as an
 * activity result from the title's right action. The other two modes return it through an EventBus
 * PostData from the bottom button. A presenter built in initData is subscribed in onResume and
 * unsubscribed in onPause, and reports back through the contract callbacks, of which only the add
 * and rename responses act. checkStr guards every exit that returns text, and afterTextChanged
 * only restyles the button.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.bean.DeviceGroupList;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.component.DaggerDeviceGroupComponent;
import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.module.DeviceGroupModule;
import com.renbetia.QuanoTra.util.SetControlUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ModifyGroupNameActivity extends BaseActivity implements TextWatcher, DeviceGroupContract.View {

    private static final String TAG = "ModifyGroupNameActivity";

    /**
     * The three mode values are passed in the "type" extra; MODIFY_GROUP_NAME is also the fallback
     * when that extra is absent.
     */
    public static final int MODIFY_GROUP_NAME = 1;

    public static final int CREATE_GROUP = 2;

    public static final int SCENE_DETAILED_ADDRESS = 3;

    @BindView(R.id.title_modify_group_name)
    RenbeTiaTitle mTitleModifyGroupName;

    @BindView(R.id.edt_naming_group_name)
    EditText mEdtNamingGroupName;

    @BindView(R.id.btn_create_group)
    Button mBtnCreateGroup;

    @BindView(R.id.txv_naming_group_name)
    TextView mTxvNamingGroupName;

    /**
     * Holds one of the mode constants; it decides the title, the visible controls, the length
     * filter, the validation message and how the result is returned.
     */
    private int mType;

    private DeviceGroup mDeviceGroup;

    private String mGroupId;

    private String mGroupName;

    private DeviceGroupContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_name);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onPause() {
        // Pairs with subscribe in onResume, so the presenter works only while this screen is in
        // the foreground.
        if (mPresenter != null) mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.subscribe();
    }

    private void initData() {
        // The module is given this activity as its view, so presenter results arrive in the
        // response methods below.
        mPresenter = DaggerDeviceGroupComponent.builder()
                .deviceGroupModule(new DeviceGroupModule(this))
                .build().presenter();
        Intent intent = getIntent();
        mDeviceGroup = (DeviceGroup) intent.getSerializableExtra("deviceGroup");
        mGroupId = intent.getStringExtra("groupId");
        mGroupName = intent.getStringExtra("groupName");
        mType = intent.getIntExtra("type", MODIFY_GROUP_NAME);
    }

    private void initView() {
        // This runs before the filter and the watcher are attached, so the initial text is neither
        // filtered nor reported to afterTextChanged.
        mEdtNamingGroupName.setText(mGroupName);
        // Address mode swaps the title, hides the label and uses an address hint.
        if (mType == SCENE_DETAILED_ADDRESS) {
            mTitleModifyGroupName.setTitleStr(getString(R.string.scene_detailed_address));
            mTxvNamingGroupName.setVisibility(View.GONE);
            mEdtNamingGroupName.setHint(getString(R.string.tip_input_detailed_address));
        }
        // Only rename mode shows the right title action; the other modes use the bottom button
        // instead.
        if (mType == MODIFY_GROUP_NAME) {
            mTitleModifyGroupName.getTxtRight1View().setVisibility(View.VISIBLE);
        } else {
            mTitleModifyGroupName.getTxtRight1View().setVisibility(View.GONE);
        }
        mBtnCreateGroup.setVisibility(mType == MODIFY_GROUP_NAME ? View.GONE : View.VISIBLE);
        mTitleModifyGroupName.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Address text has no cap; group names get the filter built with 10.
        if (mType != SCENE_DETAILED_ADDRESS)
            mEdtNamingGroupName.setFilters(new InputFilter[] {SetControlUtil.getCharNumFilter(10)});
        mEdtNamingGroupName.addTextChangedListener(this);
        // The remaining setup applies only to rename mode.
        if (mType != MODIFY_GROUP_NAME) return;
        // Set again now that the filter and watcher are attached; afterTextChanged returns at once
        // in this mode.
        mEdtNamingGroupName.setText(mGroupName);
        mTitleModifyGroupName.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkStr()) return;
                // Rename mode returns the new name to the caller without a presenter call.
                setResult(RESULT_OK, new Intent().putExtra("groupName",
                        mEdtNamingGroupName.getText().toString()));
                finish();
            }
        });
    }

    /**
     * Returns true only for text of two or more characters. Empty address text gets its own
     * message. A one-character address such as "a" passes the first check but fails the second and
     * shows the group name rule.
     */
    private boolean checkStr() {
        String groupName = mEdtNamingGroupName.getText().toString();
        if (mType == SCENE_DETAILED_ADDRESS && TextUtils.isEmpty(groupName)) {
            Toast.makeText(ModifyGroupNameActivity.this,
                    getString(R.string.tip_input_detailed_address_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(groupName) || groupName.length() < 2) {
            Toast.makeText(ModifyGroupNameActivity.this, getString(R.string.input_group_name_rule),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The extra keys must match the ones read in initData.
     */
    public static Intent newIntent(Context context, DeviceGroup deviceGroup, String groupId,
                                   String groupName, int type) {
        Intent intent = new Intent(context, ModifyGroupNameActivity.class);
        intent.putExtra("deviceGroup", deviceGroup);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("type", type);
        return intent;
    }

    @OnClick({R.id.btn_create_group, R.id.img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create_group:
                if (!checkStr()) return;
                // Hand the entered text back to the caller through the event bus
                EventBus.getDefault().post(new PostData(mType == CREATE_GROUP ? "KEY_SCENE_NAME" :
                        "KEY_SCENE_DETAILED_ADDRESS",
                        mEdtNamingGroupName.getText().toString()));
                finish();
                break;
            case R.id.img_clear:
                // Returns early when there is nothing to clear.
                if (TextUtils.isEmpty(mEdtNamingGroupName.getText().toString())) return;
                mEdtNamingGroupName.setText("");
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mType == MODIFY_GROUP_NAME) return;
        String groupName = s.toString();
        // Uses the same two-character minimum as checkStr. For example, "ab" gets the enabled
        // background. The button stays clickable either way, and checkStr still rejects short
        // text.
        boolean isEnable = groupName.length() >= 2;
        mBtnCreateGroup.setBackgroundResource(isEnable ? R.drawable.btn_login : R.drawable.btn_no_login_bg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void queryDeviceGroupResponse(boolean isSuccess, String tip, DeviceGroupList result) {

    }

    @Override
    public void addDeviceGroupResponse(boolean isSuccess, String tip, DeviceGroup group) {
        // Closes the add-group screen and shows the tip whether or not the request succeeded.
        ActivityManager.getInstance().finishActivity(AddDeviceGroupActivity.class);
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        if (!isSuccess) return;
        // On success only, posts the created group and closes this screen.
        EventBus.getDefault().post(new PostData("create_dev_group", group));
        finish();
    }

    @Override
    public void deleteDeviceGroupResponse(boolean isSuccess, String tip) {

    }

    @Override
    public void updateGroupResponse(boolean isSuccess, String tip) {

    }

    @Override
    public void updateGroupNameResponse(boolean isSuccess, String tip) {
        // The tip is always shown; on success the current text is returned the same way as the
        // rename action.
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        if (!isSuccess) return;
        setResult(RESULT_OK, new Intent().putExtra("groupName",
                mEdtNamingGroupName.getText().toString()));
        finish();
    }

    @Override
    public void getListGroupResponse(boolean isSuccess, String tip, List<GroupItem> list, int type) {

    }

    @Override
    public void switchGroupResponse(List<DeviceItem2> list) {

    }

    @Override
    public void updateGroupTopResponse(boolean isSuccess, String tip) {

    }

    @Override
    public void updateGroupSensibilityResponse(boolean isSuccess, String tip) {

    }
}
