/*
 * Slideshow widget that stacks a ViewPager over a row of indicator points and can advance pages on
 * a timer. Each public list method hands its images to ImagePagerAdapter and then runs update,
 * which applies the loop flag, rebuilds the pages and resizes the indicator. When looping, a page
 * change listener waits for scrolling to stop on a padding page and then jumps, without animation,
 * to the real page that the padding page copies. Auto play reschedules itself after each step, and
 * touching the pager pauses it until the finger lifts.
 */
package com.renbetia.QuanoTra.view.widget.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.view.widget.swiper.SwiperPointGroup;

import java.util.List;

/**
 * 简单的图片幻灯片
 */

public class ImageSlider extends RelativeLayout {

    private final String TAG = "ImageSlider";

    private ViewPagerScroller mScroller;
    private ViewPager mViewPager;
    private ImagePagerAdapter mImageAdapter;
    private SwiperPointGroup mSwiperPointGroup;

    /**
     * setLoop only stores this flag, and the adapter receives it on the next update, so set it
     * before adding images.
     */
    private boolean mIsLoop;
    private long mInterval;
    private long mDuration;

    /**
     * Records, for the length of one touch, whether auto play was running when the finger went
     * down.
     */
    private boolean mPlaying = false;
    /**
     * Non-null while auto play is scheduled; stopAuto and the touch listener test it to tell
     * whether play is on.
     */
    private Runnable mAutoPlayTask;

    public ImageSlider(Context context) {
        super(context);

        mImageAdapter = new ImagePagerAdapter();
        initView(context);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);

