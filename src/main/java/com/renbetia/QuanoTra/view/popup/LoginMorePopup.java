/*
 * Shows a full-width popup offering AP-mode login or cancel, and dims the host activity while it
 * exists. The constructor inflates and binds the layout and dims the window at once; onDismiss
 * restores full opacity. Both steps cast the context, so it must be an Activity. Choosing AP mode
 * opens an APModeLoginDialog only when the current Wi-Fi SSID matches the expected pattern;
 * otherwise it shows a hint and leaves the popup open.
 */
package com.renbetia.QuanoTra.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.wifi.configuration.BaseUtil;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.view.dialog.APModeLoginDialog;

public class LoginMorePopup extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Serves both as the inflater source and as the Activity whose background alpha is changed, so
     * a non-Activity context fails at the casts.
     */
    private Context mContext;


    @BindView(R.id.tv_AP_Mode)
    TextView tvAPMode;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    public LoginMorePopup(Context context) {
        super(context);
        this.mContext = context;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_more_login_type, null);
        this.setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setFocusable lets touches outside the popup dismiss
        // it.
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(this);

        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // Dimming happens at construction, not at show, and onDismiss is the only place that sets
        // alpha back to 1.
        ActivityUtil.backgroundAlpha((Activity) mContext, 0.5f);    // 0.0-1.0
        setAnimationStyle(R.style.calendar_popwindow_anim_style);

        // Binding runs after the content view is set, so tvAPMode and tvCancel are filled before
        // any click can reach onViewClicked.
        ButterKnife.bind(this, view);
    }


    @Override
    public void onDismiss() {
        ActivityUtil.backgroundAlpha((Activity) mContext, 1f);
    }


    @OnClick({R.id.tv_AP_Mode, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The SSID must contain "JW_" and be exactly 13 characters long; for example,
            // "JW_1234567890" (3 + 10 characters) opens the dialog, while "JW_123" only shows the
            // toast.
            case R.id.tv_AP_Mode:
                // 增加切换到ap模式登录的提示
                String currentSSID = BaseUtil.getWifiSSID(mContext);
                // 判断当前连接的WiFi是否JW设备的热点
                if (currentSSID.contains("JW_") && currentSSID.length() == 13) {
                    // 切换到ap模式登录
                    APModeLoginDialog apModeLoginDialog = new APModeLoginDialog(mContext);
                    apModeLoginDialog.show();
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.tip_switching_wifi), Toast.LENGTH_SHORT).show();
                    // Returning skips the dismiss at the end, so the popup stays open after the
                    // toast and the user can try again after switching networks.
                    return;
                }
                break;
            // Cancel has no action of its own; it drops through to the shared dismiss.
            case R.id.tv_cancel:
                break;
        }

        dismiss();
    }
}
