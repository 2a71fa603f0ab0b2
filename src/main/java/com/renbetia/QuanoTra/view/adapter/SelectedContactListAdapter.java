/*
 * Lists the selected contacts in a RecyclerView, each row showing a name and a mobile number plus
 * edit and delete buttons. Taps on those buttons go to an OnSkidListener as a row position. The
 * button handlers are attached once in onCreateViewHolder and read the holder's adapter position
 * at click time, so they follow rows as they are recycled. onBindViewHolder only sets the two
 * texts. The contact list is stored as given and is read on every count and bind.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Contact;
import com.renbetia.QuanoTra.util.DeviceUtil;

import java.util.List;

/**
 * 已选择联系人的列表适配器
 */

public class SelectedContactListAdapter extends RecyclerView.Adapter<SelectedContactListAdapter.ViewHolder> {

    private static final String TAG = "SelectedContactListAdapter";

    private List<Contact> mContactList;

    private OnSkidListener mOnSkidListener;

    public SelectedContactListAdapter(List<Contact> contactList) {
        this.mContactList = contactList;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null.
        return this.mContactList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txv_contact_name)
        TextView txvContactName; // 联系人姓名
        @BindView(R.id.txv_contact_phone_number)
        TextView txvContactPhoneNumber; // 联系人手机号
        @BindView(R.id.txv_contact_edit)
        TextView txvContactEdit; // 联系人编辑按钮
        @BindView(R.id.txv_contact_delete)
        TextView txvContactDelete; // 联系人删除按钮

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns a fixed 160 dp converted to pixels by DeviceUtil.dip2px; the result does not
         * depend on the row's content.
         */
        public float getActionWidth() {
            return DeviceUtil.dip2px(160f);
        }

    }

    public void setOnSkidListener(OnSkidListener onSkidListener) {
        this.mOnSkidListener = onSkidListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Contact contact = this.mContactList.get(position);
        // The name column is filled from the contact's remark.
        holder.txvContactName.setText(contact.getRemark());
        holder.txvContactPhoneNumber.setText(contact.getMobile());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_contact_list, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.txvContactEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored while the position is NO_POSITION, for example right after the
                // row's item was removed and before layout. The position is read again for the
                // call itself.
                if (mOnSkidListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnSkidListener.editContact(viewHolder.getAdapterPosition());
                }
            }
        });
        viewHolder.txvContactDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSkidListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnSkidListener.deleteContact(viewHolder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }

    /**
     * Both methods receive only the adapter position; the Contact is looked up by the caller.
     */
    public interface OnSkidListener {
        void editContact(int position);

        void deleteContact(int position);
    }
}
