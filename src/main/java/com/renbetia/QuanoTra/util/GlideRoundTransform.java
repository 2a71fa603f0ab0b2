/*
 * Produces rounded-corner bitmaps for Glide: transform() paints the cropped source through a
 * BitmapShader as a rounded rectangle on an ARGB_8888 bitmap, taking bitmaps from the pool when it
 * can and returning intermediate ones to it.
 */
package com.renbetia.QuanoTra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角图片：先居中裁剪到目标大小，再切圆角（radius 单位 dp）
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, derived once from the dp value and the screen density, e.g. 4 dp at
     * density 3.0 is 12 px.
     */
    private float mRadius;
    /**
     * Kept in dp for the cache id, so transforms with different radii are cached apart.
     */
    private int mRadiusDp;

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context);
        mRadiusDp = radiusDp;
        mRadius = context.getResources().getDisplayMetrics().density * radiusDp;
    }

    // The callers set centerCrop() before transform(); in Glide 3 this transform replaces it, so
    // the crop is done here.
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap toReuse = pool.get(outWidth, outHeight, config);
        Bitmap cropped = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);
        // An unused pooled bitmap, e.g. when the source already has the target size and is
        // returned as is, goes back to the pool or is recycled if refused.
        if (toReuse != null && toReuse != cropped && !pool.put(toReuse)) {
            toReuse.recycle();
        }

        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight());
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

        // Frees the crop only when it is a new bitmap, never the caller's input.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + mRadiusDp;
    }
}
