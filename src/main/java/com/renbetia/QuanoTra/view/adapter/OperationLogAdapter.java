/*
 * Shows operation log entries in a list, one row per OperationLogItem with its date, time,
 * operation, content and address, and a bottom divider that is hidden on the last row. Rows are
 * reused: the six child views are looked up once when a row is inflated, kept in a ViewHolder set
 * as the row's tag, and read back from it on reuse. updateList swaps the whole list without
 * notifying, so a refresh needs notifyDataSetChanged afterwards.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.OperationLogItem;

import java.util.List;

public class OperationLogAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0 and getItem returns null, so the list shows no rows.
     */
    private List<OperationLogItem> mList;

    public OperationLogAdapter(List<OperationLogItem> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int postion) {
        return mList != null ? mList.get(postion) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;
        TextView dateTv;
        TextView timeTv;
        TextView operationTv;
        TextView contentTv;
        TextView addressTv;
        View bottomLineView;
        if (convertView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operation_log, null);
            dateTv = itemView.findViewById(R.id.tv_date);
            timeTv = itemView.findViewById(R.id.tv_time);
            operationTv = itemView.findViewById(R.id.tv_operation);
            contentTv = itemView.findViewById(R.id.tv_content);
            addressTv = itemView.findViewById(R.id.tv_address);
            bottomLineView = itemView.findViewById(R.id.view_bottom_line);
            // The holder is created and set as the tag in one step, while the local variables keep
            // the views for the binding below.
            itemView.setTag(viewHolder = new ViewHolder(dateTv, timeTv, operationTv, contentTv, addressTv, bottomLineView));
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
            dateTv = viewHolder.getDateTv();
            timeTv = viewHolder.getTimeTv();
            operationTv = viewHolder.getOperationTv();
            contentTv = viewHolder.getContentTv();
            addressTv = viewHolder.getAddressTv();
            bottomLineView = viewHolder.getBottomLineView();
        }

        OperationLogItem item = mList.get(position);
        // Fields are filled only for a non-null item.
        if (item != null) {
            dateTv.setText(item.getDate());
            timeTv.setText(item.getTime());
            operationTv.setText(item.getOperation());
            contentTv.setText(item.getContent());
            addressTv.setText(item.getAddress());
            // The divider is hidden on the last position only: with 4 entries, position 3 hides it
            // and 0 to 2 show it. INVISIBLE keeps the line's space, and the explicit VISIBLE
            // branch restores the line on a recycled row that was last before.
            if (position == mList.size() - 1) {
                bottomLineView.setVisibility(View.INVISIBLE);
            } else {
                bottomLineView.setVisibility(View.VISIBLE);
            }
        }

        return itemView;
    }

    /**
     * Replaces the reference only; the old list is not copied or cleared.
     */
    public void updateList(List<OperationLogItem> list) {
        mList = list;
    }

    /**
     * Holds the six row views; the constructor sets them all, and getView reads them back through
     * the getters.
     */
    private class ViewHolder {
        private TextView dateTv;
        private TextView timeTv;
        private TextView operationTv;
        private TextView contentTv;
        private TextView addressTv;
        private View bottomLineView;

        public ViewHolder(TextView dateTv, TextView timeTv, TextView operationTv, TextView contentTv,
                          TextView addressTv, View bottomLineView) {
            this.dateTv = dateTv;
            this.timeTv = timeTv;
            this.operationTv = operationTv;
            this.contentTv = contentTv;
            this.addressTv = addressTv;
            this.bottomLineView = bottomLineView;
        }

        public TextView getAddressTv() {
            return addressTv;
        }

        public View getBottomLineView() {
            return bottomLineView;
        }

        public TextView getContentTv() {
            return contentTv;
        }

        public TextView getDateTv() {
            return dateTv;
        }

        public TextView getOperationTv() {
            return operationTv;
        }

        public TextView getTimeTv() {
            return timeTv;
        }

        public void setAddressTv(TextView addressTv) {
            this.addressTv = addressTv;
        }

        public void setBottomLineView(View bottomLineView) {
            this.bottomLineView = bottomLineView;
        }

        public void setContentTv(TextView contentTv) {
            this.contentTv = contentTv;
        }

        public void setDateTv(TextView dateTv) {
            this.dateTv = dateTv;
        }

        public void setOperationTv(TextView operationTv) {
            this.operationTv = operationTv;
        }

        public void setTimeTv(TextView timeTv) {
            this.timeTv = timeTv;
        }
    }
}
