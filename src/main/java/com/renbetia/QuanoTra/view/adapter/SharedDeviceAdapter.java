/*
 * Fills a ListView with shared devices. Each row shows a preview image, an offline overlay, the
 * device name, a line with either the owner's name or the number of users the device is shared
 * with, and a cancel-share button. The private constructor reads the channel type once, so every
 * row uses the same placeholder drawable. The public constructors chain to it and then set the
 * list, whether the button is shown, and the cancel listener. getView reuses rows through a
 * ViewHolder kept in the view's tag and, for non-null entries, sets all row content again on each
 * call.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.SharedDevice;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.util.ImageUtil;

import java.util.List;

/**
 * 分享过的设备列表的适配器
 *
 */

public class SharedDeviceAdapter extends BaseAdapter {

    private List<SharedDevice> mSharedDeviceList;

    private boolean mShowCancel;// 是否显示取消共享按钮

    private OnCancelShareListener mOnCancelShareListener;

    /**
     * True when the application's channel type is 1. It selects the p1_xs placeholder instead of
     * p1 for both the loaded and the fallback preview.
     */
    private boolean mSX;

    private SharedDeviceAdapter() {
        mSX = MyApplication.getInstance().getChannelType() == 1;
    }

    public SharedDeviceAdapter(List<SharedDevice> sharedDeviceList) {
        this();
        this.mSharedDeviceList = sharedDeviceList;
    }

    public SharedDeviceAdapter(List<SharedDevice> sharedDeviceList, boolean showCancel, OnCancelShareListener onCancelShareListener) {
        this(sharedDeviceList);
        this.mShowCancel = showCancel;
        this.mOnCancelShareListener = onCancelShareListener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mSharedDeviceList != null ? mSharedDeviceList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mSharedDeviceList != null ? mSharedDeviceList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // No row view is returned when the list is null or the position is past its end.
        if (mSharedDeviceList == null || position >= mSharedDeviceList.size()) {
            return null;
        }

        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout params are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_shared, null);
            // 设备预览图
            ImageView previewImageView = convertView.findViewById(R.id.imageview_preview);
            // 离线
            View offlineLayout = convertView.findViewById(R.id.layout_offline);
            // 设备名
            TextView deviceNameTextView = convertView.findViewById(R.id.textView_device_name);
            // 所有者或者接收到的用户数
            TextView ownerTextView = convertView.findViewById(R.id.textView_ower);
            // 取消共享
            ImageButton imageButton = convertView.findViewById(R.id.ib_cancel_share);
            // Visibility is set only when a row is first inflated. Recycled rows keep it, which
            // stays consistent because mShowCancel has no setter and never changes after
            // construction.
            imageButton.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);

            holder = new ViewHolder(previewImageView, offlineLayout, deviceNameTextView, ownerTextView, imageButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SharedDevice sharedDevice = mSharedDeviceList.get(position);

        if (sharedDevice != null) {
            // 加载预览图
            String path = MyApplication.getInstance().getImagePath(sharedDevice.getId());
            // A null, empty or whitespace-only path falls back to the placeholder resource.
            // Otherwise ImageUtil loads the path into the preview, passing the same placeholder
            // drawable and the value 6.
            if (path != null && (!path.trim().equalsIgnoreCase(""))) {
                ImageUtil.loadIntoFitViewRound(parent.getContext(), path, null,
                        (mSX ? R.drawable.p1_xs : R.drawable.p1),
                        holder.previewImageView, 6, null);
            } else {
                holder.previewImageView.setImageResource(mSX ? R.drawable.p1_xs : R.drawable.p1);
            }
            // Applied on every bind, so the preview is stretched to the view's bounds whichever
            // branch above ran.
            holder.previewImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // INVISIBLE, rather than GONE, keeps the overlay's space in the layout when the device
            // is online.
            holder.offlineLayout.setVisibility((sharedDevice.isOnline() ? View.INVISIBLE : View.VISIBLE));
            holder.deviceNameTextView.setText(sharedDevice.getName());
            if (mOnCancelShareListener != null) {
                // The handler is replaced on every bind, so a recycled row reports the position it
                // now shows. When no listener was given, the button never gets a handler.
                holder.imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnCancelShareListener.onCancelShare(SharedDeviceAdapter.this, position);
                    }
                });
            }
            // 如果是获得分享的则显示所有者，如果是共享出去的则显示共享的用户数量
            if (!TextUtils.isEmpty(sharedDevice.getOwnerName())) {
                holder.ownerTextView.setText(String.format(parent.getContext().getString(R.string.form_splice), sharedDevice.getOwnerName()));
            } else {
                // Example: with an empty owner name and three shared users, shared_number is
                // formatted with "3". With no users, or a null user list, the row shows
                // not_shared.
                if (sharedDevice.getSharedUserList() != null && sharedDevice.getSharedUserList().size() > 0) {
                    holder.ownerTextView.setText(String.format(parent.getContext().getString(R.string.shared_number), String.valueOf(sharedDevice.getSharedUserList().size())));
                } else {
                    holder.ownerTextView.setText(parent.getContext().getString(R.string.not_shared));
                }
            }
        }

        return convertView;
    }

    /**
     * Caches the five views found at inflate time so recycled rows skip findViewById.
     */
    private static class ViewHolder {

        ImageView previewImageView;
        View offlineLayout;
        TextView deviceNameTextView;
        TextView ownerTextView;
        ImageButton imageButton;

        public ViewHolder(ImageView previewImageView, View offlineLayout, TextView deviceNameTextView, TextView ownerTextView, ImageButton imageButton) {
            this.previewImageView = previewImageView;
            this.offlineLayout = offlineLayout;
            this.deviceNameTextView = deviceNameTextView;
            this.ownerTextView = ownerTextView;
            this.imageButton = imageButton;
        }
    }

    /**
     * Called with this adapter instance and the position captured when the row was last bound.
     */
    public interface OnCancelShareListener {
        void onCancelShare(SharedDeviceAdapter sharedDeviceAdapter, int position);
    }
}
