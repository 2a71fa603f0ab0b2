/*
 * Backs a RecyclerView that lists a device group's devices, each with its drawable and name. For
 * groups other than the "my devices" group it appends two trailing cells for adding and deleting
 * devices. The device count splits positions: with 3 devices and the flag off, getItemCount is 5,
 * positions 0 to 2 bind devices, 3 binds the add cell and 4 the delete cell. Taps are passed as
 * the adapter position to an optional OnItemClickListener, so the receiver tells devices from the
 * two action cells by the same comparison against the list size.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;

import java.util.List;

public class ManageGroupAdapter extends RecyclerView.Adapter<ManageGroupAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so changes to it are seen on the next count and
     * bind.
     */
    private List<DeviceItem2> mDeviceItem2List;
    private boolean mIsMyDeviceGroup = false;//是否是"我的设备"

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ManageGroupAdapter(List<DeviceItem2> deviceItem2List, boolean isMyDeviceGroup) {
        mDeviceItem2List = deviceItem2List;
        mIsMyDeviceGroup = isMyDeviceGroup;
    }

    @Override
    public int getItemCount() {
        int count = mDeviceItem2List.size();
        if (!mIsMyDeviceGroup) count += 2;//在"我的设备"以外的设备组需要有"添加设备"以及"删除设备"的按钮
        return count;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int deviceCount = mDeviceItem2List.size();
        Context context = holder.itemView.getContext();
        if (position < deviceCount) {//设备列表部分
            // Visibility is set in both branches because holders are recycled between device cells
            // and action cells.
            holder.mImgManageDev.setVisibility(View.GONE);
            DeviceItem2 deviceItem = mDeviceItem2List.get(position);
            Drawable drawable = deviceItem.getDrawable();
            // A device without a drawable falls back to R.drawable.p1.
            holder.mImgDevCover.setImageDrawable(drawable == null ? context.getResources().getDrawable(R.drawable.p1) : drawable);
            holder.mTxvDevName.setText(deviceItem.getDeviceName());
        } else {//"添加设备"以及"删除设备"
            holder.mImgManageDev.setVisibility(View.VISIBLE);
            if (position == deviceCount) {
                holder.mImgManageDev.setImageResource(R.drawable.group_add_device);
                // Action cells fill the cover with a color resource and show the add or delete
                // icon in mImgManageDev.
                holder.mImgDevCover.setImageResource(R.color.cloudFragmentListViewDividerColor);
                holder.mTxvDevName.setText(holder.itemView.getContext().getString(R.string.add_device));
            } else if (position == deviceCount + 1) {
                holder.mImgManageDev.setImageResource(R.drawable.group_delete_device);
                holder.mImgDevCover.setImageResource(R.color.cloudFragmentListViewDividerColor);
                holder.mTxvDevName.setText(holder.itemView.getContext().getString(R.string.delete_device));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_manage_group, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it matches the cell's current place
                    // after the list changes.
                    mOnItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });

        return viewHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_dev_cover)
        ImageView mImgDevCover;
        @BindView(R.id.img_manage_dev)
        ImageView mImgManageDev;
        @BindView(R.id.txv_dev_name)
        TextView mTxvDevName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView through
            // ManageGroupAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

    }
}
