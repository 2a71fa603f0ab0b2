/*
 * onBindViewHolder fills a reused row from its AlarmNotify, tags the row with the alarm id and
 * hands the picture to showPreview. showPreview starts a Glide load through ImageUtil with two
 * hooks. A RequestListener's failure path schedules the next attempt with one try fewer, and an
 * Encoder turns the fetched stream into image bytes, copied when the device has no key and
 * decrypted otherwise. Every attempt first checks the shared mCancelRequest flag and the row's
 * tag, so retries stop after cancelRequest or once the row shows another alarm.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.ByteArrayPool;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.AlarmNotify;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.util.StringUtil;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.cipher.JWCipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Alarm list rows (item_event_message): a date header on the first alarm of each day (isShowDate),
 * the alarm picture, "<device> has an alarm", the alarm text and its time, an unread mark, and in
 * edit mode the selection mark. type 0 lists camera alarms, type 1 smoke alarms; it picks the
 * picture shown while an alarm has none. Pictures of devices with an encryption key are decrypted
 * as they are loaded, and a failed load is retried every 500 ms, at most 15 times, until
 * cancelRequest.
 */
public class AlarmMessageListAdapter extends RecyclerView.Adapter<AlarmMessageListAdapter.ViewHolder> {

    private static final String TAG = "AlarmMessageListAdapter";
    private static final int TYPE_SMOKE = 1;
    /**
     * Counts loads including the first one: with 15, attempts run at counts 15 down to 1, and the
     * failure at count 1 leaves 0, so no further attempt is posted.
     */
    private static final int LOAD_TRY_COUNT = 15;
    private static final int LOAD_RETRY_DELAY_MS = 500;
    /**
     * Size of both decrypt buffers, input and output; each decrypt call allocates two arrays of
     * this many bytes.
     */
    private static final int DECRYPT_BUFFER_SIZE = 5000000;

    private List<AlarmNotify> mAlarmNotifyList;
    private int mType;
    private boolean mEdit = false;
    /**
     * One flag for the whole adapter, checked both before a load starts and before a retry is
     * scheduled.
     */
    private boolean mCancelRequest = false;
    /**
     * True when the application's channel type is 1; it picks p1_xs over p1 as the default image
     * for camera alarms.
     */
    private boolean mSX;

    private OnItemClickListener mItemClickListener;
    private OnItemPreviewClickListener mItemPreviewClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemPreviewClickListener {
        void onItemPreviewClick(int position);
    }

    public AlarmMessageListAdapter(List<AlarmNotify> alarmNotifyList, int type) {
        mAlarmNotifyList = alarmNotifyList;
        mType = type;
        // The channel type is read once here, so a later change needs a new adapter.
        mSX = MyApplication.getInstance().getChannelType() == 1;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setItemPreviewClickListener(OnItemPreviewClickListener itemPreviewClickListener) {
        mItemPreviewClickListener = itemPreviewClickListener;
    }

    /**
     * No notify here: rows change only when they are bound again.
     */
    public void setEdit(boolean edit) {
        mEdit = edit;
    }

    /**
     * Stops pending picture retries; the next bind allows loading again.
     */
    public void cancelRequest() {
        mCancelRequest = true;
    }

    @Override
    public int getItemCount() {
        return mAlarmNotifyList == null ? 0 : mAlarmNotifyList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_message, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Listeners are set once per holder and read the position at click time, so they stay
        // correct after rows move. NO_POSITION, which means a row being removed or not yet laid
        // out, is ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        // Setting a listener makes the picture clickable, so a tap on it reaches this listener and
        // not the row's.
        holder.imgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemPreviewClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemPreviewClickListener.onItemPreviewClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any bind, even of an unrelated row, lets the pictures of all rows load and retry again.
        mCancelRequest = false;
        AlarmNotify alarmNotify = mAlarmNotifyList.get(position);
        Context context = holder.itemView.getContext();

        // Alarm time is in seconds and TimeUtil takes milliseconds, e.g. 1700000000 s becomes
        // 1700000000000 ms, computed as a long.
        long alarmTimeMs = alarmNotify.getAlarmTime() * 1000L;
        // Visibility is set in both cases because holders are reused; isShowDate comes from the
        // data and is not worked out from neighbouring rows here.
        holder.llEventTime.setVisibility(alarmNotify.isShowDate() ? View.VISIBLE : View.GONE);
        holder.txtTime.setText(TimeUtil.timeStamp2Date(alarmTimeMs, "yyyy-MM-dd") + " " + TimeUtil.getWeek(alarmTimeMs));
        holder.txtTimeHh.setText(TimeUtil.timeStamp2Date(alarmTimeMs, "HH:mm:ss"));

        // A null device name leaves just the alarm phrase instead of the text "null".
        String deviceName = alarmNotify.getDeviceName() == null ? "" : alarmNotify.getDeviceName();
        holder.txtTitle.setText(deviceName + context.getString(R.string.have_an_alarm));
        holder.txtContent.setText(StringUtil.getAlarmContentByAlarmType(context, "", alarmNotify.getAlarmType(), true));

        // markread 0 is unread
        Drawable sign = null;
        if (alarmNotify.getMarkread() == 0) {
            sign = context.getResources().getDrawable(R.drawable.sign);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without them the mark would have no size.
            sign.setBounds(0, 0, sign.getMinimumWidth(), sign.getMinimumHeight());
        }
        // Passing null for a read alarm removes a mark left on a reused row.
        holder.txtTitle.setCompoundDrawables(null, null, sign, null);

        if (mEdit) {
            holder.imgSelect.setVisibility(View.VISIBLE);
            holder.imgSelect.setImageResource(alarmNotify.isSelected() ? R.drawable.select_h : R.drawable.select_n);
        } else {
            holder.imgSelect.setVisibility(View.GONE);
        }

        // the row's tag says which alarm it shows now, so a late retry for another alarm is dropped
        holder.itemView.setTag(alarmNotify.getAlarmId());
        String url = alarmNotify.getAlarmPic();
        // A null, empty or blank URL gets the default image without any load.
        if (url != null && !url.trim().isEmpty()) {
            // The key is looked up by device id; a null or empty key later means the stream is
            // copied unchanged.
            showPreview(context, holder, alarmNotify.getAlarmId(), url,
                    MyApplication.getInstance().getEncryptKey(alarmNotify.getDeviceId()), LOAD_TRY_COUNT);
        } else {
            // Clearing first cancels any load still pending for this view, so a late result cannot
            // replace the default image.
            Glide.clear(holder.imgPreview);
            holder.imgPreview.setImageResource(getDefaultImage());
            holder.imgPreview.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Smoke alarms always use bg_smoke_event; any other type uses the camera picture chosen by
     * mSX.
     */
    private int getDefaultImage() {
        if (mType == TYPE_SMOKE) {
            return R.drawable.bg_smoke_event;
        }
        return mSX ? R.drawable.p1_xs : R.drawable.p1;
    }

    private void showPreview(final Context context, final ViewHolder holder, final String alarmId,
                             final String url, final String encryptKey, final int count) {
        // The tag check drops a retry whose row has since been bound to another alarm.
        if (mCancelRequest || !alarmId.equals(holder.itemView.getTag())) {
            return;
        }
        ImageUtil.loadIntoFitViewRoundListener(context, url, null, getDefaultImage(), holder.imgPreview, 6,
                new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        // Each failure retries with one try fewer after 500 ms, on the main thread
                        // through the image view's postDelayed.
                        final int left = count - 1;
                        // mCancelRequest is read here and again when the retry runs, so a cancel
                        // between the two still stops it.
                        if (!mCancelRequest && left > 0) {
                            holder.imgPreview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPreview(context, holder, alarmId, url, encryptKey, left);
                                }
                            }, LOAD_RETRY_DELAY_MS);
                        }
                        // Returning false leaves the failure to Glide's own handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                },
                new Encoder<ImageVideoWrapper>() {
                    @Override
                    public boolean encode(ImageVideoWrapper source, OutputStream outputStream) {
                        InputStream inputStream = source.getStream();
                        if (inputStream == null) {
                            return false;
                        }
                        if (TextUtils.isEmpty(encryptKey)) {
                            return copy(inputStream, outputStream);
                        }
                        return decrypt(encryptKey, inputStream, outputStream);
                    }

                    @Override
                    public String getId() {
                        return "";
                    }
                });
    }

