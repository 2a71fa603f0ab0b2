/*
 * Adapter for a list of cloud storage packages in which the selected flag on each item drives its
 * row background. select moves the flag to one item and triggers a redraw, and getPlanId maps a
 * position back to that package's plan id. A null item list counts as empty in getCount and
 * getItem.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.CloudStoragePackageItem;

import java.util.List;

/**
 * 云存储套餐适配器.
 */

public class CloudStoragePackageAdapter extends BaseAdapter {
    private List<CloudStoragePackageItem> mItems;

    public CloudStoragePackageAdapter(List<CloudStoragePackageItem> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    /**
     * Only the upper bound is checked: a position at or past the count returns null, while a
     * negative position throws from List.get.
     */
    public String getPlanId(int position) {
        if (position < getCount()) {
            return mItems.get(position).getPlanId();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            Context context = parent.getContext();
            // Views are looked up once per inflated row and kept in the tag for reuse by recycled
            // rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_storage_package, null);
            View itemLayout = convertView.findViewById(R.id.layout_item);
            ImageView goodIv = convertView.findViewById(R.id.iv_good);
            TextView storeDaysTv = convertView.findViewById(R.id.tv_store_days);
            TextView packageTypeTv = convertView.findViewById(R.id.tv_package_type);
            TextView feeTv = convertView.findViewById(R.id.tv_fee);
            viewHolder = new ViewHolder(itemLayout, goodIv, storeDaysTv, packageTypeTv, feeTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CloudStoragePackageItem item = mItems.get(position);
        if (item != null && viewHolder != null) {
            // The selected flag picks the highlighted background. The good flag shows or hides the
            // iv_good image, and INVISIBLE keeps its space in the layout.
            viewHolder.mItemLayout.setBackgroundResource(item.isSelected() ?
                    R.drawable.item_cloud_storage_select_h :
                    R.drawable.item_cloud_storage_select_n);
            viewHolder.mGoodIv.setVisibility(item.isGood() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.mStoreDaysTv.setText(item.getStoreDays());
            viewHolder.mPackageTypeTv.setText(item.getPackageType());
            viewHolder.mFeeTv.setText(item.getFee());
        }
        return convertView;
    }

    /**
     * Clears every item's flag and sets only the one at position; for example, select(1) on three
     * items leaves false, true, false. notifyDataSetChanged then rebinds so the backgrounds
     * update. A position at or past the count changes nothing.
     */
    public void select(int position) {
        int count = getCount();
        if (position < count) {
            for (int i = 0; i < count; i++) {
                mItems.get(i).setSelected(i == position);
            }
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        private View mItemLayout;
        private ImageView mGoodIv;
        private TextView mStoreDaysTv;
        private TextView mPackageTypeTv;
        private TextView mFeeTv;

        public ViewHolder(View itemLayout, ImageView goodIv,
                          TextView storeDaysTv, TextView packageTypeTv, TextView feeTv) {
            mItemLayout = itemLayout;
            mGoodIv = goodIv;
            mStoreDaysTv = storeDaysTv;
            mPackageTypeTv = packageTypeTv;
            mFeeTv = feeTv;
        }
    }
}
