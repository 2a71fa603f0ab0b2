/*
 * Shows DeviceItem2 entries in a RecyclerView, each row with a preview image, the device name and
 * an owner label, and gives a short vibration on long press. The list passed to the constructor is
 * read by both getItemCount and onBindViewHolder. The holder's views are filled by ButterKnife
 * through the generated binding class.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;

import java.util.List;

/**
  * @intro:    拖拽排序装置的适配器
  */
public class DragSortAdapter extends RecyclerView.Adapter<DragSortAdapter.ViewHolder>{

    /**
     * Fetched again from the parent's context in every onCreateViewHolder and shared by all rows'
     * long-click listeners; it is null until the first holder is created.
     */
    private Vibrator mVibrator;

    private List<DeviceItem2> mDeviceItemList; //保存所有预览信息

    public DragSortAdapter(List<DeviceItem2> deviceItemList){
        this.mDeviceItemList = deviceItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_sort, parent, false);
        mVibrator = (Vibrator) parent.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // vibrate(long) takes milliseconds, so this is a 70 ms pulse; returning false
                // leaves the long click unconsumed.
                mVibrator.vibrate(70);
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only a guard, since getItemCount already reports 0 for a null or empty list.
        if(mDeviceItemList == null || mDeviceItemList.isEmpty()) {
            return;
        }
        DeviceItem2 deviceItem = mDeviceItemList.get(position);
        Drawable drawable = deviceItem.getDrawable();
        // Items without their own drawable fall back to the p2 resource.
        holder.mImgSortPreview.setImageDrawable(drawable == null ? holder.itemView.getContext().getResources().getDrawable(R.drawable.p2) : drawable);
        holder.mTxtSortName.setText(deviceItem.getDeviceName());
        // The owner label is hidden only when isSelf and isMyDevice are both true; otherwise it is
        // made visible again, since a recycled holder may have hidden it, and gets the owner name
        // after a fixed prefix.
        if(deviceItem.isSelf() && deviceItem.isMyDevice()) {
            holder.mTxtSortOwnerName.setVisibility(View.GONE);
        } else {
            holder.mTxtSortOwnerName.setVisibility(View.VISIBLE);
            holder.mTxtSortOwnerName.setText("来自 "+deviceItem.getOwnerName());
        }
    }

    @Override
    public int getItemCount() {
        return mDeviceItemList == null ? 0 : mDeviceItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.imageview_sort_preview)
        ImageView mImgSortPreview;
        @BindView(R.id.textview_sort_name)
        TextView mTxtSortName;
        @BindView(R.id.textview_sort_ownername)
        TextView mTxtSortOwnerName;
        @BindView(R.id.ll_sort_view)
        LinearLayout mLlSortView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four annotated fields; they are null before this call.
            ButterKnife.bind(this, itemView);
        }
    }
}
