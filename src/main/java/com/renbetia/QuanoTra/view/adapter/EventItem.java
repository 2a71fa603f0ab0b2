/*
 * Holds one alarm event's data and fills a list row from it: a title with an unread sign, the date
 * with weekday, the clock time, the content text, a selection tick for edit mode and a rounded
 * preview image. The overrides load the row (onLoadView), hand the seven views over through a
 * ViewHolder (createViewHolder, findViewFromViewHolder) and fill them (onBinded and onUpdateView,
 * both through updateViewFromData). A failed preview load is retried by a Runnable posted on the
 * preview view. Retries are guarded by the alarm id stored as the title view's tag and by the
 * mCancelRequest flag. When an encrypt key is set, fetched image bytes are decrypted with a
 * JWCipher context that the item creates on first need and then reuses.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.util.ByteArrayPool;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.cipher.JWCipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 消息项
 */
public class EventItem extends MyBaseItem<EventItem.ViewHolder> {

    /**
     * These seven views are set either by the generated binding or by findViewFromViewHolder and
     * stay null until one of them runs, which is why setUnread and updateSelectStatus check for
     * null first.
     */
    @BindView(R.id.textView_event_title)
    TextView mTitleTextView;
    @BindView(R.id.textView_event_content)
    TextView mContentTextView;
    @BindView(R.id.textView_event_time_hh)
    TextView mTextViewHh;
    @BindView(R.id.textView_event_time)
    TextView mTimeTextView;
    @BindView(R.id.ll_event_time)
    LinearLayout mTimeLayout;
    @BindView(R.id.imageView_event_select)
    ImageView mSelectImageView;
    @BindView(R.id.imageView_event_preview)
    ImageView mPreviewImageView;

    /**
     * Called with this item when the preview image is clicked; while null, clicks on the preview
     * do nothing.
     */
    private OnClickPreviewImageListener mOnClickPreviewImageListener;

    private String mAlarmId;
    private String mDeviceId;
    private String mDeviceName;
    private String mTitle;
    private String mContent;
    /**
     * Alarm time in seconds; updateViewFromData turns it into milliseconds before formatting.
     */
    private int mAlarmTime;
    private String mImageUrl;
    private boolean mUnread;
    private boolean mEdit = false;
    private boolean mSelected = false;
    private View mView;
    private static final String TAG = "EventItem";
    /**
     * Last drawable Glide delivered for this item; it is passed back into each later load call.
     */
    private Drawable mDrawable;
    /**
     * True when the application's channel type is 1; selects the p1_xs placeholder instead of p1.
     */
    private boolean mSX;
    /**
     * Set by cancelRequest and cleared at each bind; while set, tryShowImage neither starts a load
     * nor schedules a retry.
     */
    private boolean mCancelRequest;
    /**
     * The single pending retry, kept so it can be removed from the preview view's queue before a
     * new one is posted, on success, or on cancel.
     */
    private Runnable mTryShowImageRunnable;
    private String mEncryptKey;
    /**
     * Native cipher context handle; 0 means not created yet.
     */
    private long mJWCipherCtx;
    /**
     * Decides whether mTimeLayout is shown or gone at each bind.
     */
    private boolean mIsShowTime;
    public interface OnClickPreviewImageListener {
        void onClickPreviewImage(EventItem item);
    }

    /**
     * alarmId, deviceId, title and content are checked for null, and deviceName falls back to an
     * empty string. imageUrl and encryptKey may stay null and are checked when the image loads.
     */
    public EventItem(String alarmId, String deviceId, String deviceName, String title, String content, int alarmTime, boolean unread, String imageUrl,String encryptKey, boolean showTime) {
        mSX = MyApplication.getInstance().getChannelType() == 1;
        mJWCipherCtx = 0;
        SafeUtils.checkNotNull(alarmId);
        SafeUtils.checkNotNull(deviceId);
        SafeUtils.checkNotNull(title);
        SafeUtils.checkNotNull(content);
        mAlarmId = alarmId;
        mDeviceId = deviceId;
        mDeviceName = null == deviceName ? "" : deviceName;
        mTitle = title;
        mContent = content;
        mAlarmTime = alarmTime;
        mUnread = unread;
        mImageUrl = imageUrl;
        mEncryptKey = encryptKey;
        mIsShowTime = showTime;
    }

