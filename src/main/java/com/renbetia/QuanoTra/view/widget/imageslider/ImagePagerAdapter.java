/*
 * Pager adapter that turns a list of slide image views into ViewPager pages, optionally padded for
 * endless looping. With looping on and at least two images, a copy of the last image sits before
 * the first and a copy of the first sits after the last, so images A, B, C give pages C', A, B, C,
 * A'. instantiateItem and destroyItem share this position mapping, and getCount adds the two extra
 * pages. setLoop builds the copies from the current first and last images, so it has to run again
 * after the list changes.
 */
package com.renbetia.QuanoTra.view.widget.imageslider;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.util.ImageUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 图片幻灯片Pager Adapter
 */

public class ImagePagerAdapter extends PagerAdapter {

    private final static String TAG = "ImagePagerAdapter";

    private MyImageView mBeginImageView;
    private MyImageView mEndImageView;
    /**
     * True only when setLoop last ran with looping requested and more than one image; getCount
     * then reports two extra pages.
     */
    private boolean mIsLoop;

    private boolean mSX = MyApplication.getInstance().getChannelType() == 1;
    private List<MyImageView> mMyImageViews = new LinkedList<>();

    /**
     * 添加一个MyImageView对象
     * @param iv
     */
    public void add(MyImageView iv) {
        mMyImageViews.add(iv);
    }

    /**
     * 添加MyImageView对象列表
     * @param img
     */
    public void addAll(List<MyImageView> img) {
        mMyImageViews.addAll(img);
    }

    /**
     * 删除所有MyImageView对象
     */
    public void clear() {
        mMyImageViews.clear();
    }

    /**
     * Removes the view that instantiateItem returned for this page; the position mapping below
     * must match instantiateItem exactly.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // instantiateItem returns the image view itself, so the object handed back here is that
        // view and is removed directly.
        if (object instanceof View) {
            container.removeView((View) object);
            return;
        }
        MyImageView iv;
        if (mIsLoop && mEndImageView != null && mBeginImageView != null
            && (mMyImageViews.size() > 1)) {
            if (position == 0) {
                iv = mBeginImageView;
            }
            else if (position == mMyImageViews.size() + 1) {
                iv = mEndImageView;
            }
            else {
                iv = mMyImageViews.get(position - 1);
            }
        }
        else {
            iv = mMyImageViews.get(position);
        }
        container.removeView(iv);
    }

    @Override
    public int getCount() {
        int size = mMyImageViews.size();
        // Example: three images give five pages with looping on and three pages with it off.
        if (mIsLoop) {
            return size + 2;
        }
        else {
            return size;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MyImageView iv;
        if (mIsLoop && mEndImageView != null && mBeginImageView != null
            && (mMyImageViews.size() > 1)) {
            if (position == 0) {
                iv = mBeginImageView;
            }
            else if (position == mMyImageViews.size() + 1) {
                iv = mEndImageView;
            }
            else {
                iv = mMyImageViews.get(position - 1);
            }
        }
        else {
            iv = mMyImageViews.get(position);
        }

        // A non-zero local resource id wins; otherwise the image is loaded from its URL.
        int resource = iv.getImageResource();
        if (resource != 0) {
            iv.setImageResource(resource);
        } else {
            ImageUtil.loadIntoFitViewNoDiskCacheThumbnail(container.getContext(), iv.getImageUrl(), 0, 6, iv);
        }

        container.addView(iv);
        // The view itself is the page key, and isViewFromObject checks it by identity.
        return iv;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * 是否已开启循环播放
     */
    public boolean isLoop() {
        return mIsLoop;
    }

    /**
     * 删除一个MyImageView对象
     * @param iv
     */
    public void remove(MyImageView iv) {
        mMyImageViews.remove(iv);
    }

    /**
     * 设置循环播放 true:开启循环播放, false:关闭循环播放
     */
    public void setLoop(boolean loop) {
        int count = mMyImageViews.size();
        if (count > 1 && loop) {
            mIsLoop = true;
            // New instances are made rather than reusing the end views, because one view cannot be
            // attached to the pager twice.
            mBeginImageView = MyImageView.obtain(mMyImageViews.get(count - 1));
            mEndImageView = MyImageView.obtain(mMyImageViews.get(0));
        }
        else {
            mIsLoop = false;
            mBeginImageView = null;
            mEndImageView = null;
        }
    }

    /**
     * 获取Adapter中MyImageView对象的个数。
     */
    public int size() {
        return mMyImageViews.size();
    }

    /**
     * 使调用notifyDataSetChanged()刷新整个列表。
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so an add, a
        // remove or a loop change leaves no stale view at a shifted position.
        return POSITION_NONE;
    }
}
