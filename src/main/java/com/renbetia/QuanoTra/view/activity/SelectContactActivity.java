/*
 * Lets the user build the contact list of a DeviceGroup passed in the Intent extra "deviceGroup",
 * and then submit the group. Contacts arrive by three paths: picking from the system contacts
 * after a permission check through the SelectContactContract presenter, a custom-entry dialog
 * whose result comes back as an EventBus PostData, and editing a row from the adapter's swipe
 * menu. Every path changes mDeviceGroup.getUserList() directly, notifies the adapter that was
 * built from that list, and calls showListView to switch the empty state. The right title button
 * sends the group through the DeviceGroupContract presenter, and a successful
 * addDeviceGroupResponse broadcasts the result and closes this screen and two earlier ones.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Contact;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.bean.DeviceGroupList;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerDeviceGroupComponent;
import com.renbetia.QuanoTra.component.DaggerSelectContactComponent;
import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.contract.SelectContactContract;
import com.renbetia.QuanoTra.module.DeviceGroupModule;
import com.renbetia.QuanoTra.module.SelectContactModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.StringUtil;
import com.renbetia.QuanoTra.view.adapter.SelectedContactListAdapter;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.dialog.CustomAddContactDialog;
import com.renbetia.QuanoTra.view.popup.GetContactTypePopup;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.recyclerview.ItemTouchHelper;
import com.renbetia.QuanoTra.view.widget.recyclerview.ItemTouchHelperCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 选择联系人
 */
public class SelectContactActivity extends BaseActivity implements SelectContactContract.View, DeviceGroupContract.View {

    /**
     * Maximum number of contacts in a group; onViewClicked refuses to open the source popup once
     * the list holds this many.
     */
    public static final int LIMIT = 6;

    private static final String TAG = SelectContactActivity.class.getSimpleName();
    /**
     * Request code for the contacts picker; onActivityResult handles only results that carry this
     * code.
     */
    private static final int REQUEST_CODE = 100;
    private SelectContactContract.Presenter mPresenter;
    private DeviceGroupContract.Presenter mDeviceGroupContractPresenter;
    private GetContactTypePopup mGetContactTypePopup;
    /**
     * Group being edited, read from the Intent in initData; it must be non-null before initView,
     * which reads its user list.
     */
    private DeviceGroup mDeviceGroup;
    private SelectedContactListAdapter mSelectedContactListAdapter;

    @BindView(R.id.title_select_contact)
    RenbeTiaTitle titleSelectContact;
    @BindView(R.id.btn_add_contact)
    Button btnAddContact;
    @BindView(R.id.txv_contact_list)
    TextView txvContactList;
    @BindView(R.id.rcv_selected_contact)
    RecyclerView rcvSelectedContact;
    @BindView(R.id.ll_contact_list)
    LinearLayout llContactList;
    @BindView(R.id.ll_empty_contact)
    LinearLayout llEmptyContact;
    @BindView(R.id.layoutRootSelectContact)
    ConstraintLayout layoutRootSelectContact;

    /**
     * The group is read back with getSerializableExtra under the same "deviceGroup" key, so it
     * must travel as a Serializable.
     */
    public static Intent newIntent(Context context, DeviceGroup deviceGroup) {
        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra("deviceGroup", deviceGroup);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);

