/*
 * Lists point-of-interest search results in a RecyclerView, showing each PoiInfo's name above its
 * detailed address. A click reports the position, read at click time, and the PoiInfo at that
 * position to the item click listener.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.renbetia.QuanoTra.R;

import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.ViewHolder> {

    //搜索出来PoiInfo
    private List<PoiInfo> mPoiInfoList = null;


    /**
     * 构造函数
     */
    public SearchAddressAdapter(List<PoiInfo> poiInfoList) {
        mPoiInfoList = poiInfoList;
    }


    private SearchAddressAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setOnItemClickListener(SearchAddressAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public SearchAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_address, parent, false);
        final SearchAddressAdapter.ViewHolder viewHolder = new SearchAddressAdapter.ViewHolder(view);
        // Attached once when the holder is created, so binding does not add more listeners.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Position is read when clicked so it follows later changes to the list; a
                    // holder no longer bound returns -1 and the click is ignored.
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnItemClickListener.onSelectClick(position, mPoiInfoList.get(position));
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchAddressAdapter.ViewHolder holder, int position) {
        // An empty list has no rows to bind; returning here keeps get from being called with an
        // out-of-range position.
        if (mPoiInfoList.isEmpty()) {
            return;
        }
        PoiInfo poiInfo = mPoiInfoList.get(position);
        // The POI name goes on the first line and its address on the second.
        String address = poiInfo.getName();
        String detailedAddress = poiInfo.getAddress();
        holder.txvResultName.setText(address);
        holder.txvResultAddress.setText(detailedAddress);

    }

    @Override
    public int getItemCount() {
        return mPoiInfoList.size();
    }

    /**
     * Both text views are filled by ButterKnife in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txv_result_name)
        TextView txvResultName;

        @BindView(R.id.txv_result_address)
        TextView txvResultAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置RecyclerView item点击事件
     */
    public interface OnItemClickListener {
        /**
         * Gets the clicked adapter position and the PoiInfo at that position.
         */
        void onSelectClick(int position, PoiInfo poiInfo);
    }
}
