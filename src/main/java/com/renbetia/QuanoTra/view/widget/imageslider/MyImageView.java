/*
 * Image view used as one slideshow page. It carries a local drawable resource id or an image URL,
 * plus an action string. ImagePagerAdapter reads the resource id and URL to fill the view, and
 * obtain copies all three fields into a new view.
 */
package com.renbetia.QuanoTra.view.widget.imageslider;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 幻灯片的View类型
 */

public class MyImageView extends AppCompatImageView {

    private String mImageUrl;   //图片url
    /**
     * Zero means there is no local resource, and the adapter then loads mImageUrl instead.
     */
    private int mImageResource; //本地图片资源id
    private String mAction;     //点击图片后响应的操作

    public MyImageView(Context context, String imgUrl, int imgResource, String action) {
        super(context);

        mImageUrl = imgUrl;
        mImageResource = imgResource;
        mAction = action;
        setFocusableInTouchMode(false);
        setMinimumHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setMinimumWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public static MyImageView obtain(MyImageView bean) {
        // Makes a separate view with the same context and data, because the looping adapter shows
        // the first and last images in two places at once.
        return new MyImageView(bean.getContext(), bean.getImageUrl(),
            bean.getImageResource(), bean.getAction());
    }

    /**
     * 获取点击后响应的操作
     */
    public String getAction() {
        return mAction;
    }

    /**
     * 获取本地图片资源id
     */
    public int getImageResource() {
        return mImageResource;
    }

    /**
     * 获取图片url
     */
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * 设置点击后响应的操作
     */
    public void setAction(String action) {
        mAction = action;
    }

    /**
     * 设置图片url
     */
    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }
}
