/*
 * Lays out device groups in slots each a third of the given width, with an empty padding slot
 * before the first group and after the last. Adapter positions are therefore one ahead of the
 * group list: position p shows group p - 1, and clicks are reported as group indexes. setRatio
 * pushes a ratio into every row, which scales and shifts the icon and shrinks the text.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.util.TypedValue;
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

public class DeviceListGroupListAdapter extends RecyclerView.Adapter<DeviceListGroupListAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<GroupItem> mGroupItemList;
    /**
     * Zero until setRatio is called, which gives scale 1, no translation and 15 sp text.
     */
    private float mRatio;
    private int mTotalWidth;

    public DeviceListGroupListAdapter(List<GroupItem> groupItemList, int totalWidth) {
        mGroupItemList = groupItemList;
        mTotalWidth = totalWidth;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_group_device) ImageView mImgGroupDevice;
        @BindView(R.id.txt_group_device) TextView mTxtGroupDevice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Two more than the group count, for the padding slots. With three groups the count is 5:
        // padding sits at positions 0 and 4, and position 2 shows group 1. A null list still
        // yields the two padding slots.
        return mGroupItemList != null ? mGroupItemList.size() + 2 : 2;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setRatio(float ratio) {
        // An unchanged ratio returns early, avoiding a full rebind of every row.
        if (mRatio == ratio) {
            return;
        }

        mRatio = ratio;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no groups both rows are padding: a recycled holder may still show a group.
        if (mGroupItemList == null || mGroupItemList.isEmpty()) {
            holder.mImgGroupDevice.setVisibility(View.GONE);
            holder.mTxtGroupDevice.setVisibility(View.GONE);
            return;
        }

        // Padding slots hide both views. The last position is count - 1, which is 4 with three
        // groups.
        if (position == 0 || position == getItemCount() - 1) {
            holder.mImgGroupDevice.setVisibility(View.GONE);
            holder.mTxtGroupDevice.setVisibility(View.GONE);
            return;
        }

        Context context = holder.itemView.getContext();

        // Views are made visible again because a recycled holder may last have shown a padding
        // slot.
        holder.mImgGroupDevice.setVisibility(View.VISIBLE);
        holder.mTxtGroupDevice.setVisibility(View.VISIBLE);

        GroupItem item = mGroupItemList.get(position - 1);

        if (item.isSelected()) {
            // An enable-sensibility value of "1" picks the "on" variant of the selected or
            // unselected icon. The literal comes first, so a null value picks "off".
            holder.mImgGroupDevice.setImageResource("1".equals(item.getEnableSensibility()) ?
                    R.drawable.group_selected_on : R.drawable.group_selected_off);
            holder.mTxtGroupDevice.setTextColor(context.getResources().getColor(R.color.colorBlue));
        } else {
            holder.mImgGroupDevice.setImageResource("1".equals(item.getEnableSensibility()) ?
                    R.drawable.group_no_selected_on :R.drawable.group_no_selected_off);
            holder.mTxtGroupDevice.setTextColor(context.getResources().getColor(R.color.color303030));
        }

        holder.mTxtGroupDevice.setText(item.getGroupName());
        // With ratio 0.5, the icon is scaled by 1.5, and an icon whose top is 40 px moves down by
        // 40 / 2 * 0.5 = 10 px; the text becomes 14.5 sp. getTop comes from the last layout pass,
        // so a view not yet laid out gets 0 and no shift.
        float scale = 1 + mRatio;
        holder.mImgGroupDevice.setScaleX(scale);
        holder.mImgGroupDevice.setScaleY(scale);

        float translateY = holder.mImgGroupDevice.getTop() / 2.0f;
        float translateYText = holder.mTxtGroupDevice.getTop() / 2.0f;

        holder.mImgGroupDevice.setTranslationY(translateY * mRatio);
        holder.mTxtGroupDevice.setTranslationY(translateYText * mRatio);

        holder.mTxtGroupDevice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 - mRatio);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list_group_list, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        // This is integer division, so a total width of 1000 px gives 333 px per slot. The params
        // object is edited in place and takes effect when the view is laid out.
        layoutParams.width = mTotalWidth /3;

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    int currentPosition = viewHolder.getAdapterPosition();
                    // Taps on padding slots, and on holders at NO_POSITION (-1), are ignored. A
                    // tap at position 3 reports group index 2.
                    if (currentPosition <= 0 || currentPosition == getItemCount() - 1) {
                        return;
                    }
                    mOnItemClickListener.onItemClick(currentPosition - 1);
                }
            }
        });

        return viewHolder;
    }
}
