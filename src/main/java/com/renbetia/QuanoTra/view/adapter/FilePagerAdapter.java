/*
 * Feeds a ViewPager one page per FileItem. Each page shows an image in a zoomable PhotoView, a GIF
 * decoded from a file path, or a video thumbnail with a play button, chosen by ImageUtil's check
 * of the URL. setPrimaryItem records the page in front; when instantiateItem is asked again for
 * that same position, it refills the existing view instead of inflating a new one and loads a
 * video thumbnail past the cache. notifyDataSetChanged arms a counter so getItemPosition answers
 * POSITION_NONE once per item, which makes the pager rebuild its pages. The click listener and
 * full-screen flag are read each time a page is built.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.FileItem;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.jwopenui.util.JWDefaultScaleFilter;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FilePagerAdapter extends PagerAdapter {
    /**
     * Kept as given; removeItem changes it in place.
     */
    private List<FileItem> mFileItemList;

    /**
     * How many more getItemPosition calls answer POSITION_NONE after notifyDataSetChanged.
     */
    private int mChildCount;
    private View.OnClickListener mOnClickListener;
    private int mCurrentPosition;
    private View mCurrentView;
    private boolean mFull = false;
    /**
     * Created once on first use and shared by all image pages; a touch points it at the touched
     * page.
     */
    private JWDefaultScaleFilter mScaleFilter;

    public FilePagerAdapter() {
    }

    public FilePagerAdapter(List<FileItem> fileItemList) {
        mFileItemList = fileItemList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mFileItemList == null ? 0 : mFileItemList.size();
    }

    /**
     * Returns null when no list is set or position is past its end.
     */
    public FileItem getFileItem(int position) {
        if (mFileItemList == null || position >= mFileItemList.size()) {
            return null;
        }
        return mFileItemList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        //mChildCount >0 ,即在调用notifyDataSetChanged时，返回 POSITION_NONE，达到刷新所有view的目的
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // needRefresh means the page in front is being filled again for its own position.
        boolean needRefresh = false;
        RelativeLayout.LayoutParams layoutParams;
        View v = mCurrentView;
        if(v != null && position == mCurrentPosition) {
            needRefresh = true;
        } else {
            //  刷新v
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            v = inflater.inflate(R.layout.item_pager_file, null);
        }
        RelativeLayout rl = v.findViewById(R.id.layout_file_root);
        PhotoView imageView = v.findViewById(R.id.imageView_preview);
        ImageView buttonPlay = v.findViewById(R.id.btn_video);
        GifImageView imageViewGif = v.findViewById(R.id.img_gif);
        
        // The runnable only logs the filter's left, top and scale values.
        if (mScaleFilter == null) {
            mScaleFilter = new JWDefaultScaleFilter(container.getContext(),
                    new Runnable() {
                        @Override
                        public void run() {
                            Log.e("!!!", "run left:" + mScaleFilter.getLeftPercent() + ", top:" + mScaleFilter.getTopPercent() + ", scale:" + mScaleFilter.getScaleFactor());
                        }
                    });
        }
        // 刷新信息代码
        if (mFileItemList != null) {
            // Entries flagged to show a date get no content; their page is still inflated, given
            // the click listeners and added.
            if (!mFileItemList.get(position).isShowDate()) {
                String url = mFileItemList.get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // 设置是否显示播放按钮
                    if (ImageUtil.isImage(url)) {
                        // 设置是播放图片还是视频
                        imageView.setVisibility(View.VISIBLE);
                        imageViewGif.setVisibility(View.GONE);
                        mScaleFilter.setView(rl);
                        // ACTION_DOWN points the shared filter at the touched page before it reads
                        // the event; returning false lets the layout handle the touch as usual.
                        rl.setOnTouchListener(
                                new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View view, MotionEvent event) {
                                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                                            mScaleFilter.setView(view);
                                        }
                                        mScaleFilter.isChanged(event);
                                        return false;
                                    }
                                });
                        buttonPlay.setVisibility(View.INVISIBLE);
                    } else if (ImageUtil.isGif(url)) {
                        imageView.setVisibility(View.GONE);
                        imageViewGif.setVisibility(View.VISIBLE);
                        buttonPlay.setVisibility(View.GONE);
                    } else {
                        imageViewGif.setVisibility(View.GONE);
                        //  如果是刷新，依旧保持显示状态  此时imageView也是video
                        if (!needRefresh) {
                            imageView.setVisibility(View.VISIBLE);
                            buttonPlay.setVisibility(View.VISIBLE);
                        }
                    }
                    // Full mode stretches the picture to fill the page with FIT_XY; otherwise the
                    // height wraps and CENTER_INSIDE keeps its proportions.
                    if (mFull) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    // The same URL checks pick the loader; images and video thumbnails use the
                    // movie drawable as placeholder.
                    if (ImageUtil.isImage(url)) {
                        ImageUtil.loadIntoFitViewNoError(container.getContext(), url, R.drawable.movie, imageView);
                    } else if (ImageUtil.isGif(url)) {
                        // For GIFs the URL is the file's absolute path, as MyFilePresenter gives
                        // it. A read failure leaves the GIF view empty.
                        File mFileName = new File(url);
                        try {
                            imageViewGif.setImageDrawable(new GifDrawable(mFileName));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (needRefresh) {
                        // When the page in front is refilled, the thumbnail is loaded past the
                        // cache rather than taken from it.
                        ImageUtil.loadVideoIntoFitViewNoErrorSkipCache(container.getContext(), url, R.drawable.movie, imageView);
                    } else {
                        ImageUtil.loadVideoIntoFitViewNoError(container.getContext(), url, R.drawable.movie, imageView);
                    }

                }
            }
        }
        // Pages built before setOnClickListener keep no listener until they are built again.
        if (mOnClickListener != null) {
            //  一起设置条目点击事件和按钮点击事件
            v.setOnClickListener(mOnClickListener);
            buttonPlay.setOnClickListener(mOnClickListener);
            imageView.setOnClickListener(mOnClickListener);
        }
        container.addView(v);
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter is armed before the superclass notifies the pager, which then asks
        // getItemPosition about its pages.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Only the list changes; the pages follow after notifyDataSetChanged, and position must be a
     * valid index or List.remove throws.
     */
    public void removeItem(int position){
        if(mFileItemList != null){
            mFileItemList.remove(position);
        }
    }

    /**
     * Applies to pages built afterwards; pages already shown keep their layout.
     */
    public void setFull(boolean full) {
        mFull = full;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Remembered so instantiateItem can tell a request for the page already in front.
        mCurrentView = (View) object;
        mCurrentPosition = position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, since instantiateItem returns the inflated view.
        return view == object;
    }
}
