// Stand-in for Banner 1.4 (not served on Maven Central): pages of images, drawn by an ImageLoader, turned every few seconds.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Banner 1.4, this stub draws no indicator or titles and keeps turning pages while touched,
 * where the library stops on a press and resumes on release.
 */
public class Banner extends FrameLayout {
    private static final long DELAY_TIME_MS = 2000L;

    private final ViewPager mViewPager;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private boolean mStarted;

    private final Runnable mNextPageTask = new Runnable() {
        @Override
        public void run() {
            int count = mViewPager.getAdapter().getCount();
            if (count > 1) {
                // Wraps from the last page straight back to the first, so 3 pages go 0, 1, 2, 0;
                // the library instead adds an extra page at each end so that its loop has no
                // visible jump.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, DELAY_TIME_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    /** Builds one page per image through the ImageLoader, then starts turning the pages. */
    public Banner start() {
        removeCallbacks(mNextPageTask);
        List<ImageView> pages = new ArrayList<>(mImages.size());
        for (Object path : mImages) {
            ImageView imageView = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), path, imageView);
            pages.add(imageView);
        }
        mViewPager.setAdapter(new BannerPagerAdapter(pages));
        mStarted = true;
        postDelayed(mNextPageTask, DELAY_TIME_MS);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            removeCallbacks(mNextPageTask);
            postDelayed(mNextPageTask, DELAY_TIME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPageTask);
        super.onDetachedFromWindow();
    }

    private static class BannerPagerAdapter extends PagerAdapter {
        private final List<ImageView> mViews;

        BannerPagerAdapter(List<ImageView> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
