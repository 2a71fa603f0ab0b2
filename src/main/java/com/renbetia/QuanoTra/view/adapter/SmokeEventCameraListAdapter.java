/*
 * Lists devices by name in a RecyclerView and reports a tapped row's position and DeviceItem2 to a
 * listener. It reuses the item_select_group_type row layout and its txv_group_type text view for
 * each name. The click handler is attached once per holder in onCreateViewHolder and reads the
 * current adapter position at tap time. onBindViewHolder only sets the text. The device list is
 * stored as given and is read on every count, bind and click.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;

import java.util.List;

/**
 * 烟感事件摄像机选择列表适配器
 */

public class SmokeEventCameraListAdapter extends RecyclerView.Adapter<SmokeEventCameraListAdapter.ViewHolder> {
    private List<DeviceItem2> mDeviceItemList;
    private OnItemClickListener mOnItemClickListener;

    public SmokeEventCameraListAdapter(List<DeviceItem2> deviceItemList) {
        this.mDeviceItemList = deviceItemList;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null.
        return this.mDeviceItemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txv_group_type)
        TextView txvGroupType;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated ViewBinding, which fails at construction if the layout lacks
            // txv_group_type.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeviceItem2 deviceItem = this.mDeviceItemList.get(position);
        holder.txvGroupType.setText(deviceItem.getDeviceName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_group_type, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    // NO_POSITION means the row's item was removed or changed before the next
                    // layout. Returning early keeps get() from being called with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnItemClickListener.onSelectClick(position, mDeviceItemList.get(position));
                }
            }
        });
        return viewHolder;
    }

    /**
     * Called with the adapter position and the DeviceItem2 read from the list at that position
     * when tapped.
     */
    public interface OnItemClickListener {
        void onSelectClick(int position, DeviceItem2 deviceItem2);
    }
}
