/*
 * Lists playback speed labels as plain text rows, one row per string in the constructor's list,
 * and shows no rows when that list is null.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;

import java.util.List;

public class PlaybackSpeedAdapter extends BaseAdapter {

    /**
     * May be null; getCount, getItem and getView all check for that before reading it.
     */
    private List<String> mStringList;

    public PlaybackSpeedAdapter(List<String> array) {
        mStringList = array;
    }

    @Override
    public int getCount() {
        return mStringList == null ? 0 : mStringList.size();
    }

    @Override
    public Object getItem(int position) {
        return mStringList == null ? null : mStringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their text view cached in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_speed, null);
            TextView tv = convertView.findViewById(R.id.playback_speed_tv);
            holder = new ViewHolder(tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bound check keeps a stale position from reading past the end; the row then keeps its
        // old text.
        if (mStringList != null && position < mStringList.size()) {
            holder.tv.setText(mStringList.get(position));
        }
        return convertView;
    }

    /**
     * Holds the single text view of a speed row.
     */
    private class ViewHolder {
        TextView tv;

        private ViewHolder(TextView tv) {
            this.tv = tv;
        }
    }
}
