/*
 * Shows the users a device is shared with, filters them by keyword as the user types, and removes
 * one through the presenter after the user confirms. The list and device id come from the
 * launching intent, and a Dagger-built presenter reports results back through the
 * SharedUserListView callbacks. mSharedUserList is what the adapter shows, and mTmpSharedUserList
 * is a full backup taken on the first non-empty search; both are kept in step when a deletion
 * succeeds. Every finish broadcasts a refresh action so the sharing screen reloads its user list.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.SharedUserInfo;
import com.renbetia.QuanoTra.component.DaggerSharedUserListComponent;
import com.renbetia.QuanoTra.contract.ShareDeviceContract;
import com.renbetia.QuanoTra.module.SharedUserListPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.view.adapter.SharedUserAdapter;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.tbruyelle.rxpermissions2.Permission;

import java.util.ArrayList;
import java.util.List;

public class SharedUserListActivity extends BaseActivity implements ShareDeviceContract.SharedUserListView {
    private final static String TAG = "SharedUserListActivity";

    @BindView(R.id.title_shared_list)
    RenbeTiaTitle mTitleSharedList;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.searchView)
    SearchView mSearchView;

    /**
     * Stays null until the first non-empty keyword; after that it holds the complete list while
     * the displayed list shows only matches.
     */
    private List<SharedUserInfo> mTmpSharedUserList;
    /**
     * The adapter is built from this instance, so every update clears and refills it in place and
     * then notifies the adapter, rather than assigning a new list.
     */
    private List<SharedUserInfo> mSharedUserList;
    private EditText mEditText;
    private String mDeviceId;

    private ShareDeviceContract.SharedUserListPresenter mPresenter;

    @OnClick(R.id.layout_root)
    void onClickRoot(View view) {
        ActivityUtil.hideKeyboard(this, view);
    }

    @Override
    public void applicationPermissionResult(Permission permissionResult) {

    }

    /**
     * 方法描述：根据关键字搜索
     *
     * @param keyword
     */
    private void doSearch(String keyword) {
        // Guards against a text change that arrives before the view is bound.
        if (mListView == null || keyword == null) {
            return;
        }

        // An empty keyword restores the full list from the backup; if no search has run yet, the
        // displayed list is still complete and is left as it is.
        if (keyword.isEmpty()) {
            if (mTmpSharedUserList != null) {
                mSharedUserList.clear();
                mSharedUserList.addAll(mTmpSharedUserList);
            }
        } else {
            // The first real search snapshots the full list, so later keywords always filter the
            // complete set and not the previous result.
            if (mTmpSharedUserList == null) {
                mTmpSharedUserList = new ArrayList<>();
                mTmpSharedUserList.addAll(mSharedUserList);
            }

            mSharedUserList.clear();
            // Case-sensitive substring match on name, phone, mail and remarks, with null or empty
            // fields treated as "". For example, keyword "li" matches a user named "lisa" but not
            // one named "Li".
            for (SharedUserInfo info : mTmpSharedUserList) {
                String userName = TextUtils.isEmpty(info.getUserName()) ? "" : info.getUserName();
                String userPhone = TextUtils.isEmpty(info.getUserPhone()) ? "" : info.getUserPhone();
                String mail = TextUtils.isEmpty(info.getMail()) ? "" : info.getMail();
                String remarks = TextUtils.isEmpty(info.getRemarks()) ? "" : info.getRemarks();
                if (userName.contains(keyword) || userPhone.contains(keyword) || mail.contains(keyword) || remarks.contains(keyword)) {
                    mSharedUserList.add(info);
                }
            }
        }

        // 更新列表
        SharedUserAdapter adapter = (SharedUserAdapter) mListView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 方法描述：获取数据
     *
     */
    private void initData() {
        // If the extra is missing this stays null, and initView then sets no adapter.
        mSharedUserList = (List<SharedUserInfo>) getIntent().getSerializableExtra("sharedUserList");
        mDeviceId = getIntent().getStringExtra("deviceId");
    }

    /**
     * 方法描述：初始化presenter
     *
     */
    private void initPresenter() {
        mPresenter = DaggerSharedUserListComponent.builder()
                .sharedUserListPresenterModule(new SharedUserListPresenterModule(this)).build().presenter();
    }

    /**
     * 方法描述：初始化搜索框
     *
     * @param searchView
     */
    private void initSearchView(SearchView searchView) {
        // Keeps the query field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        // The inner text field is kept so that a refreshed list can clear the query text.
        mEditText =  searchView.findViewById(R.id.search_src_text);
        // 去掉下划线
        View plateView = searchView.findViewById(R.id.search_plate);
        if (plateView != null) {
            plateView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mEditText != null) {
            // 设置字体大小
            mEditText.setTextSize(DeviceUtil.dip2px(6));
            // Assumes the text field's parent lays it out with LinearLayout parameters.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEditText.getLayoutParams();
            layoutParams.bottomMargin = DeviceUtil.dip2px(-3);
            mEditText.setLayoutParams(layoutParams);
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; returning false leaves the default handling in
                // place.
                doSearch(newText);
                return false;
            }
        });
    }

    /**
     * 方法描述：初始化View
     *
     */
    private void initView() {
        setContentView(R.layout.activity_shared_user_list);
        ButterKnife.bind(this);

        mTitleSharedList.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.initSearchView(mSearchView); // 初始化搜索框

        // The adapter and delete handling exist only when the intent data and the presenter are
        // all present; otherwise the list shows nothing.
        if (mSharedUserList != null && mDeviceId != null && mPresenter != null) {
            SharedUserAdapter adapter = new SharedUserAdapter(mSharedUserList, getString(R.string.delete));
            adapter.setOnClickListener(new SharedUserAdapter.OnClickListener() {
                @Override
                public void onDelete(int position) {
                    // The position indexes the displayed list, which may be filtered, so the user
                    // picked on screen is the one deleted.
                    if (position < mSharedUserList.size()) {
                        final SharedUserInfo sharedUserInfo = mSharedUserList.get(position);
                        if (sharedUserInfo != null) {
                            CommonTipDialog dialog = new CommonTipDialog.Builder()
                                    .tip(String.format(getString(R.string.tip_sure_cancel_share), sharedUserInfo.getUserName()))
                                    .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                                        @Override
                                        public void onLeftClick(CommonTipDialog dialog) {
                                            // 取消
                                            dialog.dismiss();
                                        }
                                    })
                                    .onRightListener(null, new CommonTipDialog.OnRightListener() {
                                        @Override
                                        public void onRightClick(CommonTipDialog dialog) {
                                            // 确定
                                            onShowDialog(getString(R.string.tip_wait));
                                            // The wait dialog opened above is dismissed by either
                                            // onDeleteShareDeviceSuccess or
                                            // onDeleteShareDeviceFailed.
                                            mPresenter.deleteShareDevice(mDeviceId, sharedUserInfo.getUserId());
                                            dialog.dismiss();
                                        }
                                    }).build();
                            dialog.show(getSupportFragmentManager(), "dialog");
                        }
                    }
                }
            });
            mListView.setAdapter(adapter);
        }
    }

    /**
     * 方法描述：刷新列表
     *
     */
    private void refreshListView() {
        if (mListView != null) {
            SharedUserAdapter adapter = (SharedUserAdapter) mListView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 方法描述：通知分享设备界面更新已分享的用户列表
     *
     */
    private void sendRefreshSharedDeviceToBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.quanotra.refreshSharedDeviceTo");
        sendBroadcast(intent);
    }

    /**
     * The title back button and the auto-exit after the last deletion both pass through here, so
     * the refresh broadcast is sent on each of these exits.
     */
    @Override
    public void finish() {
        sendRefreshSharedDeviceToBroadcast();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView creates the adapter only if initData has loaded the list and id
        // and initPresenter has built the presenter.
        initData();
        initPresenter();
        initView();
    }

    @Override
    public void onAddShareDeviceSuccess() {

    }

    @Override
    public void onAddShareDeviceFailed(String message) {
    }

    @Override
    public void onGetSharedUserListSuccess(List<SharedUserInfo> sharedUserList) {
        onDismissDialog();
        if (mEditText != null) {
            // Clearing the text fires onQueryTextChange(""), which first copies the old backup
            // into the displayed list; the lines below then overwrite both lists with the new
            // data.
            mEditText.setText("");
        }
        if (mTmpSharedUserList != null) {
            // The backup is replaced by the incoming list itself, and only when a search has
            // already created a backup.
            mTmpSharedUserList = sharedUserList;
        }
        if (mSharedUserList != null) {
            mSharedUserList.clear();
            mSharedUserList.addAll(sharedUserList);
            refreshListView();
        }
    }

    @Override
    public void onGetSharedUserListFailed(String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteShareDeviceSuccess(String userId) {
        onDismissDialog();
        // Removes only the first entry with that id, and the break leaves the loop right after
        // removing, before the iterator advances.
        for (SharedUserInfo info : mSharedUserList) {
            if (info.getUserId().equals(userId)) {
                mSharedUserList.remove(info);
                break;
            }
        }
        if (mTmpSharedUserList != null) {
            // The same entry is also dropped from the backup, so clearing the filter later does
            // not bring it back.
            for (SharedUserInfo info : mTmpSharedUserList) {
                if (info.getUserId().equals(userId)) {
                    mTmpSharedUserList.remove(info);
                    break;
                }
            }
        }
        // The screen closes only when no shared user remains at all. For example, if filter "x"
        // shows 1 of 3 users and that one is deleted, the displayed list is empty but the backup
        // still has 2, so the screen stays open.
        if (mSharedUserList.size() == 0 && ((mTmpSharedUserList != null && mTmpSharedUserList.size() == 0) || mTmpSharedUserList == null)) {
            // 共享用户数为0就退出界面
            finish();
        }
        refreshListView();
    }

    @Override
    public void onDeleteShareDeviceFailed(String userId, String message) {
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
