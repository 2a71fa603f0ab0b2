/*
 * A fixed-size popup that collects the phone number to share a device with, either typed in or
 * picked from the contacts app. Typed text is checked live by a text watcher, which shows a hint
 * for a malformed number or for the user's own mobile number. Picking starts in onClickContact,
 * which requests READ_CONTACTS and opens the picker; the host activity must forward its result to
 * onActivityResult, which fills the field as "number (name)". The focus listener, getPhoneno and
 * onActivityResult share mName, mPhoneno and mIsFromContact to keep the bare number apart from
 * that display text. After the popup closes, callers read isConfirm and getPhoneno.
 */
package com.renbetia.QuanoTra.view.popup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@Deprecated
public class ShareDevicePopup extends PopupWindow {
    @BindView(R.id.edittext_phoneno)
    EditText mPhonenoEditText;
    @BindView(R.id.text_share_result)
    TextView mPhonenoResult;
    @BindView(R.id.btn_share)
    Button mShareBtn;

    private final String TAG = "ShareDevicePopup";
    private Activity mActivity;
    private int mDpWidth = 300;     //弹出框宽度
    private int mDpHeight = 160;    //弹出框高度
    /**
     * Set true by the share button and false by cancel; the caller reads it after dismissal to
     * tell which button closed the popup.
     */
    private boolean mIsConfirm = false;
    /**
     * True while the field holds a contact picked through onActivityResult; cleared when the user
     * edits the number away from that contact.
     */
    private boolean mIsFromContact = false;
    private String mName;
    /**
     * Bare number of the picked contact, kept apart from the "number (name)" text in the field;
     * the focus listener overwrites it with the filtered typed number once the user changes it.
     */
    private String mPhoneno;
    /**
     * Holds the permission-request subscription so dismiss can dispose it if the popup closes
     * before the request finishes.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * The activity must be non-null, which is checked; it is later used for permissions, the
     * contact picker, the content resolver and dialogs. The context is only used to inflate the
     * layout and to read hint strings.
     */
    public ShareDevicePopup(Activity activity, Context context) {
        super();

        SafeUtils.checkNotNull(activity);
        mActivity = activity;

        initView(context);
    }

