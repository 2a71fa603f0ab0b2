/*
 * Wraps Glide 3 request builders that put images into an ImageView, plus a few Bitmap and
 * file-name helpers. Each load method builds one DrawableTypeRequest from a String, File or
 * resource id. It then sets a disk cache strategy and, in some variants, placeholder and error
 * images, a rounding or circle transform, or a listener, and calls into last, which starts the
 * request with those settings. Several variants add a listener that, once the image is ready,
 * switches the view to FIT_XY and sets its height from the image's aspect ratio. All methods are
 * static and the class has no fields.
 */
package com.renbetia.QuanoTra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * @Title: ImageUtil.java
 * @Package com.renbetia.QuanoTra.util
 * @Description: 图片加载类
 */
public class ImageUtil
{

    /**
     * @Description: bitmap转换为byte数组
     *
     * @param bitmap
     * @return
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG ignores the quality value of 100 and loses no data, so the bytes keep every pixel
        // and any alpha.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * @Description: 获取缩略图
     *
     * @param imagePath
     * @param width
     * @param height
     * @return
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height)
    {
        Bitmap bitmap = null;
        // The first decode, with inJustDecodeBounds set, only fills outWidth and outHeight, and
        // the sample factor is then worked out from them.
        BitmapFactory.Options options = new BitmapFactory.Options();

        // injdecodebounds=true时就获取不到图片了，只能获得图片的宽和高。
        options.inJustDecodeBounds = true;

        // 缩放比例
        BitmapFactory.decodeFile(imagePath, options);
        int h = options.outHeight;
        int w = options.outWidth;
        // Integer ratios: a width or height argument of 0 throws ArithmeticException here.
        int beWidth = w / width;
        int beHeight = h / height;
        int be = 1;
        // The smaller ratio is taken, so after floor division both sides stay at least as large as
        // requested. For example, 4000x3000 into 200x200 gives beWidth 20 and beHeight 15, so be
        // is 15.
        if (beWidth < beHeight)
        {
            be = beWidth;
        } else
        {
            be = beHeight;
        }
        // A target larger than the image, or a failed bounds read where outWidth and outHeight are
        // -1, makes be zero or negative, so it falls back to 1.
        if (be <= 0)
        {
            be = 1;
        }

        options.inSampleSize = be;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(imagePath, options);

        // 使用extractThumbnail方法进一步处理为和目标宽高相同的bitmap
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        // OPTIONS_RECYCLE_INPUT recycles the decoded input, so only the returned bitmap may be
        // used.
        return bitmap;
    }

    /**
     * @Description: 判断是否为GIF图片。
     *
     * @param uri 图片位置
     * @return
     */
    public static boolean isGif(String uri)
    {
        // A case-sensitive suffix test on the whole string: names ending in .GIF, or URLs with a
        // query after .gif, return false.
        return uri.endsWith(".gif");
    }

