/*
 * Produces circular bitmaps for Glide, taking both working bitmaps from the pool when it can and
 * giving back every intermediate one it does not return.
 */
package com.renbetia.QuanoTra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆形图片：居中裁剪为正方形（边长取目标宽高的较小值），再切成圆形
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // E.g. a 200x120 target gives a 120x120 square and a circle of radius 60 centered at
        // (60,60).
        int size = Math.min(outWidth, outHeight);
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap toReuse = pool.get(size, size, config);
        Bitmap squared = TransformationUtils.centerCrop(toReuse, toTransform, size, size);
        // centerCrop may not use the pooled bitmap, e.g. when the source already has the target
        // size; an unused one goes back to the pool, or is recycled if the pool refuses it.
        if (toReuse != null && toReuse != squared && !pool.put(toReuse)) {
            toReuse.recycle();
        }

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // The square is freed only when it is a new bitmap; the caller's input is left alone.
        if (squared != toTransform && !pool.put(squared)) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // No parameters, so the class name alone identifies the result in Glide's cache.
        return getClass().getName();
    }
}