    private void initView(final Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_share_device, null);
        setContentView(contentView);
        // The dp sizes are converted to pixels, so a 300 by 160 dp popup scales with screen
        // density.
        setWidth(DeviceUtil.dip2px(mDpWidth));
        setHeight(DeviceUtil.dip2px(mDpHeight));
        // Binding must happen before the listeners below are attached, because it fills
        // mPhonenoEditText and mPhonenoResult.
        ButterKnife.bind(this, contentView);
        mPhonenoEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the hint. Text that fails isPhoneNo shows the "enter a valid
                // number" hint. A valid number equal to the signed-in user's mobile shows the
                // "cannot share to yourself" hint. Any other valid number hides it again.
                if (s.length() > 0) {
                    mPhonenoResult.setVisibility(View.VISIBLE);
                    if (StringUtil.isPhoneNo(s.toString())) {
                        if (s.toString().equals(MyApplication.getInstance().getMobile())) {
                            mPhonenoResult.setText(context.getString(R.string.tip_dev_not_share_to_own));
                        } else {
                            mPhonenoResult.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mPhonenoResult.setText(context.getString(R.string.please_input_valid_phone_no));
                    }
                } else {
                    mPhonenoResult.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        mPhonenoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus with a picked contact, the " (name)" suffix is dropped so the
                // user edits only the number. On losing focus, the filtered text is compared with
                // the picked number: if it is unchanged the suffix comes back, otherwise the typed
                // number is adopted and the contact link is dropped.
                if (hasFocus && mIsFromContact && mPhoneno != null) {
                    mPhonenoEditText.setText(mPhoneno);
                } else if (!hasFocus && mIsFromContact) {
                    String phoneno = StringUtil.filterPhoneNo(mPhonenoEditText.getText().toString());
                    if (phoneno.equalsIgnoreCase(mPhoneno)) {
                        mPhonenoEditText.setText(mPhoneno + " (" + mName + ")");
                    } else {
                        mPhoneno = phoneno;
                        mIsFromContact = false;
                    }
                }
            }
        });
        setFocusable(true);
        setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setAnimationStyle(R.style.share_popwindow_anim_style);
    }

    @Override
    public void dismiss() {
        // Both buttons close through here, so a pending permission request is always disposed
        // before the window goes away.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.dismiss();
    }

    public String getPhoneno() {
        // A picked contact's bare number wins over the field text, which may carry the name
        // suffix. Otherwise the field text is filtered, and if the views are not bound the result
        // is "".
        if (mIsFromContact && mPhoneno != null) {
            return mPhoneno;
        } else if (mPhonenoEditText != null) {
            return StringUtil.filterPhoneNo(mPhonenoEditText.getText().toString());
        }

        return "";
    }

    public boolean isConfirm() {
        return mIsConfirm;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled and requestCode is not checked, so any OK result whose data
        // carries a URI is read as a contact pick.
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = mActivity.getContentResolver();
            Uri contactUri = data.getData();
            if (contactUri == null) {
                return;
            }
            CursorLoader cursorLoader = new CursorLoader(mActivity.getBaseContext());
            cursorLoader.setUri(contactUri);
            // loadInBackground runs the query on the calling thread here; no loader manager is
            // involved.
            Cursor cursor = cursorLoader.loadInBackground();
            if (cursor != null && cursor.moveToFirst()) {//判断Cursor是否为空，防止没有权限的时候导致闪退
                mName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // The picked row's _ID is used as the CONTACT_ID in the phone query below.
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                // Each phone row overwrites mPhoneno and the field, so for a contact with two
                // numbers the second one is what remains.
                while (phone.moveToNext()) {
                    mPhoneno = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    mPhoneno = StringUtil.filterPhoneNo(mPhoneno);
                    if (mPhonenoEditText != null) {
                        mPhonenoEditText.setText(mPhoneno + " (" + mName + ")");
                    }
                    // Focus moves to the share button before mIsFromContact is set. So on the
                    // first number, if the field loses focus here, the blur handler does not yet
                    // treat its text as a picked contact.
                    if (mShareBtn != null) {
                        mShareBtn.setFocusable(true);
                        mShareBtn.setFocusableInTouchMode(true);
                        mShareBtn.requestFocus();
                        mShareBtn.requestFocusFromTouch();
                    }
                    mIsFromContact = true;
                }
                phone.close();
                cursor.close();
            } else {
                // A null or empty cursor leads to a dialog whose positive button opens this app's
                // system details page, where the contacts permission can be granted; the negative
                // button only closes the dialog.
                new AlertDialog.Builder(mActivity)
                        .setMessage("app需要开启读取联系人权限")
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                mActivity.startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        }
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel(View v) {
        mIsConfirm = false;
        dismiss();
    }

    @OnClick(R.id.btn_contact)
    void onClickContact(View v) {
        // requestEach emits one Permission for each requested permission, which is a single one
        // here. The picker opens with request code 0 only when the permission is granted; a denial
        // does nothing.
        RxPermissions permissionHelper = new RxPermissions(mActivity);
        permissionHelper.requestEach(Manifest.permission.READ_CONTACTS).subscribe(new Observer<Permission>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept so dismiss can cancel it, and it is removed again on
                // completion or error.
                mCompositeDisposable.add(d);
                disposable = d;
            }

            @Override
            public void onNext(Permission value) {
                if (value.granted) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    mActivity.startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                mCompositeDisposable.remove(disposable);
            }

            @Override
            public void onComplete() {
                mCompositeDisposable.remove(disposable);
            }
        });
    }

    @OnClick(R.id.btn_share)
    void onClickShare(View v) {
        // No check is made on the number here; the caller decides what to do with getPhoneno once
        // isConfirm is true.
        mIsConfirm = true;
        dismiss();
    }

    @OnClick(R.id.ll_popup_share)
    void onClickSharePopup(View v) {
        // A tap on the popup's background hides the soft keyboard.
        ActivityUtil.hideKeyboard(mActivity, v);
    }
}
