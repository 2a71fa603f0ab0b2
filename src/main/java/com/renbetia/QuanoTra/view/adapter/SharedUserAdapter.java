/*
 * Fills a ListView with the users a device is shared with. Each row shows the user's remark, or
 * the user name when the remark is empty, and a contact line with the phone number, or the mail
 * when no phone is set. Each row also has a button whose caption is the text given to the
 * constructor; taps on it go to an OnClickListener with the row position. Rows are reused through
 * a ViewHolder kept in the view's tag, and getView sets the caption and the click handler again on
 * every call.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.SharedUserInfo;

import java.util.List;

/**
 * 分享的用户列表的适配类
 */

public class SharedUserAdapter extends BaseAdapter {

    private List<SharedUserInfo> mSharedUserList;

    private OnClickListener mOnClickListener;

    /**
     * The same caption is used for every row's button and is fixed at construction.
     */
    private String mRightText;

    private SharedUserAdapter() {

    }

    public SharedUserAdapter(List<SharedUserInfo> sharedUserList, String rightText) {
        this();
        this.mSharedUserList = sharedUserList;
        this.mRightText = rightText;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mSharedUserList != null ? mSharedUserList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mSharedUserList != null ? mSharedUserList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // No row view is returned when the list is null or the position is past its end.
        if (mSharedUserList == null || position >= mSharedUserList.size()) {
            return null;
        }

        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout params are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shared_user, null);
            // 用户的头像
            ImageView userNameIcon = convertView.findViewById(R.id.img_user_icon);
            // 用户的备注
            TextView userNameTextView = convertView.findViewById(R.id.txv_remarks);
            // 删除/接受
            Button deleteSharedBtn = convertView.findViewById(R.id.btn_delete_shared);

            TextView mTxvPhone = convertView.findViewById(R.id.txv_phone);

            holder = new ViewHolder(userNameIcon, userNameTextView, mTxvPhone, deleteSharedBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SharedUserInfo sharedUserInfo = mSharedUserList.get(position);

        if (sharedUserInfo != null) {
            String userName = sharedUserInfo.getRemarks();
            //备注为空时显示用户名
            if (TextUtils.isEmpty(userName)) {
                userName = sharedUserInfo.getUserName();
            }
            holder.userNameTextView.setText(userName);
            String userInfo;
            // An empty or null phone selects the mail branch. Example: that row shows the
            // userinfo_email string, then ":", then the mail value; otherwise it shows phone_no,
            // ":" and the phone.
            if (TextUtils.isEmpty(sharedUserInfo.getUserPhone())) {
                userInfo = parent.getContext().getString(R.string.userinfo_email) + ":" + sharedUserInfo.getMail();
            } else {
                userInfo = parent.getContext().getString(R.string.phone_no) + ":" + sharedUserInfo.getUserPhone();
            }
            holder.mTxvPhone.setText(userInfo);
        }

        // This sits outside the null check on the entry, so even a row whose entry is null gets a
        // handler and the caption.
        if (mOnClickListener != null) {
            holder.deleteSharedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position this getView call was made for; the handler is replaced
                    // when the row is rebound.
                    mOnClickListener.onDelete(position);
                }
            });
        }

        holder.deleteSharedBtn.setText(mRightText);

        return convertView;
    }

    /**
     * Holds the views found at inflate time so recycled rows skip findViewById.
     */
    private static class ViewHolder {

        ImageView userNameIcon;
        TextView userNameTextView;
        Button deleteSharedBtn;
        TextView mTxvPhone;

        public ViewHolder(ImageView userNameIcon, TextView userNameTextView, TextView txvPhone, Button deleteSharedBtn) {
            this.userNameIcon = userNameIcon;
            this.userNameTextView = userNameTextView;
            this.deleteSharedBtn = deleteSharedBtn;
            this.mTxvPhone = txvPhone;
        }
    }

    /**
     * Receives only the row position; the caller looks up the entry in its own list.
     */
    public interface OnClickListener {
        void onDelete(int position);
    }
}