    private static boolean copy(InputStream inputStream, OutputStream outputStream) {
        // The buffer is borrowed from Glide's pool and always returned in finally, also after a
        // read or write error.
        byte[] buffer = ByteArrayPool.get().getBytes();
        try {
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            ByteArrayPool.get().releaseBytes(buffer);
        }
    }

    private static boolean decrypt(String encryptKey, InputStream inputStream, OutputStream outputStream) {
        // Key bytes use the platform default charset. The native context must exist before any
        // decrypt and is released in finally, also on the early returns below.
        byte[] key = encryptKey.getBytes();
        long cipherCtx = JWCipher.create(key, key.length);
        // A zero handle from JWCipher.create is treated as failure, before anything is read.
        if (cipherCtx == 0) {
            return false;
        }
        try {
            byte[] data = new byte[DECRYPT_BUFFER_SIZE];
            int dataLen = 0;
            int len;
            // Reads until end of stream or a full buffer; a read may return fewer bytes than
            // asked, so the offset advances by each count.
            while (dataLen < data.length && (len = inputStream.read(data, dataLen, data.length - dataLen)) != -1) {
                dataLen += len;
            }
            // an empty picture, or one that fills the whole buffer, is not decrypted
            if (dataLen <= 0 || dataLen >= data.length) {
                // E.g. a 5000000-byte picture is refused here, while one of 4999999 bytes goes on
                // to decryption.
                return false;
            }
            byte[] out = new byte[DECRYPT_BUFFER_SIZE];
            // The output can be at most the buffer's size; a result of zero or less means
            // decryption failed.
            int outLen = JWCipher.decrypt(cipherCtx, data, 0, dataLen, out, 0, out.length);
            if (outLen <= 0) {
                Log.e(TAG, "Decrypt failed!");
                return false;
            }
            outputStream.write(out, 0, outLen);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            JWCipher.release(cipherCtx);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llEventTime;
        TextView txtTime;
        ImageView imgSelect;
        ImageView imgPreview;
        TextView txtTitle;
        TextView txtContent;
        TextView txtTimeHh;

        ViewHolder(View itemView) {
            super(itemView);
            llEventTime = itemView.findViewById(R.id.ll_event_time);
            txtTime = itemView.findViewById(R.id.textView_event_time);
            imgSelect = itemView.findViewById(R.id.imageView_event_select);
            imgPreview = itemView.findViewById(R.id.imageView_event_preview);
            txtTitle = itemView.findViewById(R.id.textView_event_title);
            txtContent = itemView.findViewById(R.id.textView_event_content);
            txtTimeHh = itemView.findViewById(R.id.textView_event_time_hh);
        }
    }
}
