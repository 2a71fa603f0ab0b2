/*
 * Backs a ListView whose rows show a text and, for selected items, a check image. getView reuses
 * rows by storing a ViewHolder in the view's tag and redraws the mark and text on every call.
 * onClickItem and reset change the items' selected flags in the shared list, then call
 * notifyDataSetChanged so visible rows are redrawn. Selecting an item through onClickItem first
 * clears every other item.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;

import java.util.List;

/**
 * 可选择的listview item adapter
 */

public class SelectTimeAdapter extends BaseAdapter {

    private List<SelectTimeItem> mItems;

    public SelectTimeAdapter(List<SelectTimeItem> items) {
        this.mItems = items;
    }

    @Override
    public int getCount() {
        // A null list is reported as empty. getView, onClickItem and reset still index mItems
        // directly.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout params are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectable, null);
            ImageView imageView = convertView.findViewById(R.id.iv);
            TextView textView = convertView.findViewById(R.id.tv);
            holder = new ViewHolder(imageView, textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SelectTimeItem selectTimeItem = mItems.get(position);
        if (selectTimeItem != null) {
            // Resource id 0 clears the image, so an unselected recycled row loses any mark it
            // showed before.
            holder.mImageView.setImageResource(selectTimeItem.isSelected() ? R.drawable.select_h : 0);
            holder.mTextView.setText(selectTimeItem.getText());
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView mImageView;
        TextView mTextView;

        private ViewHolder(ImageView imageView, TextView textView) {
            this.mImageView = imageView;
            this.mTextView = textView;
        }
    }

    /**
     * Toggles the tapped item and returns its new state. If it was selected, it is only deselected
     * and false is returned. Otherwise all items are cleared and it alone is selected. Example:
     * with item 2 selected, onClickItem(0) leaves only item 0 selected and returns true, while
     * onClickItem(2) leaves nothing selected and returns false.
     */
    public boolean onClickItem(int position) {
        boolean selected;

        SelectTimeItem selectedSelectTimeItem = mItems.get(position);
        if (selectedSelectTimeItem.isSelected()) {
            selectedSelectTimeItem.setSelected(false);
            selected = false;
        } else {
            for (SelectTimeItem selectTimeItem : mItems) {
                selectTimeItem.setSelected(false);
            }
            selectedSelectTimeItem.setSelected(true);
            selected = true;
        }

        notifyDataSetChanged();
        return selected;
    }

    /**
     * Clears every item's mark and redraws. A null list makes the loop throw.
     */
    public void reset() {
        for (SelectTimeItem selectTimeItem : mItems) {
            selectTimeItem.setSelected(false);
        }
        notifyDataSetChanged();
    }

}
