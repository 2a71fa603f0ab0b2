/*
 * Full-width popup offering two ways to get an emergency contact. A choice is announced on the
 * default EventBus as a PostData keyed by a string, and any of the three buttons then closes the
 * popup. The host activity's window is dimmed to half opacity in initView during construction, not
 * when the popup is shown, and onDismiss restores full opacity. The context must be an Activity,
 * or the casts throw ClassCastException.
 */
package com.renbetia.QuanoTra.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.util.ActivityUtil;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：获取紧急联系人方式弹出框
 */
public class GetContactTypePopup extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context mContext;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();// 管理内存泄漏

    public GetContactTypePopup(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_get_contact_type, null);
        setContentView(view);
        setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty ColorDrawable gives the window a transparent background.
        setBackgroundDrawable(new ColorDrawable());

        // The popup listens to its own dismissal so the dimming is undone however it is closed.
        setOnDismissListener(this);

        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Dims the activity window as soon as the popup is constructed.
        ActivityUtil.backgroundAlpha((Activity) mContext, 0.5f);
        setAnimationStyle(R.style.calendar_popwindow_anim_style);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDismiss() {
        ActivityUtil.backgroundAlpha((Activity) mContext, 1.0f);
        mCompositeDisposable.clear();
    }

    @OnClick({R.id.txv_select_from_contacts, R.id.txv_custom_add_contacts, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txv_select_from_contacts: {
                // Subscribers tell the two choices apart only by this key; the payload is null.
                EventBus.getDefault().post(new PostData("KEY_GET_CONTACT_FROM_CONTACTS", null));
                break;
            }
            case R.id.txv_custom_add_contacts: {
                EventBus.getDefault().post(new PostData("KEY_GET_CONTACT_FROM_CUSTOM", null));
                break;
            }
            // Cancel posts nothing and goes straight to dismiss.
            case R.id.tv_cancel: {
                break;
            }
            default:
                break;
        }
        // Reached for every bound id, so each tap closes the popup, which in turn runs onDismiss.
        dismiss();
    }
}