        // Views must be bound before initView uses them, and initData must run first because
        // initView reads mDeviceGroup and the presenters.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops delivering PostData to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // The null checks cover an activity destroyed before initData created the presenters.
        if (null != mPresenter) {
            mPresenter.unsubscribe();
        }
        if (null != mDeviceGroupContractPresenter) {
            mDeviceGroupContractPresenter.unsubscribe();
        }
    }

    private void initData() {
        mDeviceGroup = (DeviceGroup) getIntent().getSerializableExtra("deviceGroup");
        mPresenter = DaggerSelectContactComponent.builder()
                .selectContactModule(new SelectContactModule(this))
                .build()
                .presenter();

        mDeviceGroupContractPresenter = DaggerDeviceGroupComponent.builder()
                .deviceGroupModule(new DeviceGroupModule(this))
                .build()
                .presenter();
    }

    private void initView() {
        titleSelectContact.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleSelectContact.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting dialog shown here is dismissed in addDeviceGroupResponse.
                onShowDialog(getString(R.string.tip_wait));
                mDeviceGroupContractPresenter.addDeviceGroup(mDeviceGroup);
            }
        });

        // The adapter is built from the group's user list; each later add, edit or delete changes
        // that list and then notifies the adapter.
        mSelectedContactListAdapter = new SelectedContactListAdapter(mDeviceGroup.getUserList());
        mSelectedContactListAdapter.setOnSkidListener(new SelectedContactListAdapter.OnSkidListener() {
            @Override
            public void deleteContact(int position) {
                onShowTipDialog(position);
            }

            @Override
            public void editContact(int position) {
                Contact contact = mDeviceGroup.getUserList().get(position);
                // Passing the row position with isEdit true lets the pos >= 0 branch in
                // getContactTypeMessage replace this entry in place.
                onShowCustomAddContactDialog(contact, position, true);
            }
        });

        rcvSelectedContact.setLayoutManager(new LinearLayoutManager(this));
        rcvSelectedContact.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        rcvSelectedContact.setAdapter(mSelectedContactListAdapter);
        new ItemTouchHelper(new ItemTouchHelperCallback()).attachToRecyclerView(rcvSelectedContact);

        // Sets the initial visibility to match whether the incoming group already has contacts.
        showListView();
    }

    @OnClick(R.id.btn_add_contact)
    public void onViewClicked() {
        // Example: with 6 contacts, 6 >= 6 shows the limit toast and returns; with 5 the popup
        // opens.
        if (mDeviceGroup.getUserList().size() >= LIMIT) {
            Toast.makeText(this, getString(R.string.tip_add_contact_limit), 0).show();
            return;
        }
        // The popup is created on first use and reused afterwards.
        if (mGetContactTypePopup == null) {
            mGetContactTypePopup = new GetContactTypePopup(this);
        }
        mGetContactTypePopup.showAtLocation(layoutRootSelectContact, Gravity.BOTTOM, 0, 0);
        // Dims the activity behind the popup to half opacity.
        ActivityUtil.backgroundAlpha(this, 0.5f);
    }

    /**
     * EventBus handler that dispatches on the PostData name; any other name is ignored.
     */
    @Subscribe
    public void getContactTypeMessage(PostData postData) {
        if (postData.getName().equals("KEY_GET_CONTACT_FROM_CONTACTS")) {
            // The permission answer comes back through applicationPermissionResult.
            mPresenter.applicationPermission(this);
        } else if (postData.getName().equals("KEY_GET_CONTACT_FROM_CUSTOM")) {
            // A blank contact tagged with the current user id; pos -1 and isEdit false mark it as
            // a new entry.
            Contact contact = new Contact();
            contact.setUserId(MyApplication.getInstance().getUserId_2());
            onShowCustomAddContactDialog(contact, -1, false);
        } else if (postData.getName().equals("KEY_ADD_CONTACT_FROM_CUSTOM")) {
            Contact contact = (Contact) postData.getObject();
            int pos = postData.getPos();
            // A negative pos appends; otherwise the contact replaces index pos, e.g. pos 2
            // replaces the third entry and rebinds only that row.
            if (pos < 0) {
                mDeviceGroup.getUserList().add(contact);
                mSelectedContactListAdapter.notifyDataSetChanged();
            } else {
                mDeviceGroup.getUserList().set(pos, contact);
                mSelectedContactListAdapter.notifyItemChanged(pos);
            }
            showListView();
        }
    }

    /**
     * 显示删除联系人对话框
     */
    private void onShowTipDialog(final int currentPosition) {
        new CommonTipDialog.Builder()
                .tip(getString(R.string.tip_delete_contact))
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .onRightListener(null, new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        // currentPosition was captured when the dialog opened; only that index is
                        // removed and only that row is animated out.
                        mDeviceGroup.getUserList().remove(currentPosition);
                        mSelectedContactListAdapter.notifyItemRemoved(currentPosition);
                        showListView();
                        dialog.dismiss();
                    }
                })
                .build().show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 设置联系人列表的显示和隐藏
     */
    private void showListView() {
        // The list is shown only when the user list is non-empty, otherwise the empty placeholder
        // is shown.
        if (mDeviceGroup.getUserList().isEmpty()) {
            llContactList.setVisibility(View.GONE);
            llEmptyContact.setVisibility(View.VISIBLE);
        } else {
            llContactList.setVisibility(View.VISIBLE);
            llEmptyContact.setVisibility(View.GONE);
        }
    }

    /**
     * 显示自定义添加联系人对话框
     */
    private void onShowCustomAddContactDialog(Contact contact, int pos, boolean isEdit) {
        // The dialog receives the whole list along with the contact, its position (-1 for a new
        // one) and the edit flag.
        CustomAddContactDialog.Builder builder = new CustomAddContactDialog.Builder()
                .mContactList(mDeviceGroup.getUserList())
                .mLinkUser(contact)
                .mPos(pos)
                .mIsEdit(isEdit);
        builder.build().show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void applicationPermissionResult(boolean success) {
        // When permission is denied nothing happens and no picker opens.
        if (!success) {
            return;
        }
        // Opens the system contacts picker; the chosen contact's Uri comes back in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void addDeviceGroupResponse(boolean success, String message, DeviceGroup deviceGroup) {
        // The waiting dialog is dismissed and the server message shown in both outcomes.
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (success) {
            // On success the returned group is posted as "create_dev_group", and the two earlier
            // screens and this one are closed.
            EventBus.getDefault().post(new PostData("create_dev_group", deviceGroup));
            ActivityManager.getInstance().finishActivity(AddSceneActivity.class);
            ActivityManager.getInstance().finishActivity(AddDeviceGroupActivity.class);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 选择联系人返回结果
        if (requestCode == REQUEST_CODE && null != intent) {
            ContentResolver reContentResolver = getContentResolver();
            Uri contactData = intent.getData();
            if (null == contactData) {
                return;
            }

            // loadInBackground is called directly, so the query runs synchronously on the calling
            // thread.
            CursorLoader cursorLoader = new CursorLoader(getBaseContext());
            cursorLoader.setUri(contactData);
            Cursor cursor = cursorLoader.loadInBackground();

            // Name and id come from the first row of the picked contact and are used to look up
            // its phone numbers.
            if (null != cursor && cursor.moveToFirst()) {
                String contactName = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

                // 查询该联系人的电话号码
                Cursor phoneCursor = reContentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId}, null);

                Log.d(TAG, " getColumnCount:" + phoneCursor.getCount());
                // With no phone rows, the user is told and both cursors are closed before
                // returning.
                if (phoneCursor.getCount() <= 0) {
                    Toast.makeText(this, getString(R.string.tip_phone_number_empty), Toast.LENGTH_SHORT).show();
                    phoneCursor.close();
                    cursor.close();
                    return;
                }
                // 只取第一个号码
                while (phoneCursor.moveToNext()) {
                    // Each raw number passes through StringUtil.filterPhoneNo before validation
                    // and the duplicate check.
                    String strPhoneNumber = StringUtil.filterPhoneNo(phoneCursor
                            .getString(phoneCursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    Log.d(TAG, " phoneNumber:" + strPhoneNumber + " " + phoneCursor.isFirst());
                    // moveToNext from the start position lands on row 0, so isFirst is true on the
                    // first pass and every branch breaks; later numbers are never read.
                    if (phoneCursor.isFirst()) {
                        if (!StringUtil.isPhoneNo(strPhoneNumber)) {
                            Toast.makeText(this, getString(R.string.please_input_valid_phone_no), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // checkSameContact shows its own toast, so a duplicate just stops here.
                        if (checkSameContact(strPhoneNumber)) {
                            break;
                        }
                        addContact(contactName, strPhoneNumber);
                        break;
                    }
                }
                // Both cursors are closed on every path that leaves the loop.
                phoneCursor.close();
                cursor.close();
            }
        }
    }

    /**
     * 添加联系人
     *
     * @param contactName   联系人名称
     * @param strPhoneNumber 联系人号码
     */
    private void addContact(String contactName, String strPhoneNumber) {
        // The contact takes the current user id, uses the picked name as its remark and the number
        // as its mobile, and is appended to the end of the list.
        Contact contact = new Contact();
        contact.setUserId(MyApplication.getInstance().getUserId_2());
        contact.setRemark(contactName);
        contact.setMobile(strPhoneNumber);
        mDeviceGroup.getUserList().add(contact);
        mSelectedContactListAdapter.notifyDataSetChanged();
        showListView();
    }

    /**
     * 检测添加的联系人是否已存在
     *
     * @param strPhoneNumber 联系人号码
     * @return 是否已存在
     */
    private boolean checkSameContact(String strPhoneNumber) {
        // Scans the list and stops at the first exact string match of the mobile; it returns false
        // for an empty list.
        boolean isContain = false;
        for (Contact contact : mDeviceGroup.getUserList()) {
            if (contact.getMobile().equals(strPhoneNumber)) {
                isContain = true;
                Toast.makeText(this, getString(R.string.tip_add_contact_same), Toast.LENGTH_SHORT).show();
                break;
            }
        }

        return isContain;
    }

    /**
     * The remaining DeviceGroupContract.View callbacks are empty; this screen reacts only to
     * addDeviceGroupResponse.
     */
    @Override
    public void updateGroupResponse(boolean success, String message) {

    }

    @Override
    public void updateGroupNameResponse(boolean success, String message) {

    }

    @Override
    public void updateGroupAttributesResult(boolean success, String msg) {
    }

    @Override
    public void updateGroupSensibilityResponse(boolean success, String message) {

    }

    @Override
    public void deleteDeviceGroupResponse(boolean success, String message) {

    }

    @Override
    public void updateGroupTopResponse(boolean success, String message) {

    }

    @Override
    public void queryDeviceGroupResponse(boolean success, String message, DeviceGroupList deviceGroupList) {

    }

    @Override
    public void switchGroupResponse(List<DeviceItem2> deviceItemList) {

    }

    @Override
    public void getListGroupResponse(boolean success, String message, List<GroupItem> groupItemList, int totalSize) {

    }
}
