/*
 * Lists devices for the user to pick from, one text row per DeviceItem2 in the list passed in. A
 * row is inflated only when the AdapterView supplies no recycled view, and its name TextView is
 * cached in a ViewHolder tag.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;

import java.util.List;

/**
 * One row per device to choose from, showing its name (its id when it has no name).
 */
public class ChioceDeviceAdapter extends BaseAdapter {

    private List<DeviceItem2> mDeviceList;

    public ChioceDeviceAdapter(List<DeviceItem2> deviceList) {
        mDeviceList = deviceList;
    }

    @Override
    public int getCount() {
        // A null list yields no rows instead of failing.
        return mDeviceList == null ? 0 : mDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDeviceList == null ? null : mDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chioce_device, parent, false);
            holder = new ViewHolder((TextView) convertView.findViewById(R.id.tv_name));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reached only for positions under getCount, so the list is non-null here.
        DeviceItem2 device = mDeviceList.get(position);
        // An empty or null name falls back to the device id, so a device with a blank name still
        // gets a readable row.
        holder.tvName.setText(TextUtils.isEmpty(device.getDeviceName()) ? device.getDeviceId() : device.getDeviceName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;

        private ViewHolder(TextView tvName) {
            this.tvName = tvName;
        }
    }
}
