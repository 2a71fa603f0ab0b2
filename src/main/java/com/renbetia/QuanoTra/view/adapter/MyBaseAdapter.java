/*
 * Serves list rows from items that build their own views: a new row comes from the item's
 * loadView, and a recycled row is handed to the item at that position through updateView. The
 * items list is the caller's own list, held by reference and changed in place by add, addAll,
 * clear and both remove forms. None of these notify observers, so the caller calls
 * notifyDataSetChanged afterwards.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renbetia.utils.SafeUtils;

import java.util.List;

public class MyBaseAdapter<T extends MyBaseItemI> extends BaseAdapter {
    protected List<T> mItems;

    public MyBaseAdapter(List<T> items) {
        SafeUtils.checkNotNull(items);
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mItems.get(position).loadView(parent.getContext());
        }else{
            mItems.get(position).updateView(convertView, parent.getContext());
        }
        return convertView;
    }

    public void add(T item) {
        SafeUtils.checkNotNull(item);
        mItems.add(item);
    }

    public void addAll(List<T> items) {
        SafeUtils.checkNotNull(items);
        mItems.addAll(items);
    }

    public void clear() {
        mItems.clear();
    }

    public void remove(T item) {
        mItems.remove(item);
    }

    public void remove(int position) {
        // Removes by index; remove(T) instead removes the first equal element.
        mItems.remove(position);
    }

    public int indexOf(T item) {
        return mItems.indexOf(item);
    }

    public List<T> getItems() {
        return mItems;
    }

    public void update(List<T> items) {
        SafeUtils.checkNotNull(items);
        mItems = items;
    }
}
