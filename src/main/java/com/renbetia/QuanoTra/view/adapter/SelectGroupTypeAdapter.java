/*
 * Shows a list of group types in a RecyclerView, one text row per entry, and reports a tapped row
 * to a listener with its position and GroupType. onCreateViewHolder inflates each row and attaches
 * the click handler once per holder. onBindViewHolder only sets the type name, so the handler
 * reads the holder's current adapter position when the tap happens rather than the position it was
 * bound at. The list passed to the constructor is stored as given and is read on every count, bind
 * and click.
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
import com.renbetia.QuanoTra.bean.GroupType;

import java.util.List;

/**
 * 分组选择类型列表适配器
 */

public class SelectGroupTypeAdapter extends RecyclerView.Adapter<SelectGroupTypeAdapter.ViewHolder> {

    private List<GroupType> mGroupTypeList;

    private OnItemClickListener mOnItemClickListener;

    public SelectGroupTypeAdapter(List<GroupType> groupTypeList) {
        this.mGroupTypeList = groupTypeList;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the constructor must be given a non-null list.
        return this.mGroupTypeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txv_group_type)
        TextView txvGroupType; // 分组类名

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated ViewBinding, which fails at construction if the inflated layout
            // lacks txv_group_type.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupType groupType = this.mGroupTypeList.get(position);
        holder.txvGroupType.setText(groupType.getTypeName());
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
                    // NO_POSITION is returned when the holder's item was removed or the data
                    // changed before the next layout pass. Returning early keeps get() from being
                    // called with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnItemClickListener.onSelectClick(position, mGroupTypeList.get(position));
                }
            }
        });
        return viewHolder;
    }

    public interface OnItemClickListener {
        void onSelectClick(int position, GroupType groupType);
    }
}
