/*
 * RecyclerView adapter listing device groups by name, with the selected group in blue and the
 * others in a dark color. Row taps and taps on the add image go to one OnItemClickListener as
 * adapter positions, which index directly into the group list. The list is held by reference and
 * must not be null, since getItemCount reads its size.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.GroupItem;

import java.util.List;

public class DeviceGroupListAdapter extends RecyclerView.Adapter<DeviceGroupListAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<GroupItem> mGroupItemList;

    public DeviceGroupListAdapter(List<GroupItem> groupItemList) {
        mGroupItemList = groupItemList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txv_group_name) TextView mTxvGroupName;
        @BindView(R.id.img_add_group) ImageView mImgAddGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mGroupItemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onMoreClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupItem item = mGroupItemList.get(position);
        Context context = holder.itemView.getContext();
        // The color is set on every bind because a holder may be reused between selected and
        // unselected groups.
        holder.mTxvGroupName.setTextColor(item.isSelected() ? context.getResources().getColor(R.color.colorBlue) : context.getResources().getColor(R.color.color303030));
        holder.mTxvGroupName.setText(item.getGroupName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_group_list, parent,false);
        final ViewHolder viewHolder = new ViewHolder(view);

        // Listeners are attached once per holder and read getAdapterPosition at click time. This
        // way they report the row's current position even after the holder is rebound to another
        // group.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });

        viewHolder.mImgAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION (-1) means the holder is no longer tied to an item; such taps are
                // dropped instead of reaching onMoreClick.
                if(mOnItemClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    mOnItemClickListener.onMoreClick(viewHolder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }
}
