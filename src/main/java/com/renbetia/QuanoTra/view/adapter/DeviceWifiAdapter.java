/*
 * Feeds a BaseAdapter-driven list with DeviceWifi entries: each row shows the SSID, a
 * current-network marker and a signal icon. getCount and getItem read the list passed to the
 * constructor. getView reuses recycled rows through a ViewHolder kept in the view tag, so views
 * are looked up only when a row is first inflated. The icon comes from one of two drawable sets,
 * chosen by whether the entry's auth value counts as encrypted, and within that set by its parsed
 * intensity.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceWifi;

import java.util.List;

public class DeviceWifiAdapter extends BaseAdapter{

	/**
	 * Kept by reference, not copied; a null list makes the adapter report zero rows.
	 */
	private List<DeviceWifi> mDeviceWifiList;
	
	public DeviceWifiAdapter(List<DeviceWifi> deviceWifiList){
		mDeviceWifiList = deviceWifiList;
	}
	
	@Override
	public int getCount() {
		return mDeviceWifiList != null ? mDeviceWifiList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDeviceWifiList != null ? mDeviceWifiList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means nothing can be recycled, so the row is inflated and its holder
		// created once and stored in the tag.
		if(convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deivce_wifi, null);
			TextView tv = convertView.findViewById(R.id.tv);
			TextView tvCurrentWifi = convertView.findViewById(R.id.tv_current_wifi);
			ImageView imageView = convertView.findViewById(R.id.iv);
			viewHolder = new ViewHolder(tv,tvCurrentWifi,imageView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// If the list is null or the position is past its end, the row is returned unchanged, so a
		// reused row keeps what it last showed.
		if(mDeviceWifiList != null && postion < mDeviceWifiList.size()) {
			DeviceWifi deviceWifi = mDeviceWifiList.get(postion);
			boolean showCurrentWifi = "1".equals(deviceWifi.getInuse());
			viewHolder.tvCurrentWifi.setVisibility(showCurrentWifi? View.VISIBLE : View.GONE);
			viewHolder.textView.setText(deviceWifi.getSsid());
			// Any auth other than null or "0" (case-insensitive) counts as encrypted.
			boolean encrypt = deviceWifi.getAuth() != null && !deviceWifi.getAuth().equalsIgnoreCase("0");
			// Stays 1 when intensity is not a number; Integer.valueOf also throws
			// NumberFormatException on null, so a null intensity lands here too and gets the
			// lowest icon.
			int intensity = 1;
			try {
				intensity = Integer.valueOf(deviceWifi.getIntensity());
			} catch (NumberFormatException e) {
			}
			int imageResource = R.drawable.wifi_11;
			if(encrypt) {
				// Example: auth "2" with intensity "4" gives wifi_22, while intensity "7" or "0"
				// falls to the default.
				switch (intensity) {
				case 5:
					imageResource = R.drawable.wifi_33;
					break;
				case 4:
				case 3:
					imageResource = R.drawable.wifi_22;
					break;
				default:
					imageResource = R.drawable.wifi_11;
				}
			}else {
				switch (intensity) {
				case 5:
					imageResource = R.drawable.wifi_3;
					break;
				case 4:
				case 3:
					imageResource = R.drawable.wifi_2;
					break;
				default:
					imageResource = R.drawable.wifi_1;
				}
			}
			viewHolder.imageView.setImageResource(imageResource);
		}
		return convertView;
	}

	private class ViewHolder{
		TextView textView;
		ImageView imageView;
		TextView tvCurrentWifi;
		private ViewHolder(TextView tv, TextView tvCurrentWifi, ImageView imageView) {
			this.textView = tv;
			this.tvCurrentWifi = tvCurrentWifi;
			this.imageView = imageView;
		}
	}
}