    /**
     * Puts the sign drawable at the right end of the title when unread, and clears it otherwise.
     * setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set to its
     * minimum size first, or it would not show.
     */
    private void setSignDrawable(Context context) {
        Drawable drawable = null;
        if (mUnread) {
            drawable = context.getResources().getDrawable(R.drawable.sign);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        mTitleTextView.setCompoundDrawables(null, null, drawable, null);
    }
    /**
     * Loads url into the preview, allowing count attempts in all. Each failure posts a retry 500
     * ms later with count minus one, so the 15 passed from updateViewFromData gives at most 15
     * attempts with 14 waits of 500 ms between them. Nothing is loaded when the title tag no
     * longer equals this alarm id, which means the shared views now show another item, or when the
     * request was cancelled.
     */
    private void tryShowImage(final Context context,final String url,int count) {
        String boundAlarmId = (String) mTitleTextView.getTag();
        if(null != boundAlarmId && boundAlarmId.equals(mAlarmId)) {
            if (mCancelRequest) {
                return;
            }
            ImageUtil.loadIntoFitViewRoundListener(context, url, mDrawable, mSX?R.drawable.p1_xs:R.drawable.p1, mPreviewImageView, 6,
                    new RequestListener() {
                        @Override
                        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            // A cancel that arrives between starting the load and its failure ends
                            // the retry chain here.
                            if (!mCancelRequest) {
                                int remainingCount = count - 1;
                                // A count of 1 was the last attempt: remainingCount 0 ends the
                                // chain.
                                if (remainingCount <= 0) {
                                    mTryShowImageRunnable = null;
                                } else {
                                    if (null != mTryShowImageRunnable) {
                                        // Only one retry may wait at a time, so the old one is
                                        // removed before the new one is posted.
                                        mPreviewImageView.removeCallbacks(mTryShowImageRunnable);
                                    }
                                    mTryShowImageRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            tryShowImage(context, url, remainingCount);
                                            mTryShowImageRunnable = null;
                                        }
                                    };
                                    mPreviewImageView.postDelayed(mTryShowImageRunnable, 500);
                                }
                            }
                            // Returning true tells Glide the failure is handled, so Glide does not
                            // put its own error image on the view.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // A success ends any retry still waiting.
                            if (null != mTryShowImageRunnable) {
                                mPreviewImageView.removeCallbacks(mTryShowImageRunnable);
                                mTryShowImageRunnable = null;
                            }
                            if (resource instanceof Drawable) {
                                mDrawable = (Drawable) resource;
                            }
                            // false lets Glide set the resource on the view as usual.
                            return false;
                        }
                    },
                    new Encoder<ImageVideoWrapper>() {
                        // Writes the fetched stream to outputStream, copied as is when no encrypt
                        // key is set and decrypted otherwise. Any read, cipher or size problem
                        // returns false, which reports the failure to Glide.
                        @Override
                        public boolean encode(ImageVideoWrapper streamResource, OutputStream outputStream) {
                            Log.w("!!", "encode");
                            InputStream inputStream = streamResource.getStream();
                            if(null == inputStream) {
                                Log.e("!!", "InputStream is null");
                                return false;
                            }
                            if (null == mEncryptKey || mEncryptKey.isEmpty()) {
                                // The pooled buffer is released in finally, so it returns to the
                                // pool after both success and IOException.
                                byte[] bytes = ByteArrayPool.get().getBytes();
                                try {
                                    int len;
                                    while ((len = inputStream.read(bytes)) != -1) {
                                        outputStream.write(bytes, 0, len);
                                    }
                                } catch (IOException e) {
                                    return false;
                                } finally {
                                    ByteArrayPool.get().releaseBytes(bytes);
                                }
                            } else {
                                // The context is built from the key bytes once and reused for
                                // later images of this item; if create returns 0, this image fails
                                // and the next one tries to create it again.
                                if (0 == mJWCipherCtx) {
                                    mJWCipherCtx = JWCipher.create(mEncryptKey.getBytes(), mEncryptKey.getBytes().length);
                                    Log.w(TAG, "JWCipherCreate");
                                }
                                if (0 != mJWCipherCtx) {
                                    byte[] mDecryData;
                                    // Both buffers hold 5,000,000 bytes and are allocated anew for
                                    // every encrypted image.
                                    mDecryData = new byte[5000000];
                                    byte[] mBufferData = new byte[5000000];
                                    int dataLen = 0;
                                    try {
                                        int len;
                                        // stop once the buffer is full, a zero-length read never returns -1
                                        while (dataLen < mBufferData.length
                                                && (len = inputStream.read(mBufferData, dataLen, mBufferData.length - dataLen)) != -1) {
                                            dataLen += len;
                                        }
                                        // The whole stream must fit below the buffer size, so an
                                        // empty stream or one that fills all 5,000,000 bytes is
                                        // refused. For example, a 120,000-byte stream ends the
                                        // loop with dataLen 120,000 and is decrypted in a single
                                        // call.
                                        if (dataLen < mBufferData.length && dataLen > 0) {
                                            // decrypt returns how many bytes it wrote into
                                            // mDecryData; only a positive count counts as success.
                                            int decryLen = JWCipher.decrypt(mJWCipherCtx, mBufferData, 0, dataLen, mDecryData, 0, mDecryData.length);
                                            if (decryLen > 0) {
                                                outputStream.write(mDecryData, 0, decryLen);
                                                Log.w("DeviceItem", "Decrypt success! outLen = " + decryLen);
                                            } else {
                                                Log.e("DeviceItem", "Decrypt failed!");
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    } catch (IOException e) {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            }
                            return true;
                        }

                        @Override
                        public String getId() {
                            return "";
                        }
                    });
        }
    }

    /**
     * Blocks further loads and retries until the next bind clears the flag, and drops the retry
     * that is waiting.
     */
    public void cancelRequest(){
        mCancelRequest = true;
        if (null != mTryShowImageRunnable) {
            mPreviewImageView.removeCallbacks(mTryShowImageRunnable);
            mTryShowImageRunnable = null;
        }
    }

    public String getAlarmId() {
        return mAlarmId;
    }

    public int getAlarmTime() {
        return mAlarmTime;
    }

    public String getContent() {
        return mContent;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public View getImageView() {
        return mPreviewImageView;
    }

    public String getTitle() {
        return mTitle;
    }

    public View getView() {
        return mView;
    }

    public boolean isEdit() {
        return mEdit;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public boolean isUnread() {
        return mUnread;
    }

    @Override
    protected void onBinded(Context context) {
        updateViewFromData(context);
    }

    @Override
    protected View onLoadView(Context c) {
        // Inflated without a parent and kept in mView for getView.
        mView = LayoutInflater.from(c).inflate(R.layout.item_event_message, null);
        return mView;
    }

    @Override
    protected void onUpdateView(Context context) {
        updateViewFromData(context);
    }

    public void setAlarmId(String alarmId) {
        mAlarmId = alarmId;
    }

    public void setAlarmTime(int alarmTime) {
        mAlarmTime = alarmTime;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    /**
     * Entering or leaving edit mode always clears the selection before the tick is redrawn.
     */
    public void setEdit(boolean edit) {
        mEdit = edit;
        mSelected = false;
        updateSelectStatus();
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setOnClickPreviewImageListener(OnClickPreviewImageListener onClickPreviewImageListener) {
        mOnClickPreviewImageListener = onClickPreviewImageListener;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
        updateSelectStatus();
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * The title is only touched once views are bound; before that the flag is just stored and
     * shown at the next bind.
     */
    public void setUnread(Context context, boolean unread) {
        mUnread = unread;
        if(null != mTitleTextView) {
            setSignDrawable(context);
        }
    }

    public void setView(View view) {
        mView = view;
    }

    @Override
    ViewHolder createViewHolder() {
        // Arguments follow the ViewHolder constructor's order, where selectImageView comes before
        // timeTextViewHh.
        return new ViewHolder(mTitleTextView, mContentTextView, mTimeTextView, mSelectImageView, mTextViewHh, mTimeLayout, mPreviewImageView);
    }

    @Override
    void findViewFromViewHolder(ViewHolder vh) {
        // Takes over views held by another holder, so several items can point at the same views;
        // the alarm id tag set in updateViewFromData shows whose data they currently hold.
        mTitleTextView = vh.titleTextView;
        mContentTextView = vh.contentTextView;
        mTimeTextView = vh.timeTextView;
        mTextViewHh = vh.timeTextViewHh;
        mTimeLayout = vh.timeLayout;
        mSelectImageView = vh.selectImageView;
        mPreviewImageView = vh.previewImageView;
    }

    /**
     * Carries the seven row views from createViewHolder to findViewFromViewHolder.
     */
    class ViewHolder {
        TextView titleTextView;
        TextView contentTextView;
        TextView timeTextView;
        TextView timeTextViewHh;
        ImageView selectImageView;
        LinearLayout timeLayout;
        ImageView previewImageView;

        public ViewHolder(TextView titleTextView, TextView contentTextView, TextView timeTextView, ImageView selectImageView, TextView timeTextViewHh, LinearLayout timeLayout, ImageView previewImageView) {
            this.titleTextView = titleTextView;
            this.contentTextView = contentTextView;
            this.timeTextView = timeTextView;
            this.timeTextViewHh = timeTextViewHh;
            this.selectImageView = selectImageView;
            this.timeLayout = timeLayout;
            this.previewImageView = previewImageView;
        }
    }

    /**
     * Does nothing before views are bound. In edit mode the tick shows select_h or select_n by
     * mSelected; outside edit mode it is set to GONE and takes no space.
     */
    private void updateSelectStatus() {
        if (null == mSelectImageView) {
            return;
        }
        if (mEdit) {
            mSelectImageView.setVisibility(View.VISIBLE);
            if (mSelected) {
                mSelectImageView.setImageResource(R.drawable.select_h);
            } else {
                mSelectImageView.setImageResource(R.drawable.select_n);
            }
        } else {
            mSelectImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every bind and update, so it also clears mCancelRequest and attaches the preview
     * click listener again.
     */
    private void updateViewFromData(final Context context) {
        mCancelRequest = false;
        // The tag must be set before tryShowImage, which compares it with mAlarmId to decide
        // whether to load.
        mTitleTextView.setTag(mAlarmId);
        mTitleTextView.setText(mTitle);
        // 1000L makes the product a long; an int product would overflow for any time above
        // 2,147,483 seconds.
        String time = TimeUtil.timeStamp2Date(mAlarmTime * 1000L, "yyyy-MM-dd");
        String week = TimeUtil.getWeek(mAlarmTime * 1000L);
        String timeHh = TimeUtil.timeStamp2Date(mAlarmTime * 1000L, "HH:mm:ss");
        mTimeTextView.setText(time + " " + week);
        if (mIsShowTime) {
            mTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mTimeLayout.setVisibility(View.GONE);
        }
        mTextViewHh.setText(timeHh);
        mContentTextView.setText(mContent);
        mPreviewImageView.setClickable(true);
        mPreviewImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnClickPreviewImageListener) {
                    mOnClickPreviewImageListener.onClickPreviewImage(EventItem.this);
                }
            }
        });
        // A null, empty or blank URL shows the p1 or p1_xs placeholder stretched with FIT_XY
        // instead of loading.
        if (null != mPreviewImageView && null != mImageUrl && !mImageUrl.trim().equalsIgnoreCase("")) {
            Log.e(TAG, "imageUrl:" + mImageUrl);
            tryShowImage(context,mImageUrl,15);
        } else {
            if (null != mPreviewImageView) {
                mPreviewImageView.setImageResource(mSX?R.drawable.p1_xs:R.drawable.p1);
                mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
        setSignDrawable(context);
        updateSelectStatus();
    }
}
