/*
 * Shows shared users by name, one text row per SharedUserInfo, reusing row views through a holder
 * kept in each view's tag.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.SharedUserInfo;

import java.util.ArrayList;
import java.util.List;

public class PoliceUserAdapter extends BaseAdapter {

    class ViewHolder {
        TextView mUserName;
    }

    /**
     * The initial empty list is replaced by the constructor argument, which is a raw List, so its
     * elements are only cast to SharedUserInfo when a row is drawn.
     */
    private List<SharedUserInfo> mList = new ArrayList<>();

    public PoliceUserAdapter(List list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // Only a fresh row needs inflating and the name view looked up; a recycled row brings its
        // holder in its tag.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_police_user, null);
            vh.mUserName = view.findViewById(R.id.tv_police_user_name);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        SharedUserInfo item = mList.get(i);
        // A null entry leaves the recycled row's previous name in place.
        if (item != null) {
            vh.mUserName.setText(item.getUserName());
        }
        return view;
    }
}
