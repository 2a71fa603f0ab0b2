/*
 * Shows devices as rows with a check image and a label, and lets several be selected at once.
 * onClickItem flips one item's selected flag and reset clears all of them, both redrawing the
 * list, while getSelectedItem collects the marked items in list order. The selection lives in the
 * caller's SelectDeviceItem objects, not in the adapter.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;

import java.util.LinkedList;
import java.util.List;

public class SelectDeviceAdapter extends BaseAdapter {
    private List<SelectDeviceItem> mItems;

    public SelectDeviceAdapter(List<SelectDeviceItem> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but getSelectedItem, onClickItem and reset need a list that
        // is not null.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems == null ? null : mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns a new list on each call holding the same item objects, in adapter order; it is empty
     * when nothing is selected.
     */
    public List<SelectDeviceItem> getSelectedItem() {
        List<SelectDeviceItem> list = new LinkedList<>();
        for (SelectDeviceItem item : mItems) {
            if (item.isSelected()) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selectable, null);
            ImageView image = view.findViewById(R.id.iv);
            TextView text = view.findViewById(R.id.tv);
            holder = new ViewHolder(image, text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SelectDeviceItem item = mItems.get(i);
        // A null entry leaves a recycled row as it was.
        if (item != null) {
            holder.mImageView.setImageResource(item.isSelected() ? R.drawable.select_h : R.drawable.select_n);
            holder.mTextView.setText(item.getText());
        }
        return view;
    }

    /**
     * Toggles: clicking a selected row clears it and clicking an unselected one marks it, while
     * other rows keep their state. The index must be within the list.
     */
    public void onClickItem(int i) {
        SelectDeviceItem item = mItems.get(i);
        item.setSelected(!item.isSelected());
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private TextView mTextView;
        private ImageView mImageView;

        private ViewHolder(ImageView image, TextView text) {
            mImageView = image;
            mTextView = text;
        }
    }

    /**
     * Clears every selection and redraws; the items stay in the list.
     */
    public void reset() {
        for (SelectDeviceItem item : mItems) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }
}
