/*
 * Shows a dialog-style list of the channels of the device whose id is held in MyApplication;
 * choosing one broadcasts the device id and channel id and closes the screen. onCreate runs
 * initData before initView because the list is built from the mDevice that initData looks up. The
 * window is sized from the display's orientation, and finish is overridden so every exit slides
 * out toward the bottom.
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
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.adapter.ChannelAdapter;
import com.quanotra.openapi.bean.ChansBean;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChannelActivity extends BaseActivity {
    private final String TAG = "ChannelActivity";
    private int mChannelNum = 1;
    private String mDeviceId;
    private DeviceItem2 mDevice;
    private List<ChansBean> mChannelList;
    /**
     * Channel alias map read from the intent extras; the list labels are built from the device's
     * channel list instead.
     */
    private Map<Integer, String> mChannelAlias;
    @BindView(R.id.listView)
    ListView mListView;

    /**
     * Without extras, mDevice stays null and the list opens empty. The device id comes from
     * MyApplication, not from the intent.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mChannelNum = bundle.getInt("channelNum");
            mChannelAlias = (Map<Integer, String>) bundle.getSerializable("channelAlias");
            mDeviceId = MyApplication.getInstance().getDeviceId_2();
            mDevice = MyApplication.getInstance().getDevice(mDeviceId);
        }
    }

    private void initView() {
        setContentView(R.layout.activity_channel);
        ButterKnife.bind(this);
        List<String> channelName = new LinkedList<>();
        if (mDevice != null) {
            mChannelList = mDevice.getChannelList();
            if (mChannelList != null) {
                for (int i = 0; i < mChannelList.size(); i++) {
                    // Each label uses the channel's alias if present, then its channel name, then
                    // the channel string resource plus a number padded to two digits: index 0
                    // gives 01, index 8 gives 09 and index 9 gives 10.
                    if (mChannelList.get(i).getChanAliasName() != null && !mChannelList.get(i).getChanAliasName().isEmpty()) {
                        channelName.add(mChannelList.get(i).getChanAliasName());
                    } else if (mChannelList.get(i).getChanName() != null && !mChannelList.get(i).getChanName().isEmpty()) {
                        channelName.add(mChannelList.get(i).getChanName());
                    } else {
                        // 单位数的通道号补零
                        channelName.add(i + 1 < 10 ? getString(R.string.channel) + "0" + (i + 1) : getString(R.string.channel) + (i + 1));
                    }
                }
            }
        }

        ChannelAdapter adapter = new ChannelAdapter(channelName);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setAction("com.quanotra.chicodeviceSuccess");
                intent.putExtra("deviceId", mDeviceId);
                // List position i indexes mChannelList directly, because initView adds exactly one
                // label per channel in list order.
                intent.putExtra("channelId", mChannelList.get(i).getChanID());
                intent.putExtra("deviceType", 2);
                sendBroadcast(intent);
                finish();
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 获取屏幕的宽高，并算出弹出框宽高
        Point point = new Point();
        display.getSize(point);
        int Width = point.x;
        int Height = point.y;
        // Portrait takes 90% of the width and 60% of the height at the bottom, so a 1080x1920
        // display gives 972x1152; landscape takes 60% by 80%, centred.
        if (Height > Width) {
            //竖屏
            params.width = (int) ((double) Width * 0.9);
            params.height = (int) ((double) Height * 0.6);
            // 重新设置
            getWindow().setGravity(Gravity.BOTTOM);
        } else {
            //横屏
            params.width = (int) ((double) Width * 0.6);
            params.height = (int) ((double) Height * 0.8);
            // 重新设置
            getWindow().setGravity(Gravity.CENTER);
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void finish() {
        // Closes without the default animation and then slides the screen out toward the bottom;
        // item clicks and the back button both go through here.
        super.finishWithNoAnim();
        overridePendingTransition(0, R.anim.anim_activity_push_bottom_out);
    }

    @OnClick(R.id.btn_back)
    void onClickBack(View v) {
        // Back clicks pass only when SafeUtils.clickIsSafe allows them.
        if (SafeUtils.clickIsSafe()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }
}
