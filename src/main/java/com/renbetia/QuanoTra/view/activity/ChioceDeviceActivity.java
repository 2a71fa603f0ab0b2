/*
 * Shows a dialog-sized list of the devices from the application's IPC-filtered device list,
 * leaving out smoke-type devices. Tapping a row sends a broadcast with that device's id, its type
 * and a channel id of 1, then closes the screen. onCreate fills mDeviceList before initView builds
 * the adapter from it, and the window is sized and placed by screen orientation. finish is
 * overridden so that every close, whether by row tap or back button, slides the screen out
 * downward.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.common.DeviceTypeEnum;
import com.renbetia.QuanoTra.common.FilterDeviceListEnum;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.adapter.ChioceDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备选择界面
 */

public class ChioceDeviceActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView mListView;

    private final String TAG = ChioceDeviceActivity.class.getSimpleName();

    /**
     * Serves as the adapter's data and as the lookup for row clicks by position, so the list
     * indexes always match the rows shown.
     */
    private List<DeviceItem2> mDeviceList = new ArrayList<>();
    private MyApplication mApplication = MyApplication.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before initView, because the adapter is created once from mDeviceList and
        // nothing refreshes it later.
        initData();
        initView();
    }

    // 加载数据
    private void initData() {
        // If there is no application instance, the list stays empty and the screen shows no rows.
        if (mApplication != null) {
            List<DeviceItem2> deviceList = mApplication.getTypeDeviceList(FilterDeviceListEnum.IPC);
            for (DeviceItem2 item : deviceList) {
                // 过滤掉烟感
                if (!item.getType().equals(DeviceTypeEnum.SMOKE.getType())) {
                    mDeviceList.add(item);
                }
            }
        }

    }

    private void initView () {
        // setContentView must come before ButterKnife.bind, or the bound views cannot be found.
        setContentView(R.layout.activity_chiocedevice);
        ButterKnife.bind(this);

        // 加载设备列表
        ChioceDeviceAdapter adapter = new ChioceDeviceAdapter(mDeviceList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 发送广播
                Intent intent = new Intent();
                intent.setAction("com.quanotra.chicodeviceSuccess");
                // position indexes mDeviceList directly, which works because the adapter was built
                // from that same list.
                intent.putExtra("deviceId", mDeviceList.get(position).getDeviceId());
                intent.putExtra("deviceType", mDeviceList.get(position).getDeviceType());
                // The channel is always 1, whichever device is picked.
                intent.putExtra("channelId", 1);
                sendBroadcast(intent);
                // Calls the overridden finish, so the slide-down exit plays after a pick.
                finish();
            }
        });

        // 设置布局大小
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point point = new Point();
        display.getSize(point);
        int height = point.y;
        int width = point.x;
        // A 1080x1920 portrait screen gives a 972x1152 window at the bottom. A 1920x1080 landscape
        // screen gives a 1152x864 window in the centre. Equal sides take the landscape branch.
        if (height > width) {
            // 竖屏
            lp.width = (int) (width * 0.9); // 设置宽度
            lp.height = (int) (height * 0.6);
            getWindow().setGravity(Gravity.BOTTOM);
        } else {
            // 横屏
            lp.width = (int) (width * 0.6); // 设置宽度
            lp.height = (int) (height * 0.8);
            getWindow().setGravity(Gravity.CENTER);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void finish() {
        // Closes through the base class without its own animation, then plays only the exit
        // animation; the 0 means no enter animation.
        super.finishWithNoAnim();
        // 向下滑动退出
        overridePendingTransition(0, R.anim.anim_activity_push_bottom_out);
    }

    // 退出
    @OnClick(R.id.btn_back)
    void onClickBack(View view) {
        // SafeUtils.clickIsSafe filters repeated taps before the screen is closed.
        if (SafeUtils.clickIsSafe()) {
            finish();
        }
    }
}
