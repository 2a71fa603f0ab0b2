/*
 * Supplies cells for a grid of live items. Each cell shows an item's name, its count text and a
 * cover image, and turns taps on the cover or on the collection icon into calls on the
 * OnClickLiveViewListener given at construction. Cells are inflated once and then reused, with
 * their child views cached in a ViewHolder stored as the view's tag.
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
import com.renbetia.QuanoTra.bean.LiveItem;
import com.renbetia.QuanoTra.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveGridAdapter extends BaseAdapter {
    /**
     * The empty list is replaced in the constructor, so the adapter reads the caller's list itself
     * and reflects changes made to it.
     */
    private List<LiveItem> mItemList = new ArrayList<>();

    private Context mContext;
    private OnClickLiveViewListener mListener;

    public interface OnClickLiveViewListener{
        void onClickLiveView(LiveItem item);
        void onClickCollection(LiveItem item);
    }

    public LiveGridAdapter(Context mContext, List<LiveItem> itemList, OnClickLiveViewListener mListener) {
        this.mContext = mContext;
        this.mItemList = itemList;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int postion) {
        return mItemList.get(postion);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;
        // A new cell is inflated and its four child views are looked up only once; a reused cell
        // gets them back from its tag.
        if (convertView == null) {
            viewHolder=new ViewHolder();
            itemView= LayoutInflater.from(mContext).inflate(R.layout.item_live_gride,null);

            viewHolder.preView = itemView.findViewById(R.id.iv_preview);
            viewHolder.fileName = itemView.findViewById(R.id.tv_name);
            viewHolder.loolNumber =  itemView.findViewById(R.id.look_live_number);
            viewHolder.collection = itemView.findViewById(R.id.iv_colloection);

            itemView.setTag(viewHolder);
        }else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        }

        final LiveItem item = mItemList.get(position);

        viewHolder.fileName.setText(item.getName());
        viewHolder.loolNumber.setText(item.getCount());
        ImageUtil.loadIntoFitViewNoDiskCache(mContext,item.getCoverUri(),R.drawable.p2,6,viewHolder.preView);
        // Both listeners are set again on every bind and capture this position's item, so a
        // recycled cell reports the item it now shows, not the one it first held.
        viewHolder.preView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickLiveView(item);
            }
        });

        viewHolder.collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickCollection(item);
            }
        });

        return itemView;
    }

    class ViewHolder{
        private ImageView preView;
        private TextView fileName;
        private TextView loolNumber;
        private ImageView collection;
    }

}
