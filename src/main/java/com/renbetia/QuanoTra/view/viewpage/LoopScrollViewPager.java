/*
 * A ViewPager that imitates endless looping by jumping, without animation, from a padding page at
 * either end to the matching real page. onPageSelected works out the real page and raises
 * mIsChanged. onPageScrollStateChanged performs the jump only once scrolling is idle, so the swipe
 * that reached the padding page finishes first. The mapping treats positions 1 to itemNum-2 as
 * real pages and the first and last positions as copies.
 */
package com.renbetia.QuanoTra.view.viewpage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 自定义的循环播放viewpager
 */
public class LoopScrollViewPager extends ViewPager {
    /**
     * Set when a selection needs correcting and cleared when the jump is made, so each selection
     * causes at most one jump.
     */
    private boolean mIsChanged = false;
    private int mCurrentPosition;


    public LoopScrollViewPager(Context context) {
        super(context);
        init();
    }

    public LoopScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.addOnPageChangeListener(new OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE && mIsChanged) {
                    mIsChanged = false;
                    // The jump must wait for SCROLL_STATE_IDLE; jumping while the pager is still
                    // settling would cut the swipe short.
                    setCurrentItem(mCurrentPosition, false);
                }
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            public void onPageSelected(int position) {
                PagerAdapter adapter = getAdapter();
                int itemNum = adapter.getCount();
                // With fewer than 4 pages no remapping happens and mIsChanged keeps its previous
                // value, so looping effectively needs at least two real pages plus the two padding
                // ones.
                if (itemNum < 4) {
                    return;
                }

                mIsChanged = true;
                // Example with itemNum 6 (real pages 1..4): selecting 0 jumps to 4, selecting 5
                // jumps to 1, selecting 3 records 3 and the later jump lands on the page already
                // shown.
                if (position < 1) {// 首位之前，跳转到末尾（N）
                    mCurrentPosition = itemNum - 2;
                } else if (position > (itemNum - 2)) { // 末位之后，跳转到首位（1）
                    mCurrentPosition = 1;
                } else {
                    mCurrentPosition = position;
                }
            }
        });
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // This one-argument form always switches without animation.
        super.setCurrentItem(item, false);
    }

}
