/*
 * Full-screen popup listing device groups and offering list-layout modes, group creation and group
 * settings. Each outcome leaves through the default EventBus or by starting an activity, and then
 * the popup closes. The constructor inflates the layout, shows the window at the top of the
 * activity's decor view, binds the views, fills the RecyclerView with the given group list, and
 * builds a presenter through Dagger. The context must be an Activity, and onDestory unsubscribes
 * the presenter. Every DeviceGroupContract.View callback here has an empty body, so presenter
 * responses do not change this popup.
 */
package com.renbetia.QuanoTra.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.bean.DeviceGroupList;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.component.DaggerDeviceGroupComponent;
import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.module.DeviceGroupModule;
import com.renbetia.QuanoTra.view.activity.AddDeviceGroupActivity;
import com.renbetia.QuanoTra.view.activity.GroupSettingActivity;
import com.renbetia.QuanoTra.view.adapter.DeviceGroupListAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 功能：设备分组列表修改弹窗
 */

public class GroupingPopup extends PopupWindow implements
        DeviceGroupContract.View, DeviceGroupListAdapter.OnItemClickListener {
    private static final String TAG = "GroupingPopup";

    private Context mContext;

    private DeviceGroupContract.Presenter mPresenter;

    /**
     * Currently highlighted layout mode: 1 for big, 2 for grid, 3 for small, and 0 until a mode is
     * first chosen.
     */
    private int mCurrentModeType;

    @BindView(R.id.txt_add_group)
    TextView mTxtAddGroup;

    @BindView(R.id.img_group_close)
    ImageView mImgGroupClose;

    @BindView(R.id.img_big_dev_list)
    ImageView mImgBigDevList;

    @BindView(R.id.img_grid_dev_list)
    ImageView mImgGridDevList;

    @BindView(R.id.img_small_dev_list)
    ImageView mImgSmallDevList;

    @BindView(R.id.rcv_group_list)
    RecyclerView mRcvGroupList;

    private DeviceGroupListAdapter mDeviceGroupListAdapter;

    /**
     * Created on the first mode click and reused afterwards; only its position changes, so each
     * post sends the same object.
     */
    private PostData mPostData;

    /**
     * The same list reference is handed to the adapter and to the group settings event.
     */
    private List<GroupItem> mGroupItemList;

    /**
     * Maximum number of groups; adding is refused once the list size reaches it.
     */
    private int mGroupLimit;

    public GroupingPopup(Context context, List<GroupItem> groupItemList, int groupLimit) {
        super(context);
        this.mContext = context;
        this.mGroupItemList = groupItemList;
        this.mGroupLimit = groupLimit;
        initView();
    }

    private void initPresenter() {
        mPresenter = DaggerDeviceGroupComponent.builder().deviceGroupModule(new DeviceGroupModule(this)).build().presenter();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_group_dev_list, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The popup is shown here during construction, so creating it displays it at the top of
        // the activity's window.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.TOP, 0, 0);
        ButterKnife.bind(this, view);

        mDeviceGroupListAdapter = new DeviceGroupListAdapter(mGroupItemList);
        mDeviceGroupListAdapter.setOnItemClickListener(this);
        mRcvGroupList.setLayoutManager(new LinearLayoutManager(mContext));
        // vertical divider decoration
        mRcvGroupList.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mRcvGroupList.setAdapter(mDeviceGroupListAdapter);

        // The presenter is built last; nothing in this popup calls it except unsubscribe in
        // onDestory.
        initPresenter();
    }

    public void onDestory() {
        // Both steps are null-checked, so a second call does nothing.
        if (mContext != null) {
            mContext = null;
        }

        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    @Override
    public void onItemClick(int pos) {
        // Posts the tapped group's position under "switch_dev_group", then closes the popup.
        EventBus.getDefault().post(new PostData("switch_dev_group", null, pos));
        dismiss();
    }

    @Override
    public void onMoreClick(int pos) {
        ((Activity)mContext).startActivity(new Intent(mContext, GroupSettingActivity.class));

        // The settings activity is started before this post. Because the event is sticky, it still
        // reaches a subscriber that registers afterwards, carrying the whole group list and the
        // chosen position.
        EventBus.getDefault().postSticky(new PostData("group_setting_data", mGroupItemList, pos));

        dismiss();
    }

    @Override
    public void deleteDeviceGroupResponse(boolean success, String error) {

    }

    @Override
    public void addDeviceGroupResponse(boolean success, String error, DeviceGroup deviceGroup) {

    }

    /**
     * 切换设备分组响应
     */
    @Override
    public void switchGroupResponse(List<DeviceItem2> deviceItemList) {

    }

    @Override
    public void queryDeviceGroupResponse(boolean success, String error, DeviceGroupList deviceGroupList) {

    }

    @Override
    public void updateGroupNameResponse(boolean success, String error) {

    }

    @Override
    public void updateGroupSensibilityResponse(boolean success, String error) {

    }

    @Override
    public void updateGroupTopResponse(boolean success, String error) {

    }

    @Override
    public void updateGroupResponse(boolean success, String error) {

    }

    @Override
    public void getListGroupResponse(boolean success, String error, List<GroupItem> groupItemList, int result) {

    }

    @OnClick({R.id.img_big_dev_list, R.id.img_grid_dev_list, R.id.img_small_dev_list,
            R.id.txt_add_group, R.id.img_group_close, R.id.ll_group_list_parent})
    public void onViewClicked(View view) {
        // The first click creates the event with the current mode, which is 0 before any mode was
        // chosen; setPos then overwrites it with the new mode.
        if (mPostData == null) mPostData = new PostData("switch_dev_list_mode", mCurrentModeType);
        switch (view.getId()) {
            case R.id.img_big_dev_list: {
                // For example, a tap on big list calls setCurrentModeType(1), which swaps the
                // icons unless 1 is already current; the event goes out with position 1 either
                // way.
                setCurrentModeType(1);
                mPostData.setPos(mCurrentModeType);
                EventBus.getDefault().post(mPostData);
                break;
            }

            case R.id.img_grid_dev_list: {
                setCurrentModeType(2);
                mPostData.setPos(mCurrentModeType);
                EventBus.getDefault().post(mPostData);
                break;
            }

            case R.id.img_small_dev_list: {
                setCurrentModeType(3);
                mPostData.setPos(mCurrentModeType);
                EventBus.getDefault().post(mPostData);
                break;
            }

            case R.id.txt_add_group: {
                // With a limit of 5 and 5 groups, the toast shows the limit and the method returns
                // before dismiss, so the popup stays open.
                if (mGroupItemList.size() >= mGroupLimit) {
                    Toast.makeText(mContext, String.format(
                            mContext.getString(R.string.tip_group_limit), String.valueOf(mGroupLimit)), Toast.LENGTH_SHORT).show();
                    return;
                }

                ((Activity) mContext).startActivity(new Intent(mContext, AddDeviceGroupActivity.class));

                // The sticky event carries the device list of the last group, at index size minus
                // one, with position 0.
                int index = mGroupItemList.size();
                EventBus.getDefault().postSticky(new PostData("group_add_data", null, mGroupItemList.get(index - 1).getDeviceItem2List(), 0));

                break;
            }

            default:
                break;
        }

        // Reached for every id except a refused add; img_group_close and ll_group_list_parent do
        // nothing but close the popup.
        dismiss();
    }

    /**
     * 调整选择的切换模式的图标
     */
    public void setCurrentModeType(int pos) {
        // Choosing the mode that is already current returns early and leaves the icons untouched.
        if (mCurrentModeType == pos) {
            return;
        } else {
            mCurrentModeType = pos;
        }

        // One icon gets its _h drawable and the other two their _n drawable; any value other than
        // 1, 2 or 3 leaves the icons unchanged.
        switch (mCurrentModeType) {
            case 1: {
                mImgBigDevList.setImageResource(R.drawable.big_dev_list_h);
                mImgGridDevList.setImageResource(R.drawable.grid_dev_list_n);
                mImgSmallDevList.setImageResource(R.drawable.small_dev_list_n);
                break;
            }

            case 2: {

                mImgBigDevList.setImageResource(R.drawable.big_dev_list_n);
                mImgGridDevList.setImageResource(R.drawable.grid_dev_list_h);
                mImgSmallDevList.setImageResource(R.drawable.small_dev_list_n);
                break;
            }

            case 3: {
                mImgBigDevList.setImageResource(R.drawable.big_dev_list_n);
                mImgGridDevList.setImageResource(R.drawable.grid_dev_list_n);
                mImgSmallDevList.setImageResource(R.drawable.small_dev_list_h);
                break;
            }

            default:
                break;
        }
    }
}
