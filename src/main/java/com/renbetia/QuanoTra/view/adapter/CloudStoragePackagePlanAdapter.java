/*
 * Shows cloud storage plans one row each, with the plan description, effective time and expire
 * time passed unchanged to setText. The caller's list is held without copying and is treated as
 * empty by the count methods when null. getPlanId maps a position back to the plan's id.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.CloudStoragePackagePlanItem;

import java.util.List;

/**
 * 云存储套餐计划列表适配器
 */
public class CloudStoragePackagePlanAdapter extends BaseAdapter {
    private List<CloudStoragePackagePlanItem> mItems;

    public CloudStoragePackagePlanAdapter(List<CloudStoragePackagePlanItem> items) {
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
     * A position at or past the count returns null; a negative position throws from List.get.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            Context context = parent.getContext();
            // The plan description goes into the view with id tv_package_type. Each inflated row's
            // views are looked up once and cached in its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_storage_package_plan, null);
            TextView planInfoTv = convertView.findViewById(R.id.tv_package_type);
            TextView effectiveTimeTv = convertView.findViewById(R.id.tv_effective_time);
            TextView expireTimeTv = convertView.findViewById(R.id.tv_expire_time);
            viewHolder = new ViewHolder(planInfoTv, effectiveTimeTv, expireTimeTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CloudStoragePackagePlanItem item = mItems.get(position);
        if (item != null && viewHolder != null) {
            viewHolder.mPlanInfoTv.setText(item.getPlanInfo());
            viewHolder.mEffectiveTimeTv.setText(item.getEffectiveTime());
            viewHolder.mExpireTimeTv.setText(item.getExpireTime());
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView mPlanInfoTv;
        private TextView mEffectiveTimeTv;
        private TextView mExpireTimeTv;

        private ViewHolder(TextView planInfoTv, TextView effectiveTimeTv, TextView expireTimeTv) {
            mPlanInfoTv = planInfoTv;
            mEffectiveTimeTv = effectiveTimeTv;
            mExpireTimeTv = expireTimeTv;
        }
    }
}