    /**
     * @Description: 是否是图片文件
     *
     * @param name
     * @return
     */
    public static boolean isImage(String name)
    {
        // The same case-sensitive suffix test for four extensions. .gif is not among them, so GIF
        // files are reported only by isGif.
        return (name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".bmp") || name.endsWith(".jpg"));
    }

    /**
     * @Description: glide加载gif
     *
     * @param context   上下文
     * @param uri       资源位置
     * @param imageView 目标控件
     */
    public static void loadAsGif(Context context, String uri, ImageView imageView)
    {
        // asGif makes the request decode animated GIF data.
        GifTypeRequest<String> requestBuilder = Glide.with(context)
                .load(uri)
                .asGif();

        // SOURCE caches the original downloaded bytes rather than a resized result.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.into(imageView);
    }

    /**
     * @Description: 加载适应imageView控件的图片信息
     *
     * @param context   上下文
     * @param uri       资源位置
     * @param imageView 目标控件
     */
    public static void loadIntoFitImage(Context context, String uri,  final int defectImage, final ImageView imageView)
    {
        // Both listener callbacks return false, so Glide still sets the drawable, or the error
        // image, into the view as usual; the listener only resizes the view on success.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (imageView == null) {
                    return false;
                }
                // FIT_XY stretches the drawable to the new bounds, which are given about the same
                // aspect ratio as the image, so it is neither cropped nor visibly distorted.
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                // The view must already have layout params, that is be inside a parent, because
                // their height is written directly.
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The height follows the view's current width, so the view has to be laid out
                // first; with width 0 the height becomes just the vertical padding. For example,
                // width 720 with 10 px padding on each side gives vw 700, and a 350x200 image then
                // gives scale 2.0 and a height of 400 plus top and bottom padding.
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                // Math.round keeps the scaled height as close as possible; a 0.5 pixel result
                // rounds up.
                int vh = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                params.height = vh;
                imageView.setLayoutParams(params);
                return false;
            }
        });
        // defectImage is shown both while loading and when the load fails.
        requestBuilder.placeholder(defectImage);
        requestBuilder.error(defectImage);
        requestBuilder.dontAnimate();
        requestBuilder.into(imageView);
    }

    /**
     * @Description: 加载适应imageView控件的图片信息
     *
     * @param context   上下文
     * @param uri       资源位置
     * @param imageView 目标控件
     */
    public static void loadIntoFitImageNoError(Context context, String uri,  final int defectImage, final ImageView imageView)
    {
        // The same width-driven resize as loadIntoFitImage, without placeholder or error images;
        // defectImage is accepted but never used.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (imageView == null) {
                    return false;
                }
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                int vh = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                params.height = vh;
                imageView.setLayoutParams(params);
                return false;
            }
        });
        requestBuilder.dontAnimate();
        requestBuilder.into(imageView);
    }

    /**
     * @Description: 加载适应控件的图片信息
     *
     * @param context   上下文
     * @param uri       资源路径
     * @param imageView 目标控件
     */
    public static void loadIntoFitView(Context context, String uri, int defectImage, ImageView imageView)
    {

        // centerCrop fills the view and trims what overflows; RESULT caches the transformed,
        // resized image rather than the source.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
        requestBuilder.placeholder(defectImage);
        requestBuilder.error(defectImage);
        // thumbnail(0.3f) also loads a copy at 30 percent of the target size, which is shown until
        // the full image is ready.
        requestBuilder.thumbnail(0.3f);
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);

    }

    /**
     * @Description: 加载适应控件的图片信息
     *
     * @param context   上下文
     * @param uri       资源路径
     * @param imageView 目标控件
     */
    public static void loadIntoFitViewNoError(Context context, String uri, int defectImage, ImageView imageView)
    {

        // The same as loadIntoFitView, but with no placeholder, error image or thumbnail;
        // defectImage is not passed to any call.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);

    }

    /**
     *
     * @Description: 加载适应控件的图片信息
     *
     * @param context   上下文
     * @param uri       资源路径
     * @param imageView 目标控件
     * @param listener  图片加载监听器
     */
    public static void loadIntoFitViewRound(Context context, String uri,
                                            final Drawable error,
                                            int defectImage,
                                            ImageView imageView,
                                            int radius,
                                            RequestListener listener)
    {
        // The two branches differ only in the placeholder and error source: a non-null Drawable is
        // used before the defectImage id.
        if (error != null)
        {
            DrawableTypeRequest requestBuilder = Glide.with(context)
                    .load(uri);
            requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.placeholder(error);
            requestBuilder.error(error);
            requestBuilder.listener(listener);
            requestBuilder.dontAnimate();
            requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});

            requestBuilder.into(imageView);
        } else
        {
            DrawableTypeRequest requestBuilder = Glide.with(context)
                    .load(uri);
            requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.placeholder(defectImage);
            requestBuilder.error(defectImage);
            requestBuilder.listener(listener);
            requestBuilder.dontAnimate();
            requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});

            requestBuilder.into(imageView);
        }
    }

    /**
     * @Description: 加载圆角图片，可设置监听器和编码器
     *
     * @param context   上下文
     * @param uri       资源路径
     * @param imageView 目标控件
     * @param listener  图片加载监听器
     */
    public static void loadIntoFitViewRoundListener(Context context, String uri,
                                                    Drawable error,
                                                    int defectImage,
                                                    ImageView imageView,
                                                    int radius,
                                                    RequestListener listener,
                                                    Encoder<ImageVideoWrapper> encoder)
    {
        // The caller's encoder is set as the source encoder, which writes the original data under
        // the SOURCE disk strategy.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.dontAnimate();
        requestBuilder.sourceEncoder(encoder);
        requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});
        requestBuilder.listener(listener);
        // Placeholder choice: a non-null Drawable first, then defectImage if it is non-zero,
        // otherwise none at all.
        if (error != null)
        {
            requestBuilder.placeholder(error);
            requestBuilder.error(error);
        } else if (defectImage != 0)
        {
            requestBuilder.placeholder(defectImage);
            requestBuilder.error(defectImage);
        }

        requestBuilder.into(imageView);
    }

    /**
     * @Description: 加载圆角图片
     *
     * @param context   上下文
     * @param uri       资源路径
     * @param imageView 目标控件
     */
    public static void loadIntoFitViewRoundSkipMemoryCache(Context context, String uri, int defectImage, ImageView imageView, int radius)
    {
        // The drawable the view shows now becomes the placeholder and the error image, so the old
        // picture stays visible during the uncached load; an empty view uses defectImage instead.
        Drawable resource = imageView.getDrawable();
        if (resource != null)
        {
            DrawableTypeRequest requestBuilder = Glide.with(context)
                    .load(uri);
            requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            // Every skip-cache variant makes this call with true, together with DiskCacheStrategy.NONE on the
            // line before.
            requestBuilder.skipMemoryCache(true);
            // into clears the view's earlier request before starting this one, so the placeholder
            // is drawn from a separate bitmap rather than from the drawable that request supplied.
            resource = copyDrawable(context, resource);
            requestBuilder.placeholder(resource);
            requestBuilder.error(resource);
            requestBuilder.dontAnimate();
            requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});

            requestBuilder.into(imageView);
        } else
        {
            DrawableTypeRequest requestBuilder = Glide.with(context)
                    .load(uri);
            requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.skipMemoryCache(true);
            requestBuilder.placeholder(defectImage);
            requestBuilder.error(defectImage);
            requestBuilder.dontAnimate();
            requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});

            requestBuilder.into(imageView);
        }
    }

    /**
     * Draws the drawable into a new bitmap that no earlier request owns.
     */
    private static Drawable copyDrawable(Context context, Drawable drawable)
    {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables without a fixed size report -1 or 0 here; createBitmap needs positive sizes,
        // so the original drawable is returned unchanged.
        if (w <= 0 || h <= 0)
        {
            return drawable;
        }
        // ARGB_8888 keeps alpha, so transparent parts of the old image stay transparent in the
        // copy.
        Bitmap copy = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The bounds are saved and restored, so drawing at full intrinsic size here does not
        // change how the view draws the original.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(copy));
        drawable.setBounds(bounds);
        return new BitmapDrawable(context.getResources(), copy);
    }

    /**
     * A rounded, fully uncached load with the caller's listener and no placeholder or error image;
     * defectImage is not passed to any call.
     */
    public static void loadIntoFitViewRoundSkipMemoryCacheNoPlaceHolderListener(Context context,
                                                                           String uri,
                                                                           int defectImage,
                                                                           ImageView imageView,
                                                                           int radius,
                                                                           RequestListener listener)
    {
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.dontAnimate();
        requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});
        requestBuilder.listener(listener);

        requestBuilder.into(imageView);
    }

    /**
     * A rounded load with disk and memory caching off and no placeholder, error image or listener.
     */
    public static void loadIntoFitViewRoundSkipMemoryCacheNoError(Context context, String uri, ImageView imageView, int radius)
    {
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.dontAnimate();
        requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});

        requestBuilder.into(imageView);
    }

    /**
     * @Description: 加载圆角图片
     *
     * @param context   上下文
     * @param uri       资源路径
     * @param imageView 目标控件
     */
    public static void loadIntoFitViewRoundSkipMemoryCacheListener(Context context,
                                                                   String uri,
                                                                   int defectImage,
                                                                   ImageView imageView,
                                                                   int radius,
                                                                   RequestListener imageViewLoadRequestListener)
    {

        // A rounded, fully uncached load with defectImage as placeholder and error image, and the
        // caller's listener set last.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.placeholder(defectImage);
        requestBuilder.error(defectImage);
        requestBuilder.dontAnimate();
        requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});
        requestBuilder.listener(imageViewLoadRequestListener);

        requestBuilder.into(imageView);
    }

    /**
     * @Description: 加载适应控件的图片，跳过内存缓存
     *
     * @param context   上下文
     * @param uri       资源路径
     * @param imageView 目标控件
     */
    public static void loadIntoFitViewSkipMemoryCache(Context context, String uri, int defectImage, ImageView imageView)
    {

        // A centre-cropped load with disk and memory caching off and no rounding transform.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.placeholder(defectImage);
        requestBuilder.error(defectImage);
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);

    }

    /**
     * @Description: 加载圆切片图片
     *
     * @param context   上下文
     * @param uri       资源路径
     * @param imageView 目标控件
     */
    public static void loadIntoFitViewCircle(Context context, String uri, int defectImage, ImageView imageView)
    {

        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.placeholder(defectImage);
        requestBuilder.error(defectImage);
        requestBuilder.dontAnimate();
        // GlideCircleTransform is built from the context alone; unlike the round variants it takes
        // no radius.
        requestBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});

        requestBuilder.into(imageView);

    }

    /**
     * @Description: 加载适应控件的图片信息
     *
     * @param context   上下文
     * @param uri       资源路径
     * @param imageView 目标控件
     */
    public static void loadIntoFitViewNoDiskCache(Context context, String uri, int defect, int radius, ImageView imageView)
    {

        // Only the id setters and DiskCacheStrategy.NONE are used here; radius is accepted but not passed to any
        // call.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.placeholder(defect);
        requestBuilder.error(defect);
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);

    }

    /**
     * @Description: 加载适应控件的图片信息
     *
     * @param context   上下文
     * @param uri       资源路径
     * @param imageView 目标控件
     */
    public static void loadIntoFitViewNoDiskCacheThumbnail(Context context, String uri, int defect, int radius, ImageView imageView)
    {

        // Uncached, with rounding applied from radius, which the method without Thumbnail in its
        // name does not use.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.placeholder(defect);
        requestBuilder.error(defect);
        // thumbnail(1f) adds a second request at full target size next to the main one.
        requestBuilder.thumbnail(1f);
        requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);

    }

    /**
     * @Description: 加载适应控件的图片信息
     *
     * @param context        上下文
     * @param uri            资源路径
     * @param imageView      目标控件
     */
    public static void loadVideoIntoFitViewNoError(Context context, String uri, int defectResource, ImageView imageView)
    {

        // The uri is loaded like any other string; defectResource is not passed to any call.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);

    }

    /**
     * @Description: 加载适应控件的图片信息
     *
     * @param context   上下文
     * @param uri       资源路径
     * @param imageView 目标控件
     */
    public static void loadVideoIntoFitView(Context context, String uri, int defectResource, ImageView imageView)
    {

        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
        requestBuilder.placeholder(defectResource);
        requestBuilder.error(defectResource);
        // thumbnail(0.1f) shows a copy at one tenth of the target size until the full image
        // arrives.
        requestBuilder.thumbnail(0.1f);
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);

    }

    /**
     * The uncached version of loadVideoIntoFitViewNoError, with disk and memory caching both off.
     */
    public static void loadVideoIntoFitViewNoErrorSkipCache(Context context, String uri, int defectResource, ImageView imageView)
    {
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);
    }

    /**
     * File overload: the listener is typed on File because the model is a File; the resize steps
     * match the String versions.
     */
    public static void loadIntoVideoFitImage(Context context, File uri, int defectImage, ImageView imageView) {
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.skipMemoryCache(true);
        // Returning false from both callbacks lets Glide set the placeholder, error or result
        // image itself.
        requestBuilder.listener(new RequestListener<File, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, File file, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, File file, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (imageView == null) {
                    return false;
                }
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                int vh = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                params.height = vh;
                imageView.setLayoutParams(params);
                return false;
            }
        });
        requestBuilder.placeholder(defectImage);
        requestBuilder.error(defectImage);
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);
    }

    /**
     * The String-model version of the method above, with the same placeholder, error image and
     * resize.
     */
    public static void loadIntoVideoFitImage(Context context, String uri, final int defectImage, final ImageView imageView)
    {
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (imageView == null) {
                    return false;
                }
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                int vh = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                params.height = vh;
                imageView.setLayoutParams(params);
                return false;
            }
        });
        requestBuilder.placeholder(defectImage);
        requestBuilder.error(defectImage);
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);
    }

    /**
     * Same resize listener, with DiskCacheStrategy.RESULT instead of NONE; defectImage is not passed to any
     * call.
     */
    public static void loadIntoVideoFitImageNoError(Context context,
                                                    String uri,
                                                    int defectImage,
                                                    final ImageView imageView)
    {
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        // RESULT means a repeat load can come from the resized disk copy, and the listener still
        // resizes the view each time.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (imageView == null) {
                    return false;
                }
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                int vh = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                params.height = vh;
                imageView.setLayoutParams(params);
                return false;
            }
        });
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);
    }

    /**
     * The same resize listener with disk and memory caching off and no placeholder or error image;
     * defectImage is not passed to any call.
     */
    public static void loadIntoVideoFitImageNoErrorSkipCache(Context context,
                                                            String uri,
                                                            int defectImage,
                                                            final ImageView imageView)
    {
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(uri);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (imageView == null) {
                    return false;
                }
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                int vh = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                params.height = vh;
                imageView.setLayoutParams(params);
                return false;
            }
        });
        requestBuilder.dontAnimate();

        requestBuilder.into(imageView);
    }

    /**
     * @Description: 加载指定文件到适应控件的位置
     *
     * @param context       上下文
     * @param errorDrawable 占位及错误时填充的图片
     * @param imageView     目标控件
     */
    public static void loadIntoFitViewRound(Context context, ImageView imageView, String error, Drawable errorDrawable, int radius)
    {

        // The String parameter error is the uri that is loaded; errorDrawable is shown while
        // loading and when the load fails.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(error);

        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.placeholder(errorDrawable);
        requestBuilder.error(errorDrawable);
        requestBuilder.dontAnimate();
        requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});

        requestBuilder.into(imageView);
    }

    /**
     * @Description: 加载指定资源到适应控件的位置
     *
     * @param context   上下文
     * @param error     图片资源id
     * @param imageView 目标控件
     */
    public static void loadIntoFitViewRound(Context context, ImageView imageView, int error, int radius, boolean useCache)
    {

        // The int error is loaded as a resource id through the Integer overload of load; no
        // placeholder or error image is set.
        DrawableTypeRequest requestBuilder = Glide.with(context)
                .load(Integer.valueOf(error));

        requestBuilder.centerCrop();
        // useCache chooses between DiskCacheStrategy.SOURCE and DiskCacheStrategy.NONE.
        requestBuilder.diskCacheStrategy(useCache ? DiskCacheStrategy.SOURCE : DiskCacheStrategy.NONE);
        requestBuilder.dontAnimate();
        requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});

        requestBuilder.into(imageView);
    }


}
