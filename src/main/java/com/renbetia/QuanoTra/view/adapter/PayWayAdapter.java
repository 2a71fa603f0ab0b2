/*
 * Shows a list of payment options, each row with an icon, a label and a selection mark, built from
 * the PayWayItem objects the caller passes in. select leaves only the chosen option marked by
 * changing those same objects, and getCurCode reads back the code of the marked one, so the items'
 * selected flags are the whole selection state.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.PayWayItem;

import java.util.List;

public class PayWayAdapter extends BaseAdapter {

    /**
     * List shared with the caller; the selected flags on its items are the only record of which
     * option is chosen.
     */
    private List<PayWayItem> mItems;

    public PayWayAdapter(List<PayWayItem> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; a recycled view carries its
        // holder in its tag, so the id lookups happen once per row view.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pay_way, null);
            ImageView iconIv = view.findViewById(R.id.iv_icon);
            TextView payWayTv = view.findViewById(R.id.tv_pay);
            ImageView selectIv = view.findViewById(R.id.iv_select);
            holder = new ViewHolder(iconIv, payWayTv, selectIv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PayWayItem item = mItems.get(i);
        // A null item leaves the recycled row showing whatever it last held.
        if (item != null && holder != null) {
            holder.mIconIv.setImageResource(item.getIconResId());
            holder.mPayWayTv.setText(item.getPayWay());
            holder.mSelectIv.setImageResource(item.isSelected() ? R.drawable.pay_way_select_h : R.drawable.pay_way_select_n);
        }
        return view;
    }

    /**
     * Marks the option at index, clears all others, then redraws. An index equal to size or larger
     * changes nothing and does not redraw; a negative index passes the check and clears every
     * option, because no position equals it.
     */
    public void select(int index) {
        int size = mItems.size();
        if (index < size) {
            for (int i = 0; i < size; i++) {
                mItems.get(i).setSelected(i == index);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the code of the first marked option in list order, or -1 when none is marked; with
     * the second of three options marked, the loop stops there and returns its code.
     */
    public int getCurCode() {
        int result = -1;
        for (PayWayItem item : mItems) {
            if (item.isSelected()) {
                result = item.getCode();
                break;
            }
        }
        return result;
    }

    /**
     * Caches the three row views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private ImageView mIconIv;
        private TextView mPayWayTv;
        private ImageView mSelectIv;

        private ViewHolder(ImageView iconIv, TextView payWayTv, ImageView selectIv) {
            mIconIv = iconIv;
            mPayWayTv = payWayTv;
            mSelectIv = selectIv;
        }
    }
}
