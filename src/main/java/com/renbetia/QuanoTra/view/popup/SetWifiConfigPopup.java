/*
 * Asks for a Wi-Fi password in a fixed-size popup titled with the given name, and records whether
 * the user confirmed. Both buttons only set mIsConfirm and dismiss, so a caller learns the outcome
 * by reading isConfirm and getWifiPwd once the popup closes. Tapping the root layout hides the
 * soft keyboard without closing the popup.
 */
package com.renbetia.QuanoTra.view.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.utils.SafeUtils;

public class SetWifiConfigPopup extends PopupWindow {
    private final String TAG = "ShareDevicePopup";

    /**
     * Starts false and only the confirm button sets it true, so a dismissal by cancel, back or an
     * outside touch reads as not confirmed.
     */
    private boolean mIsConfirm = false;
    private Activity mActivity;
    @BindView(R.id.tv)
    TextView mTextView;
    @BindView(R.id.et_wifi_pwd)
    EditText mWifiPwdEt;


    /**
     * Popup width and height in dp, passed through DeviceUtil.dip2px in initView before use.
     */
    private int mDpWidth = 300;
    private int mDpHeight = 150;

    public SetWifiConfigPopup(String name, Activity activity) {
        // The no-argument super constructor is used; the content comes from the layout inflated
        // with the activity passed in.
        super();

        // The activity is kept because onClickSharePopup later needs it to hide the keyboard.
        SafeUtils.checkNotNull(activity);
        this.mActivity = activity;
        initView(name, activity);
    }

    private void initView(String name, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_set_wifi_config, null);
        this.setContentView(view);
        this.setWidth(DeviceUtil.dip2px(mDpWidth));
        this.setHeight(DeviceUtil.dip2px(mDpHeight));
        ButterKnife.bind(this, view);
        // Must follow bind, since mTextView is null before it.
        mTextView.setText(name);
        // SET POPWINDOW CAN PUSH EVENT OUT OF POPWINDOW
        this.setFocusable(true);
        this.setTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        this.setAnimationStyle(R.style.share_popwindow_anim_style);
    }

    /**
     * Returns an empty string when the field is not bound; otherwise it returns the current text,
     * which may also be empty.
     */
    public String getWifiPwd() {
        String pwd = "";
        if (mWifiPwdEt != null) {
            pwd =  mWifiPwdEt.getText().toString();
        }
        return pwd;
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel(View view) {
        mIsConfirm = false;
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    void onClickConfirm(View view) {
        mIsConfirm = true;
        dismiss();
    }

    @OnClick(R.id.layout_popup_root)
    void onClickSharePopup(View view) {
        // Only hides the keyboard, leaving the popup and mIsConfirm as they are.
        ActivityUtil.hideKeyboard(mActivity, view);
    }

    public boolean isConfirm() {
        return this.mIsConfirm;
    }

    /**
     * Sets the password field's hint; call it only while the views are bound, because unbind sets
     * mWifiPwdEt to null.
     */
    public void setTextHint(String hint) {
        mWifiPwdEt.setHint(hint);
    }
}
