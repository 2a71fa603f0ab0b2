/*
 * Collects a phone number and remark to add or edit a contact in a DialogFragment configured
 * through its Builder. initView pre-fills the fields from the given Contact and picks the add or
 * edit title. On confirm, the input is trimmed and checked for emptiness, for phone format and,
 * when adding, for duplicates in mContactList. A valid entry is written back into the same Contact
 * object and posted on the default EventBus with its position, and then the dialog closes.
 */
package com.renbetia.QuanoTra.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Contact;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CustomAddContactDialog extends DialogFragment {

    @BindView(R.id.txv_tip_title)
    TextView txvTipTitle;
    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private int mWidth = 0;
    private int mHeight = 0;
    private List<Contact> mContactList;
    private String mPhoneNumber = "";
    private String mRemark = "";
    /**
     * Through the Builder this takes the Builder's value, which is 0 when mPos() is never called.
     * The -1 remains only for the no-argument constructor.
     */
    private int mPos = -1;
    private boolean mIsEdit = false;

    private Contact mContact;

    /**
     * Shows a toast and returns true on the first contact with the same mobile; a missing
     * mContactList counts as no match.
     */
    private boolean checkSameContact(String phoneNumber) {
        if (mContactList == null) {
            return false;
        }
        for (Contact c : mContactList) {
            // Comparison is exact String.equals against the trimmed input, so differently
            // formatted numbers do not match.
            if (c.getMobile().equals(phoneNumber)) {
                Toast.makeText(getContext(),
                        getString(R.string.tip_add_contact_same), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    private void initView() {
        // A given Contact overrides the empty defaults, so edit mode shows its current values.
        if (mContact != null) {
            mPhoneNumber = mContact.getMobile();
            mRemark = mContact.getRemark();
        }

        txvTipTitle.setText(getString(mIsEdit ? R.string.edit_contact : R.string.add_contact_title));
        edtPhoneNumber.setText(TextUtils.isEmpty(mPhoneNumber) ? "" : mPhoneNumber);
        edtRemark.setText(!TextUtils.isEmpty(mRemark) ? mRemark : "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog的样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.my_AlertDialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_add_contact, container);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Same fallback as the tip dialog, but the height is 0.8 of the width, so a
        // 1080-pixel-wide screen gives 864 by 691.
        if (mWidth <= 0) {
            int[] screenResolution = DeviceUtil.getScreenResolution(getActivity());
            mWidth = (int) (screenResolution[0] * 0.8);
            mHeight = (int) (mWidth * 0.8);
        }
        // 设置宽高
        getDialog().getWindow().setLayout(mWidth, mHeight);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Both inputs are trimmed first, so entries made only of whitespace count as empty
                // in the next check.
                mPhoneNumber = edtPhoneNumber.getText().toString().trim();
                mRemark = edtRemark.getText().toString().trim();

                if (TextUtils.isEmpty(mPhoneNumber) || TextUtils.isEmpty(mRemark)) {
                    Toast.makeText(getContext(), getString(R.string.tip_contact_info), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!StringUtil.isPhoneNo(mPhoneNumber)) {
                    Toast.makeText(getContext(),
                            getString(R.string.please_input_valid_phone_no), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Duplicates are checked only when adding. In edit mode an unchanged number is
                // accepted even though it appears in mContactList.
                if (!mIsEdit && checkSameContact(mPhoneNumber)) {
                    return;
                }

                // Changes the Contact passed to the Builder in place, so the caller's object
                // already holds the new values. The event carries it with mPos under the
                // "KEY_ADD_CONTACT_FROM_CUSTOM" key. Without a Contact nothing is posted, but the
                // dialog still closes.
                if (mContact != null) {
                    mContact.setMobile(mPhoneNumber);
                    mContact.setRemark(mRemark);

                    EventBus.getDefault().post(new PostData("KEY_ADD_CONTACT_FROM_CUSTOM", mContact, mPos));
                }
                dismiss();
                break;
        }
    }

    /**
     * Holds the four settings that the private constructor copies. Each setter returns the same
     * Builder for chaining.
     */
    public static final class Builder {
        private Contact mContact;
        private int mPos;
        private boolean mIsEdit;
        private List<Contact> mContactList;

        public CustomAddContactDialog build(){
            return new CustomAddContactDialog(this);
        }

        public Builder mLinkUser(Contact mContact) {
            this.mContact = mContact;
            return this;
        }

        public Builder mContactList(List<Contact> contactList) {
            this.mContactList = contactList;
            return this;
        }

        public Builder mPos(int mPos) {
            this.mPos = mPos;
            return this;
        }

        public Builder mIsEdit(boolean mIsEdit) {
            this.mIsEdit = mIsEdit;
            return this;
        }
    }

    /**
     * Leaves every setting at its default: add title, empty fields, no list to check against and
     * no Contact. Confirm therefore validates the input but posts nothing.
     */
    public CustomAddContactDialog() {
    }

    private CustomAddContactDialog(Builder builder) {
        mContact = builder.mContact;
        mPos = builder.mPos;
        mContactList = builder.mContactList;
        mIsEdit = builder.mIsEdit;
    }
}
