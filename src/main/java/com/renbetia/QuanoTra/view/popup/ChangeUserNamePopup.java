/*
 * Shows a fixed-size popup with a text field for editing a user name, and records whether it was
 * closed by confirm or by cancel. The caller fills the field with setUserName, shows the popup,
 * and after dismissal reads isConfirm and getUserName. Both only touch the field once
 * ButterKnife.bind in initView has filled mUserNameEditText.
 */
package com.renbetia.QuanoTra.view.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.StringUtil;

/**
 * 功能：用户名编辑弹窗
 */

public class ChangeUserNamePopup extends PopupWindow {

    private final String TAG = "ShareDevicePopup";

    /**
     * Size in dp; DeviceUtil.dip2px converts it to pixels when the window is sized.
     */
    private int mDpWidth = 300;

    private int mDpHeight = 150;

    @BindView(R.id.edittext_username)
    EditText mUserNameEditText;

    /**
     * Set by the confirm and cancel handlers just before dismiss. It stays false if the popup is
     * dismissed without either button.
     */
    private boolean mIsConfirm = false;

    private Activity mActivity;

    public ChangeUserNamePopup(Activity activity, Context context) {
        super();
        // An Activity is required because the background-tap handler passes it on to hide the
        // keyboard.
        SafeUtils.checkNotNull(activity);
        this.mActivity = activity;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_change_user_name, null);
        setContentView(view);
        setWidth(DeviceUtil.dip2px(mDpWidth));
        setHeight(DeviceUtil.dip2px(mDpHeight));
        // Binding comes after inflation so the view already holds edittext_username and the click
        // targets.
        ButterKnife.bind(this, view);

        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's normal handling.
                return false;
            }
        });
        setAnimationStyle(R.style.share_popwindow_anim_style);
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        if (mUserNameEditText != null) {
            // The typed text goes through StringUtil.filterPhoneNo before being returned; an
            // unbound field yields an empty string.
            return StringUtil.filterPhoneNo(mUserNameEditText.getText().toString());
        } else {
            return "";
        }
    }

    public void setUserName(String userName) {
        if (mUserNameEditText != null) {
            mUserNameEditText.setText(userName);
        }
    }

    public boolean isConfirm() {
        return mIsConfirm;
    }

    /*********************************************************************************************
     * 点击事件
     ********************************************************************************************/

    /**
     * 确认更改用户名
     */
    @OnClick(R.id.btn_confirm)
    void onClickShare(View view) {
        mIsConfirm = true;
        dismiss();
    }

    /**
     * 关闭弹窗
     */
    @OnClick(R.id.btn_cancel)
    void onClickCancel(View view) {
        mIsConfirm = false;
        dismiss();
    }

    @OnClick(R.id.ll_popup_share)
    void onClickSharePopup(View view) {
        // Tapping the popup body outside the field closes the soft keyboard without dismissing the
        // popup.
        ActivityUtil.hideKeyboard(mActivity, view);
    }

}