        mImageAdapter = new ImagePagerAdapter();
        initView(context);
    }

    public ImageSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mImageAdapter = new ImagePagerAdapter();
        initView(context);
    }

    private void initView(Context context) {
        // create view pager
        mViewPager = new ViewPager(context);
        LayoutParams vpLp = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(vpLp);
        mViewPager.setBackgroundColor(0x00000000);
        addView(mViewPager);

        mSwiperPointGroup = new SwiperPointGroup(context);
        mSwiperPointGroup.setStroke(false);

        //设置提示点图片
        LayoutParams spgLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            DeviceUtil.dip2px(20));
        spgLp.addRule(ALIGN_PARENT_BOTTOM);
        mSwiperPointGroup.setLayoutParams(spgLp);
        mSwiperPointGroup.setBarLayoutBackgroundResource(R.drawable.swiper_group_background);
        addView(mSwiperPointGroup);

        // custom viewpager animation speed
        mScroller = new ViewPagerScroller(context);
        // Swaps in the pager's internal scroller, so page animations use the duration set on
        // mScroller.
        mScroller.initViewPagerScroll(mViewPager);
        mViewPager.setAdapter(mImageAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last selected position, corrected by changePosition once scrolling settles.
            int currentPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setPointHightlight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumping only when the pager is idle lets the slide onto a padding page finish
                // first.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                	currentPosition = changePosition(currentPosition);
                }
            }
        });
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() ) {
                    case MotionEvent.ACTION_DOWN:
                        // Auto play is stopped while the finger is down and is restarted on
                        // release only if it was running before the touch.
                        mPlaying = mAutoPlayTask != null;
                        if (mPlaying) stopAuto();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mPlaying) startAuto();
                        mPlaying = false;
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });
    }

    private void setPointHightlight(int currentItem) {
        if (mSwiperPointGroup != null) {
            if (mImageAdapter.isLoop()) {
                // In loop mode page 0 is the copy of the last image, so positions shift down by
                // one. With three points, page 4 maps to 3, which wraps to point 0, and page 0
                // maps to -1, which wraps to point 2.
                currentItem--;
                int count = mSwiperPointGroup.getPointCount();
                if(currentItem == (-1)){
                    currentItem = count - 1;
                } else if(currentItem >= count){
                    currentItem = 0;
                }
            }
            mSwiperPointGroup.setCurrentHightlight(currentItem);
        }
    }

    /**
     * 添加一个MyImageView对象
     * @param iv
     */
    public void add(MyImageView iv) {
        mImageAdapter.add(iv);
        update();
    }

    /**
     * 添加MyImageView对象列表
     * @param img
     */
    public void addAll(List<MyImageView> img) {
        mImageAdapter.addAll(img);
        update();
    }

    /**
     * 删除所有MyImageView对象
     */
    public void clear() {
        mImageAdapter.clear();
        update();
    }

    /**
     * 查看幻灯片是否为空。
     * @return true: 幻灯片没有任何View对象, false: 幻灯片中有View对象
     */
    public boolean isEmpty() {
        return mImageAdapter.getCount() == 0;
    }

    /**
     * 是否已开启循环播放
     */
    public boolean isLoop() {
        return mIsLoop;
    }

    /**
     * 刷新自动播放，定时器不会重置
     */
    public void refreshAuto() {
        post(new Runnable(){
            @Override
            public void run() {
                if (mViewPager == null || mImageAdapter == null) {
                    return;
                }
                int count = mImageAdapter.getCount();
                if (count > 1) {
                    // Steps one page forward without animation, wrapping to 0, then one page back,
                    // wrapping to the last page, so it ends on the starting page. The auto play
                    // schedule is not touched. Example with five pages on page 4: it moves to 0
                    // and then back to 4.
                    int currentItem = mViewPager.getCurrentItem() + 1;
                    if (currentItem >= count) {
                        currentItem = 0;
                    }
                    mViewPager.setCurrentItem(currentItem, false);
                    if (--currentItem < 0) {
                        currentItem = count - 1;
                    }
                    mViewPager.setCurrentItem(currentItem, false);
                }
            }
        });
    }

    /**
     * 删除一个MyImageView对象
     * @param iv
     */
    public void remove(MyImageView iv) {
        mImageAdapter.remove(iv);
        update();
    }

    /**
     * 设置循环播放 true:开启循环播放, false:关闭循环播放
     */
    public void setLoop(boolean loop) {
        mIsLoop = loop;
    }

    public void setMinHeight(int minHeight) {
        setMinimumHeight(minHeight);
        if (mViewPager != null) {
            LayoutParams lp = (LayoutParams) mViewPager.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = minHeight;
            mViewPager.setLayoutParams(lp);
        }
    }

    /**
     * 开始自动播放
     * @param interval 播放间隔ms
     * @param duration 动画时长ms
     */
    public void startAuto(long interval, long duration) {
        mInterval = interval;
        mDuration = duration;
        // If auto play is already scheduled, only the interval and duration change. The pending
        // step still fires on its old delay, and later steps use the new values.
        if (mAutoPlayTask == null) {
            mAutoPlayTask = new AutoPlayTask();
            postDelayed(mAutoPlayTask, mInterval);
        }
    }

    /**
     * 停止自动播放
     */
    public void stopAuto() {
        if (mAutoPlayTask != null) {
            removeCallbacks(mAutoPlayTask);
            mAutoPlayTask = null;
        }
    }

    public void update(Context context, List<String> imgResourceList) {
        // A null or empty list is ignored and the current images stay. Each string becomes a
        // URL-loaded image with no resource id and an empty action.
        if ((imgResourceList != null) && (!imgResourceList.isEmpty())) {
            mImageAdapter.clear();
            for (String res : imgResourceList) {
                MyImageView iv = new MyImageView(context, res, 0, "");
                mImageAdapter.add(iv);
            }

            update();
        }
    }

    private int changePosition(int position) {
	    // Example with three images (five pages): settling on page 4, the copy of the first image,
	    // jumps to page 1, and settling on page 0 jumps to page 3, the real last image.
	    if (mImageAdapter.isLoop()) {
	        if (position == mImageAdapter.getCount() - 1) {
	            mViewPager.setCurrentItem(1, false);
	            return 1;
            }
            else if (position  == 0){
	        	int index = mImageAdapter.getCount() - 2;
	            mViewPager.setCurrentItem(index, false);
	            return index;
            }
            else {
                // On a real page, the scroller duration is reset to the auto play duration.
                mScroller.setScrollDuration((int)mDuration);
            }
        }
	    return position;
    }

    private void update() {
        if (mViewPager != null) {
            // Rebuilds the padding copies from the current list, so they match its first and last
            // images.
            mImageAdapter.setLoop(mIsLoop);
            mImageAdapter.notifyDataSetChanged();
            if (mSwiperPointGroup != null) {
                // The indicator gets one point per real image; padding pages are not counted.
                mSwiperPointGroup.setPointCount(mImageAdapter.size());
                setPointHightlight(mViewPager.getCurrentItem());
            }
        }
    }

    private class AutoPlayTask implements Runnable {
        @Override
        public void run() {
            if (mViewPager != null) {
                int count = mImageAdapter.getCount();
                if (count > 1) {
                    // Moves forward one page with animation and wraps to page 0 past the end. When
                    // looping, the listener then corrects a landing on the trailing copy.
                    int currentItem = mViewPager.getCurrentItem() + 1;
                    if (currentItem >= count) {
                        currentItem = 0;
                    }
                    if (mScroller != null) {
                        mScroller.setScrollDuration((int)mDuration);
                    }
                    mViewPager.setCurrentItem(currentItem, true);
                }
                // Reschedules itself after every step, whether or not a page moved, until stopAuto
                // removes the pending task.
                startAuto();
            }
        }
    }

    private void startAuto() {
        // A fresh task is posted each time, so mAutoPlayTask names the pending task that stopAuto
        // removes.
        mAutoPlayTask = new ImageSlider.AutoPlayTask();
        postDelayed(mAutoPlayTask, mInterval);
    }
}
