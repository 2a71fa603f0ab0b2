/*
 * Feeds an AdapterView with one text row per channel name from the list given at construction,
 * which is kept as passed and not copied. getCount sets how many rows are drawn. getView inflates
 * a row only when no recycled view is handed in, and keeps its TextView in a ViewHolder tag so
 * that later bindings skip the lookup.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;

import java.util.List;

/**
 * One row per channel name; a null list is treated as empty.
 */
public class ChannelAdapter extends BaseAdapter {

    /**
     * Not copied, so changes made through the caller's reference appear on the next redraw.
     */
    private List<String> mChannelNameList;

    public ChannelAdapter(List<String> channelNameList) {
        mChannelNameList = channelNameList;
    }

    @Override
    public int getCount() {
        return mChannelNameList == null ? 0 : mChannelNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChannelNameList == null ? null : mChannelNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
            holder = new ViewHolder((TextView) convertView.findViewById(R.id.tv_name));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only called for positions below getCount, which is zero for a null list, so the list
        // exists here.
        holder.tvName.setText(mChannelNameList.get(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;

        private ViewHolder(TextView tvName) {
            this.tvName = tvName;
        }
    }
}
