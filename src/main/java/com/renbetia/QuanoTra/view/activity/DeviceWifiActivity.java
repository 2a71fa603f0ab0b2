/*
 * Lists the Wi-Fi networks a device reports and lets the user send it credentials for one of them.
 * After the views are bound, a pull-to-refresh layout refreshes itself once, which asks the
 * presenter for the list, and the reply fills the list view. Tapping a network not marked in use
 * opens a password popup. When that popup is dismissed after confirmation, the presenter sends the
 * ssid, password and auth value for the device. On success the screen closes; on failure the list
 * is loaded again.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceWifi;
import com.renbetia.QuanoTra.component.DaggerDeviceWifiComponent;
import com.renbetia.QuanoTra.contract.DeviceWifiContract;
import com.renbetia.QuanoTra.module.DeviceWifiPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.view.adapter.DeviceWifiAdapter;
import com.renbetia.QuanoTra.view.popup.SetWifiConfigPopup;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

public class DeviceWifiActivity extends BaseActivity implements DeviceWifiContract.View {
    @BindView(R.id.pcfl)                PtrClassicFrameLayout mPtrFrameLayout;
    @BindView(R.id.lv)                  ListView mListView;
    @BindView(R.id.title_dev_list)      RenbeTiaTitle mTitleDevList;
    @BindView(R.id.layoutRoot)          LinearLayout mLayoutRoot;
    private SetWifiConfigPopup          mSetWifiConfigPopup;

    private String mDeviceId;
    private DeviceWifiContract.Presenter mPresenter;

    /**
     * Intent extra key that carries the device id.
     */
    public static final String DEVICE_ID = "deviceId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created first so mPresenter is set before any refresh the view can
        // trigger.
        initPresenter();
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    private void initData(){
        mDeviceId = getIntent().getStringExtra(DEVICE_ID);
    }

    private void initPresenter(){
        mPresenter = DaggerDeviceWifiComponent.builder()
                .deviceWifiPresenterModule(new DeviceWifiPresenterModule(this))
                .build().presenter();
    }

    private void initView(){
        setContentView(R.layout.activity_device_wifi);
        ButterKnife.bind(this);

        mTitleDevList.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getWifiConfig(mDeviceId);
            }
        });

        // Put on the view's message queue so the automatic refresh starts after the current layout
        // work.
        mPtrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DeviceWifiAdapter adapter = (DeviceWifiAdapter)mListView.getAdapter();
                DeviceWifi deviceWifi = (DeviceWifi)adapter.getItem(i);
                // An entry whose inuse value is "1" is ignored, so that network cannot be picked.
                if ("1".equals(deviceWifi.getInuse())){
                    return;
                }

                if (adapter != null && deviceWifi != null){
                    showPopup(deviceWifi.getSsid(), deviceWifi.getAuth());
                }
            }
        });
    }

    private void showPopup(final String ssid, final String auth){
        mSetWifiConfigPopup = new SetWifiConfigPopup(ssid, DeviceWifiActivity.this);
        // Centred over the root layout and shifted by -100 dp converted to pixels; the window
        // behind is dimmed to 35% alpha while the popup shows.
        mSetWifiConfigPopup.showAtLocation(mLayoutRoot, Gravity.CENTER, 0, DeviceUtil.dip2px(-100f));
        ActivityUtil.backgroundAlpha(DeviceWifiActivity.this, 0.35f);
        mSetWifiConfigPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ActivityUtil.backgroundAlpha(DeviceWifiActivity.this, 1.0f);
                // Credentials are sent only when the popup reports confirmation; a plain dismissal
                // just restores the background.
                if (mSetWifiConfigPopup != null){
                    if (mSetWifiConfigPopup.isConfirm()){
                        String wifiPwd = mSetWifiConfigPopup.getWifiPwd();
                        if (mPresenter != null){
                            onShowDialog(getString(R.string.tip_wait));
                            mPresenter.setWifiConfig(mDeviceId, ssid, wifiPwd, auth);
                        }
                        mSetWifiConfigPopup = null;
                    }
                }
            }
        });
    }

    @Override
    public void onGetWifiConfigSuccess(List<DeviceWifi> wifiList) {
        mPtrFrameLayout.refreshComplete();
        // A null or empty list hides the list view and shows a toast instead of setting an empty
        // adapter.
        if (wifiList != null && wifiList.size() > 0){
            mListView.setVisibility(View.VISIBLE);
            // Each successful refresh replaces the adapter with a new one.
            DeviceWifiAdapter adapter = new DeviceWifiAdapter(wifiList);
            mListView.setAdapter(adapter);
        }
        else{
            mListView.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.tip_no_find_wifi), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetWifiConfigFailed(String message) {
        mPtrFrameLayout.refreshComplete();
        mListView.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetWifiConfigSuccess() {
        onDismissDialog();
        Toast.makeText(this, getString(R.string.set_wifi_config_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSetWifiConfigFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Reloads the list after a failed attempt so the user can choose again.
        mPtrFrameLayout.autoRefresh();
    }
}
