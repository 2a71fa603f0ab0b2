/*
 * Shows devices in a searchable list and filters them by name or by pinyin spellings as the user
 * types. The first filter run copies the current list into mOldList, and each run searches that
 * copy, so a filter result can replace mList without losing the full set. Each row shows the
 * device name, the owner unless the device is the user's own, and a preview with an offline
 * overlay, and it passes row clicks to the OnClickListener. pinyinList must line up index by index
 * with the full device list, because the filter reads both at the same position.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchAdapter extends BaseAdapter implements Filterable {
    /**
     * The rows currently shown; replaced by setList and by each filter result.
     */
    private List<DeviceItem2> mList = new ArrayList<>();
    /**
     * One set of pinyin spellings per device, in the same order as the full list.
     */
    private List<Set<String>> pinyinList;
    private OnClickListener mClickListener;
    /**
     * Full list captured on the first filter run and used as the search source afterwards.
     */
    private List<DeviceItem2> mOldList;
    /**
     * Guards the snapshot and the empty result, since Filter runs performFiltering on a worker
     * thread.
     */
    private final Object mLock = new Object();
    private NameFilter mNameFilter;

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

    public SearchAdapter(List<DeviceItem2> nameList, List<Set<String>> pinyinList, OnClickListener listener) {
        this.mList = nameList;
        this.pinyinList = pinyinList;
        this.mClickListener = listener;
    }


    class ViewHolder {
        TextView deviceName;
        TextView ownerName;
        LinearLayout allView;
        ImageView previewImageView;
        TextView previewOffView;
    }

    /**
     * Swaps the shown list without notifying, so the caller must refresh the view; the filter
     * snapshot in mOldList is left as it was.
     */
    public void setList(List<DeviceItem2> nameList) {
        this.mList = nameList;
    }

    @Override
    public View getView(int i, View leftDeviceNameView, final ViewGroup viewGroup) {

        ViewHolder vh;
        View view;
        // Builds and caches the row views only for a new row; a recycled row reuses the holder
        // from its tag.
        if (leftDeviceNameView == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_search, null);
            vh.allView = view.findViewById(R.id.ll_search_preview);
            vh.previewImageView = view.findViewById(R.id.imageview_search_preview);
            vh.previewOffView = view.findViewById(R.id.imageview_search_preview_off);
            vh.deviceName = view.findViewById(R.id.textview_search_name);
            vh.ownerName = view.findViewById(R.id.textview_search_ownername);
            view.setTag(vh);
        } else {
            view = leftDeviceNameView;
            vh = (ViewHolder) view.getTag();
        }

        final DeviceItem2 item = mList.get(i);

        vh.deviceName.setText(item.getDeviceName());
        //自己的设备不显示所有者
        boolean isMyShared = item.isSelf() || item.isMyDevice();
        // INVISIBLE rather than GONE keeps the space the owner line takes.
        if (isMyShared) {
            vh.ownerName.setVisibility(View.INVISIBLE);
        } else {
            vh.ownerName.setVisibility(View.VISIBLE);
            // The owner name is inserted into the form_splice format string.
            vh.ownerName.setText(String.format(viewGroup.getContext().getString(R.string.form_splice),
                    item.getOwnerName()));
        }

        Drawable preview = item.getDrawable();
        // A device without its own preview falls back to the p1 drawable.
        if (preview == null) {
            preview = vh.previewImageView.getResources().getDrawable(R.drawable.p1);
        }

        vh.previewImageView.setImageDrawable(preview);
        if (item.isOnline()) {
            vh.previewOffView.setVisibility(View.GONE);
        } else {
            vh.previewOffView.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind so the click reports the item bound to this row now,
        // not one bound before the row was recycled.
        vh.allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onClickPlay(item);
                }
            }
        });
        return view;
    }


    @Override
    public Filter getFilter() {
        if (mNameFilter == null) {
            mNameFilter = new NameFilter();
        }
        return mNameFilter;
    }

    public interface OnClickListener {
        void onClickPlay(DeviceItem2 item);
    }

    private class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken only once; lists passed to setList afterwards are not
            // searched.
            if (mOldList == null) {
                synchronized (mLock) {
                    mOldList = new ArrayList<>(mList);
                }
            }

            // An empty or null query yields an empty list, so clearing the search shows no devices
            // rather than all of them.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    ArrayList<DeviceItem2> list = new ArrayList<>();
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase();

                List<DeviceItem2> values = mOldList;
                int count = values.size();

                // A set keeps each device once even when several of its spellings match, and its
                // order need not follow the list order.
                Set<DeviceItem2> newValues = new HashSet<>(count);
                for (int i = 0; i < count; i++) {
                    final DeviceItem2 value = values.get(i);
                    final String name = value.getDeviceName().toString().toLowerCase();

                    Set<String> pinyinSet = pinyinList.get(i);
                    //按名字和拼音
                    for (String pinyin : pinyinSet) {
                        if (pinyin.toString().toLowerCase().indexOf(prefixString) != -1) {
                            newValues.add(value);
                        } else if (name.indexOf(prefixString) != -1) {
                            newValues.add(value);
                        }
                    }

                }
                List<DeviceItem2> tempList = Set2List(newValues);
                results.values = tempList;
                results.count = tempList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // noinspection unchecked
            mList = (List<DeviceItem2>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    //新建List装Set中的元素
    public <T> List<T> Set2List(Set<T> set) {
        return new ArrayList<>(set);
    }
}
