/*
 * Shows a failure screen with the device type, icon and tip text passed in the launch extras. In
 * the flow shown, RegisterServerActivity opens it when its countdown runs out, passing an offline
 * tip. Both the title's back button and the retry button simply finish this screen.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

@Deprecated
public class RetryActivity extends BaseActivity{
    @BindView(R.id.textView_device_type)
    TextView mDeviceTypeTextView;
    @BindView(R.id.textView_tip)
    TextView mTipTextView;
    @BindView(R.id.image_device_icon)
    ImageView mDeviceImage;
    @BindView(R.id.title_retry)
    RenbeTiaTitle mTitleRetry;

    private String mDeviceType;
    private String mTip;
    private String mDeviceIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Missing keys become empty strings. Without any extras the fields stay null, and initView
        // then reads mDeviceType.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mDeviceType = bundle.getString("deviceType", "");
            mTip = bundle.getString("tip","");
            mDeviceIcon = bundle.getString("deviceImage", "");
        }
    }

    /**
     * 初始化视图
     */
    private void initView(){
        setContentView(R.layout.activity_retry);
        ButterKnife.bind(this);
        //返回按钮点击事件
        mTitleRetry.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty device type is shown as the localized unknown label, producing text in the form
        // "label:value".
        mDeviceType = mDeviceType.length() > 0? mDeviceType : getString(R.string.unknown);
        mDeviceTypeTextView.setText(getString(R.string.device_type) +":"+mDeviceType);
        // The same loader and device2 fallback drawable are used as on the registering screen, so
        // the icon matches.
        ImageUtil.loadIntoFitView(this, mDeviceIcon, R.drawable.device2, mDeviceImage);
        mTipTextView.setText(mTip);
    }

    /**
     * 重试按钮的点击事件
     */
    @OnClick(R.id.btn_retry)
    void onClickFinish(View view){
        // The id check matches the only id bound to this method, so every retry click finishes the
        // activity.
        if (view.getId() == R.id.btn_retry){
            finish();
        }
    }
}
