/*
 * Shows an image loaded from a URL in a popup that fills its parent, and closes when the
 * surrounding layout is tapped. The constructor inflates the layout and binds the views, then
 * starts the image load and sets a transparent background and an animation style. Unlike the
 * dimming popups, it sets no dismiss listener and never changes the activity's alpha.
 */
package com.renbetia.QuanoTra.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.ImageUtil;

public class PreviewImagePopup extends PopupWindow {
    private final String TAG = "PreviewImagePopup";

    @BindView(R.id.layout_popup_preview)
    RelativeLayout mPreviewLayout;
    @BindView(R.id.imageView_preview)
    ImageView mImageView;

    public PreviewImagePopup(Context context, String url) {
        super(context);
        initView(context, url);
    }

    private void initView(Context context, String url) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_preview_image, null);
        this.setContentView(view);
        // Both dimensions match the parent, so the clickable root layout spans the whole popup
        // area.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding must come before the load call, because mImageView is null until bind fills it.
        ButterKnife.bind(this, view);
        ImageUtil.loadIntoFitImage(context, url, R.drawable.p1, mImageView);
        // SET POPWINDOW CAN PUSH EVENT OUT OF POPWINDOW
        this.setTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 设置背景
        this.setBackgroundDrawable(context.getResources().getDrawable(R.color.colorTransparent));
        this.setAnimationStyle(R.style.preview_image_popwindow_anim_style);
    }

    /**
     * Registered on the root layout, so tapping the backdrop closes the preview.
     */
    @OnClick(R.id.layout_popup_preview)
    void onClickDismiss(View view) {
        this.dismiss();
    }
}
