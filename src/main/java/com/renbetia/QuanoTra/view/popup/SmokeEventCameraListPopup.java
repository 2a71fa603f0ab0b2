/*
 * A full-width popup listing cameras in a RecyclerView; choosing one makes it the app's current
 * device and opens multi-screen playback. Construction dims the host to half alpha and onDismiss
 * restores it, so the context must be an Activity. The adapter calls onSelectClick with the chosen
 * item. The popup then copies that device's id, name, code and capability flags into the
 * MyApplication singleton, passes the channel count, stream count and channel list as extras, and
 * closes.
 */
package com.renbetia.QuanoTra.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.view.activity.MultiScreenPlayActivity;
import com.renbetia.QuanoTra.view.adapter.SmokeEventCameraListAdapter;

import java.io.Serializable;
import java.util.List;

public class SmokeEventCameraListPopup extends PopupWindow implements PopupWindow.OnDismissListener
        , SmokeEventCameraListAdapter.OnItemClickListener {
    @BindView(R.id.rcv_select_group_type)
    RecyclerView rcvSelectGroupType;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private Context mContext;
    private List<DeviceItem2> mDeviceItemList;
    private SmokeEventCameraListAdapter mSmokeEventCameraListAdapter;

    public SmokeEventCameraListPopup(Context context, List<DeviceItem2> deviceItemList) {
        super(context);
        mContext = context;
        mDeviceItemList = deviceItemList;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_group_type, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(this);
        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ActivityUtil.backgroundAlpha((Activity) mContext, 0.5f);
        setAnimationStyle(R.style.calendar_popwindow_anim_style);
        // Binding must come before tvCancel and the RecyclerView are used below.
        ButterKnife.bind(this, view);

        tvCancel.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
        // The adapter receives the caller's list as passed, and this popup handles its item
        // clicks.
        mSmokeEventCameraListAdapter = new SmokeEventCameraListAdapter(mDeviceItemList);
        mSmokeEventCameraListAdapter.setOnItemClickListener(this);
        rcvSelectGroupType.setLayoutManager(new LinearLayoutManager(mContext));
        rcvSelectGroupType.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rcvSelectGroupType.setAdapter(mSmokeEventCameraListAdapter);
    }

    @Override
    public void onDismiss() {
        ActivityUtil.backgroundAlpha((Activity) mContext, 1.0f);
    }

    @Override
    public void onSelectClick(int position, DeviceItem2 item) {
        MyApplication.getInstance().setDeviceId(item.getDeviceId());
        MyApplication.getInstance().setDeviceName(item.getDeviceName());
        MyApplication.getInstance().setDeviceCode(item.getCode());
        // Capability flags are stored as strings, so a camera with Wi-Fi enabled stores "1" and
        // one without stores "0".
        MyApplication.getInstance().setDeviceIsCanWifi(item.isEnableWifi() ? "1" : "0");
        MyApplication.getInstance().setDeviceIsCanTalk(item.isEnableCanTalk() ? "1" : "0");
        MyApplication.getInstance().setDeviceIsCanCloudControl(item.isEnableCloudControl() ? "1" : "0");
        MyApplication.getInstance().setDeviceIsCanCloudStorage(item.isEnableCloudStorage() ? "1" : "0");
        Bundle bundle = new Bundle();
        bundle.putInt("channelNum", item.getChannelSize());
        bundle.putInt("deviceStreamNumb", item.getSteamNumb());
        // The cast needs the returned list to be a Serializable implementation; otherwise it
        // throws ClassCastException.
        bundle.putSerializable("channelList", (Serializable) item.getChannelList());
        ActivityUtil.gotoActivity(mContext, MultiScreenPlayActivity.class, bundle);
        ((Activity) mContext).overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
        // Selecting closes the popup, and onDismiss restores the host's alpha.
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Cancel only closes the popup; no device state changes.
        dismiss();
    }
}
