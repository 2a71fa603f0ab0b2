/*
 * Lists Contact entries in a RecyclerView, each row showing a phone number and remark with a
 * delete icon. Two optional callbacks report taps: one for the delete icon and one for the whole
 * row, each given the row's adapter position. The click listeners are attached once per holder in
 * onCreateViewHolder, and onBindViewHolder only writes text. The adapter never changes the list
 * itself, so any removal is done by the delete listener's owner.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Contact;

import java.util.List;

public class EditContactListAdapter extends RecyclerView.Adapter<EditContactListAdapter.ViewHolder>{

    /**
     * Used without null checks in getItemCount and onBindViewHolder, so the list passed in must
     * not be null.
     */
    private List<Contact> mContactList;
    /**
     * Optional; while unset, taps on the delete icon do nothing.
     */
    private OnItemDeleteListener mOnItemDeleteListener;
    /**
     * Optional; while unset, row taps do nothing.
     */
    private OnItemOnClickListener mOnItemOnClickListener;

    public EditContactListAdapter(List<Contact> contactList){
        mContactList = contactList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_contact_list, null);
        // Final so the listeners below can ask this holder for its position when clicked instead
        // of capturing the position at creation.
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.imgDeleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemDeleteListener && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // getAdapterPosition is read at click time so the position stays correct after
                    // earlier rows are removed; NO_POSITION (-1) while a removal is pending is
                    // ignored.
                    mOnItemDeleteListener.onDeleteContact(viewHolder.getAdapterPosition());
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same click-time position rule as the delete icon.
                if (null != mOnItemOnClickListener && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemOnClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the phone number and remark are set; the avatar keeps what the layout gives it.
        Contact contact = mContactList.get(position);
        holder.txvContactPhoneNumber.setText(contact.getMobile());
        holder.txvContactRemark.setText(contact.getRemark());
    }

    @Override
    public int getItemCount() {
        return mContactList.size();
    }

    /**
     * May be called before or after holders exist, since the listeners read this field at click
     * time.
     */
    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        mOnItemDeleteListener = onItemDeleteListener;
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mOnItemOnClickListener = onItemOnClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_contact_avatar)
        ImageView imgContactAvatar;
        @BindView(R.id.txv_contact_phone_number)
        TextView txvContactPhoneNumber;
        @BindView(R.id.txv_contact_remark)
        TextView txvContactRemark;
        @BindView(R.id.img_delete_contact)
        ImageView imgDeleteContact;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of the row whose delete icon was tapped.
     */
    public interface OnItemDeleteListener{
        void onDeleteContact(int position);
    }

    public interface OnItemOnClickListener{
        void onItemClick(int position);
    }
}
