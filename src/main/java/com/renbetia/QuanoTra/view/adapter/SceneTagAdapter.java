/*
 * Shows scene labels as clickable tags in a RecyclerView, painting each tag with a selected or
 * unselected background and text color according to its GroupLabel flag. Clicks go to the item
 * click listener with the clicked position and label. The adapter itself changes no selection, so
 * the caller must update the labels' flags and refresh the adapter for a tag to change its look.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.GroupLabel;

import java.util.List;

public class SceneTagAdapter extends RecyclerView.Adapter<SceneTagAdapter.ViewHolder> {
    //标签的list
    private List<GroupLabel> mGroupLabelList;

    /**
     * Keeps the caller's list, so changes made to it show after a notify call.
     */
    public SceneTagAdapter(List<GroupLabel> mGroupLabelList) {
        this.mGroupLabelList = mGroupLabelList;
    }

    private OnCustomizeTagListener mOnCustomizeTagListener;

    public void setOnCustomizeTagListener(OnCustomizeTagListener onCustomizeTagListener) {
        mOnCustomizeTagListener = onCustomizeTagListener;
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * May stay null; clicks are then ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scene_tag, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is attached once per holder at creation, not on every bind, so rebinding a
        // recycled holder does not stack listeners.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it matches the item after inserts or
                // removals; a holder no longer bound gives NO_POSITION (-1), and such clicks
                // are ignored.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onSelectClick(position, mGroupLabelList.get(position));
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int size = mGroupLabelList.size();
        Context context = holder.itemView.getContext();
        GroupLabel groupLabel = mGroupLabelList.get(position);
        holder.txvSceneTag.setText(groupLabel.getLabelName());
        // Both branches set background and text color, so a recycled holder never keeps the other
        // state's look.
        if (groupLabel.isSelected() ) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_scene_tag_selected));
            holder.txvSceneTag.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_scene_tag));
            holder.txvSceneTag.setTextColor(ContextCompat.getColor(context, R.color.deviceSettingsActivityContentTextColor));
        }

    }

    @Override
    public int getItemCount() {
        return mGroupLabelList.size();
    }

    /**
     * ButterKnife fills txvSceneTag in the constructor, so it is ready before the first bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txv_scene_tag)
        TextView txvSceneTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置RecyclerView item点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position at click time and the label at that position.
         */
        void onSelectClick(int position, GroupLabel groupLabel);
    }

    public interface OnCustomizeTagListener {
        void onCustomizeTag();
    }
}
