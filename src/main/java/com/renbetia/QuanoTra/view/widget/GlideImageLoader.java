/*
 * Loads banner images with Glide into the given ImageView, stretched to fill it, and with Glide's
 * disk cache switched off for these requests.
 */
package com.renbetia.QuanoTra.view.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图使用的图片加载器，不使用磁盘缓存
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // FIT_XY stretches the image to the view's bounds and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        DrawableTypeRequest<Object> builder = Glide.with(context).load(path);
        builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(imageView);
    }

}
