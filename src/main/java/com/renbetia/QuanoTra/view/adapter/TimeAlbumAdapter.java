/*
 * Turns a list of TimeAlbumUrl entries into album rows and reuses a recycled view when one is
 * given. Each row loads its picture through ImageUtil with a default drawable and writes the
 * entry's date twice: cut to year and month in the header, and whole below the picture.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.TimeAlbumUrl;
import com.renbetia.QuanoTra.util.ImageUtil;

import java.util.List;

/**
 * Rows of the time album: the month (yyyy-MM) above the first picture of each month, then the
 * picture and its date.
 */
public class TimeAlbumAdapter extends BaseAdapter {
    private List<TimeAlbumUrl> mList;

    public TimeAlbumAdapter(List<TimeAlbumUrl> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_album, parent, false);
        TimeAlbumUrl item = mList.get(position);
        TextView month = itemView.findViewById(R.id.txv_time_album_month);
        // GONE rather than INVISIBLE lets rows without a header take no space for it; the flag
        // comes from each item and is not worked out here.
        month.setVisibility(item.isShowDate() ? View.VISIBLE : View.GONE);
        // The first six characters of createDate are needed, split as four then two with a dash
        // between them, so a shorter date throws.
        month.setText(item.getCreateDate().substring(0, 4) + "-" + item.getCreateDate().substring(4, 6));
        // The default drawable shows until the picture at the item's URL is loaded.
        ImageUtil.loadIntoFitView(parent.getContext(), item.getUrl(), R.drawable.device_pic_default,
                (ImageView) itemView.findViewById(R.id.img_time_album));
        ((TextView) itemView.findViewById(R.id.txv_time_album_date)).setText(item.getCreateDate());
        return itemView;
    }
}
