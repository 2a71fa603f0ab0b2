/*
 * A full-width popup, 30% of the screen tall, that offers either device sharing or live sharing
 * for one device. Construction dims the host to half alpha and onDismiss restores it, so the
 * context must be an Activity. onViewClicked routes each choice. Device share opens
 * DeviceShareActivity with the deviceId. Live share refuses offline devices; from the live preview
 * it posts an event for that screen to handle, and otherwise it opens the WeChat live-share
 * activity and hands it a snapshot bitmap through a sticky EventBus event. Every handled choice
 * ends in dismiss.
 */
package com.renbetia.QuanoTra.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.view.activity.DeviceShareActivity;
import com.renbetia.QuanoTra.view.activity.MultiScreenPlayActivity;
import com.renbetia.QuanoTra.view.activity.ShareLiveToWeChatActivity;

import org.greenrobot.eventbus.EventBus;

public class ShareDeviceWayPopup extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Only LIVE_PREVIEW_SHARE changes behaviour; any other type, including DEV_LIST_SHARE, takes
     * the snapshot path in live share.
     */
    public static final int DEV_LIST_SHARE = 0;
    public static final int LIVE_PREVIEW_SHARE = 1;

    private static final String TAG = "ShareDeviceWayPopup";
    private Context mContext;
    private DeviceItem2 mDevice;
    private int mType;

    public ShareDeviceWayPopup(Context context, DeviceItem2 device, int type) {
        super(context);
        mContext = context;
        mDevice = device;
        mType = type;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_device_share_way, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Element [1] of the resolution sets the height; for example, if it is 1920, the popup is
        // 576 px tall.
        setHeight((int) (DeviceUtil.getScreenResolution(mContext)[1] * 0.3));
        // A non-null background lets the focusable popup close on outside touches and on the back
        // key.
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
        // The dim is applied as soon as the popup is built, before it is shown; onDismiss undoes
        // it.
        ActivityUtil.backgroundAlpha((Activity) mContext, 0.5f);
        setAnimationStyle(R.style.calendar_popwindow_anim_style);

        ButterKnife.bind(this, view);
    }

    @Override
    public void onDismiss() {
        ActivityUtil.backgroundAlpha((Activity) mContext, 1.0f);
    }

    @OnClick({R.id.txt_dev_share, R.id.txt_live_share, R.id.txt_share_cancel})
    public void onViewClicked(View view) {
        Activity activity = (Activity) mContext;
        switch (view.getId()) {
            case R.id.txt_dev_share:
                Bundle extras = new Bundle();
                extras.putString("deviceId", mDevice.getDeviceId());
                ActivityUtil.gotoActivity(activity, DeviceShareActivity.class, extras);
                activity.overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                dismiss();
                break;
            case R.id.txt_live_share:
                // The online check comes before the type check, so an offline device never posts
                // either event.
                if (!mDevice.isOnline()) {
                    Toast.makeText(mContext, mContext.getString(R.string.dev_offline_unable_share), Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }
                if (mType == LIVE_PREVIEW_SHARE) {
                    // From the live preview, no activity is started here; whichever subscriber
                    // handles "SHARE_VIDEO_WECHAT" does the rest.
                    EventBus.getDefault().post(new PostData("SHARE_VIDEO_WECHAT", null));
                    dismiss();
                    return;
                }
                Drawable drawable = mDevice.getDrawable();
                Bitmap bitmap;
                if (drawable == null) {
                    // With no cached drawable, a bundled placeholder image stands in for the
                    // snapshot.
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p2);
                } else {
                    // Any drawable that is not a GlideBitmapDrawable is assumed to be a BitmapDrawable;
                    // other types throw ClassCastException.
                    bitmap = drawable instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable).getBitmap() : ((BitmapDrawable) drawable).getBitmap();
                }

                Intent intent = new Intent(activity, ShareLiveToWeChatActivity.class);
                intent.putExtra("deviceId", mDevice.getDeviceId());
                activity.startActivity(intent);
                // The post is sticky, so the newly started activity still receives the bitmap when
                // it registers after this call. The event is keyed by MultiScreenPlayActivity's
                // simple name.
                EventBus.getDefault().postSticky(new PostData(MultiScreenPlayActivity.class.getSimpleName(), bitmap));
                dismiss();
                break;
            case R.id.txt_share_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
