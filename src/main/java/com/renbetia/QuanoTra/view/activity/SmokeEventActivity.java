/*
 * Shows a paged list of smoke alarm notifications with pull-to-refresh, pull-up paging, filtering,
 * a detail view and an edit mode for bulk delete or mark-as-read. The smoke presenter fetches
 * pages through getSmokeEventList and answers in querySmokeAlarmsResponse, which replaces or
 * extends mAlarmNotifyList depending on mIsLoadMore. The event presenter handles single and bulk
 * reads and bulk deletes, and answers through the read and remove callbacks. Edit mode is not a
 * flag but the text of the title's edit button, which isNormalStatus reads back. Selection is
 * tracked on each AlarmNotify, in mSelectedList and in two counters that must move together. The
 * filter screen returns devices and a time range through onActivityResult, which then starts a
 * fresh refresh.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.bean.AlarmNotify;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.bean.SmokeEventDetail;
import com.renbetia.QuanoTra.component.DaggerEventComponent;
import com.renbetia.QuanoTra.component.DaggerSmokeEventComponent;
import com.renbetia.QuanoTra.contract.EventContract;
import com.renbetia.QuanoTra.contract.SmokeEventContract;
import com.renbetia.QuanoTra.module.EventPresenterModule;
import com.renbetia.QuanoTra.module.SmokeEventModule;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.adapter.AlarmMessageListAdapter;
import com.renbetia.QuanoTra.view.adapter.SelectDeviceItem;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.fragment.SmokeEventDetailFragment;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/*
 * 烟感事件页面
 * */
public class SmokeEventActivity extends BaseActivity implements SmokeEventContract.View, EventContract.View {

    @BindView(R.id.title_smoke_event)
    RenbeTiaTitle titleSmokeEvent;
    @BindView(R.id.pfl_refresh_view)
    PtrClassicFrameLayout pflRefreshView;
    @BindView(R.id.rcv_smoke_list)
    RecyclerView rcvSmokeList;
    @BindView(R.id.txv_smoke_list_empty)
    TextView txvSmokeListEmpty;
    @BindView(R.id.layout_delete)
    LinearLayout layoutDelete;
    @BindView(R.id.btn_select_all)
    TextView btnSelectAll;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.btn_read)
    TextView btnRead;
    private ImageView mImgBack;//返回图片
    private TextView mTxtEdit;//标题编辑按钮
    private TextView mTxtFilter;//过滤按钮
    private AlarmMessageListAdapter mAlarmMessageListAdapter;
    /**
     * Taken from the total in each successful query; load-more is only allowed while mEventSize is
     * below it.
     */
    private int mTotalSize = 0;//告警消息总数量
    /**
     * Sent with each query: reset to 0 on refresh, set to the list size on load-more, and set to
     * the list size again after each response.
     */
    private int mEventSize = 0;//已经加载的消息总数量
    /**
     * Both stay 0 until the filter screen returns values; the filter button is highlighted only
     * when both are positive.
     */
    private int mStartTime = 0;//开始时间
    private int mEndTime = 0;//结束时间
    private List<AlarmNotify> mAlarmNotifyList = new ArrayList<>();//告警消息列表
    private List<String> mDataNameList = new ArrayList<>();//存放当前列表中已显示的告警日期
    private List<SelectDeviceItem> mSelectDeviceItems;//筛选设备
    /**
     * Ids of the chosen filter devices joined with ';', or null when the filter screen returned no
     * device list.
     */
    private String mFilterDeviceId;//筛选设备Id

    /**
     * Kept equal to the size of mSelectedList by every selection method; it drives the delete
     * button label and the select-all check.
     */
    private int mSelectedNumber = 0;//选中的消息数量
    private int mSelectedUnReadNumber = 0;//选中未读的消息数量
    private Set<AlarmNotify> mSelectedList = new HashSet<>();//编辑状态时选中的项
    /**
     * Filled in onBtnReadClicked and emptied entry by entry in readEventItemsSuccess as matching
     * rows are found.
     */
    private Set<AlarmNotify> mSelectedUnReadList = new HashSet<>();//选中未读的项
    private boolean mIsLoadMore = false;//false 代表下拉刷新（含初始化）  true 代表上拉更多
    private EventContract.Presenter mEventContractPresenter;
    private SmokeEventDetailFragment mSmokeEventDetailFragment;
    private SmokeEventContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smoke_event);
        ButterKnife.bind(this);
        initView();
        initPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the filter launch in initView, and only result code 2 applies a
        // filter; any other result leaves the current filter as it was.
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                mSelectDeviceItems = (List<SelectDeviceItem>) data.getSerializableExtra("filterDevice");
                if (mSelectDeviceItems != null) {
                    // Joins device ids with ';' and no trailing separator, e.g. ids 5 and 9 give
                    // "5;9"; an empty device list gives an empty string.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (SelectDeviceItem selectDeviceItem : mSelectDeviceItems) {
                        if (!stringBuilder.toString().isEmpty()) {
                            stringBuilder.append(";");
                        }
                        stringBuilder.append(selectDeviceItem.getId());
                    }
                    mFilterDeviceId = stringBuilder.toString();
                } else {
                    mFilterDeviceId = null;
                }
                mStartTime = data.getIntExtra("startTime", 0);
                mEndTime = data.getIntExtra("endTime", 0);
                //设置右上角过滤器按钮状态，是否过滤时间或设备
                if (!TextUtils.isEmpty(mFilterDeviceId) || (mStartTime > 0 && mEndTime > 0)) {
                    mTxtFilter.setTextColor(getResources().getColor(R.color.itemCloudStoragePackageSelectHStrokeColor));
                } else {
                    mTxtFilter.setTextColor(Color.WHITE);
                }
                // Re-queries from offset 0 with the new filter, because autoRefresh leads to
                // onRefreshBegin.
                pflRefreshView.autoRefresh();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In normal mode an open detail fragment gets the back key first, and the activity
            // finishes only if the fragment does not consume it.
            if (isNormalStatus()) {
                if (mSmokeEventDetailFragment != null && mSmokeEventDetailFragment.onBackPressed()) {
                    return false;
                }
                finish();
            } else {
                // Clear any selection before leaving edit mode.
                unSelectAll();
                toNormalStatus();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Tells subscribers of the "refresh_unread" key to refresh, then unsubscribes both
        // presenters before the base class teardown.
        EventBus.getDefault().post(new PostData("refresh_unread", null));
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mEventContractPresenter != null) {
            mEventContractPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Builds two presenters through Dagger, the smoke presenter for list queries and the event
     * presenter for reading and deleting, both reporting back to this activity.
     */
    private void initPresenter() {
        mPresenter = DaggerSmokeEventComponent.builder().smokeEventModule(new SmokeEventModule(this))
                .build().presenter();
        mEventContractPresenter = DaggerEventComponent.builder().eventPresenterModule(new EventPresenterModule
                (this)).build().presenter();
    }

    private void initView() {
        mImgBack = titleSmokeEvent.getImgLeftView();
        mTxtEdit = titleSmokeEvent.getTxtRight1View();
        mTxtFilter = titleSmokeEvent.getTxtRight2View();
        titleSmokeEvent.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleSmokeEvent.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is blocked while the detail fragment is showing, and the filter button
                // below follows the same rule.
                if (mSmokeEventDetailFragment != null && mSmokeEventDetailFragment.isVisible()) {
                    return;
                }
                changeStatus();
            }
        });
        titleSmokeEvent.setOnRightTxtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSmokeEventDetailFragment != null && mSmokeEventDetailFragment.isVisible()) {
                    return;
                }
                // Passes the current devices and time range so the filter screen starts from them;
                // the result comes back in onActivityResult under request code 1.
                Intent intent = new Intent(SmokeEventActivity.this, EventFilterActivity.class);
                intent.putExtra("filterDevice", (Serializable) mSelectDeviceItems);
                intent.putExtra("startTime", mStartTime);
                intent.putExtra("endTime", mEndTime);
                intent.putExtra("KEY_FILTER_DEV_TYPE", 1);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.anim_activity_push_top_in, 0);
            }
        });

        rcvSmokeList.setLayoutManager(new LinearLayoutManager(this));
        rcvSmokeList.addItemDecoration(new DividerItemDecoration(this, 1));
        // The adapter is given the activity's own list object, and every later change to
        // mAlarmNotifyList is followed by a notify call.
        mAlarmMessageListAdapter = new AlarmMessageListAdapter(mAlarmNotifyList, 1);
        mAlarmMessageListAdapter.setItemClickListener(new AlarmMessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on the row and a tap on its preview both go through onItemOnClick, so they
                // open or select in the same way.
                final AlarmNotify alarmNotify = mAlarmNotifyList.get(position);
                onItemOnClick(alarmNotify, position);
            }
        });
        mAlarmMessageListAdapter.setItemPreviewClickListener(new AlarmMessageListAdapter.OnItemPreviewClickListener() {
            @Override
            public void onItemPreviewClick(int position) {
                final AlarmNotify alarmNotify = mAlarmNotifyList.get(position);
                onItemOnClick(alarmNotify, position);
            }
        });
        rcvSmokeList.setAdapter(mAlarmMessageListAdapter);

        pflRefreshView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新回调
                mEventSize = 0;
                // With offset 0 and mIsLoadMore false, the response replaces the list instead of
                // appending.
                mIsLoadMore = false;
                getSmokeEventList();//获取烟感告警列表
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //上拉加载回调
                mIsLoadMore = true;
                // The next page starts after the rows already shown, e.g. with 200 rows loaded the
                // offset becomes 200.
                mEventSize = mAlarmNotifyList.size();
                getSmokeEventList();//获取烟感告警列表
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is disabled in edit mode, so the list cannot be replaced while
                // items are selected.
                return isNormalStatus() && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Example: 200 loaded of a total of 350 allows load-more; once the next page
                // brings the count to 350, 350 < 350 fails and load-more stops.
                return (mEventSize < mTotalSize) && super.checkCanDoLoadMore(frame, content, footer);
            }
        });
        //进入页面自动刷新
        pflRefreshView.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the posted runnable after onCreate has returned, by which time
                // initPresenter has created mPresenter, which getSmokeEventList needs.
                pflRefreshView.autoRefresh();
            }
        });
    }

    /**
     * The button label decides the action: while it reads select all, every row is selected,
     * otherwise all are cleared; the whole list is then redrawn to show the new selection.
     */
    private void changeAll() {
        if (isSelectAllStatus()) {
            selectAll();
        } else {
            unSelectAll();
        }
        mAlarmMessageListAdapter.notifyDataSetChanged();
    }

    /**
     * isSelectAllStatus reads this label back to decide what the next click does.
     */
    private void setSelectAll(boolean isSelectAll) {
        if (isSelectAll) {
            btnSelectAll.setText(getString(R.string.unselect_all));
        } else {
            btnSelectAll.setText(getString(R.string.select_all));
        }
    }

    /**
     * A count such as 3 makes the button clickable and shows the delete text followed by (3) in
     * the active style; 0 restores the disabled style and the plain text.
     */
    private void changeDeleteBtn(int selectCount) {
        if (selectCount != 0) {
            btnDelete.setTextColor(getResources().getColor(R.color.colorWhite));
            btnDelete.setClickable(true);
            btnDelete.setText(getString(R.string.delete) + "(" + selectCount + ")");
            btnDelete.setBackground(getResources().getDrawable(R.drawable.evet_activity_bottom_delete__h));
        } else {
            btnDelete.setTextColor(getResources().getColor(R.color.colorc83c36));
            btnDelete.setClickable(false);
            btnDelete.setText(getString(R.string.delete));
            btnDelete.setBackground(getResources().getDrawable(R.drawable.evet_activity_bottom_delete_bg));
        }
    }

    /**
     * Same pattern for the read button, using the count of selected unread items; at 0 it is not
     * clickable.
     */
    private void changeReadBtn(int selectUnReadCount) {
        if (selectUnReadCount != 0) {
            btnRead.setClickable(true);
            btnRead.setText(getString(R.string.mark_read) + "(" + selectUnReadCount + ")");
        } else {
            btnRead.setClickable(false);
            btnRead.setText(getString(R.string.mark_read));
        }
    }

    /**
     * Switches the label to unselect-all once every loaded row is selected, e.g. 4 selected of 4;
     * an empty list never counts as all selected.
     */
    private void checkSelectedCount() {
        int number = mAlarmNotifyList.size();
        boolean isSelectAll = false;
        if (number > 0 && mSelectedNumber >= number) {
            isSelectAll = true;
        }
        setSelectAll(isSelectAll);

    }

    /**
     * Does nothing on an empty list, which leaves the title in normal mode; otherwise the title
     * text becomes cancel, and isNormalStatus later tests for that.
     */
    private void toEditStatus() {
        if (mAlarmNotifyList == null || mAlarmNotifyList.isEmpty()) {
            return;
        }
        mTxtEdit.setText(getString(R.string.cancel));
        toSelectAll();
        mAlarmMessageListAdapter.setEdit(true);
        mAlarmMessageListAdapter.notifyDataSetChanged();
        layoutDelete.setVisibility(View.VISIBLE);
    }

    /**
     * In edit mode the select-all button takes the place of the back image; toBack swaps them
     * again.
     */
    private void toSelectAll() {
        mImgBack.setVisibility(View.INVISIBLE);
        btnSelectAll.setVisibility(View.VISIBLE);
    }

    private void toBack() {
        mImgBack.setVisibility(View.VISIBLE);
        btnSelectAll.setVisibility(View.INVISIBLE);
    }

    private void toNormalStatus() {
        mTxtEdit.setText(getString(R.string.edit));
        toBack();
        mAlarmMessageListAdapter.setEdit(false);
        mAlarmMessageListAdapter.notifyDataSetChanged();
        layoutDelete.setVisibility(View.GONE);
    }

    /**
     * Normal mode holds while the edit button's text equals the edit string, ignoring case; before
     * initView sets mTxtEdit this returns false.
     */
    private boolean isNormalStatus() {
        if (mTxtEdit == null) {
            return false;
        }
        return mTxtEdit.getText().toString().equalsIgnoreCase(getString(R.string.edit));

    }

    /**
     * True while the button still offers select all, meaning the next click should select every
     * row.
     */
    private boolean isSelectAllStatus() {
        if (btnSelectAll == null) {
            return false;
        }
        return btnSelectAll.getText().toString().equalsIgnoreCase(getString(R.string.select_all));
    }

    /**
     * In normal mode a tap opens the detail, first marking an unread item read locally and through
     * the event presenter; in edit mode it toggles the row's selection.
     */
    private void onItemOnClick(final AlarmNotify item, int position) {
        if (isNormalStatus()) {
            if (item.getMarkread() == 0) {
                item.setMarkread(1);
                mEventContractPresenter.readEventItem(item);
                mAlarmMessageListAdapter.notifyDataSetChanged();
            }
            mSmokeEventDetailFragment = new SmokeEventDetailFragment();
            // The alarm id is posted sticky before the fragment is added, so the fragment still
            // receives it if it subscribes after the post; replace swaps out any earlier detail
            // fragment in that container.
            EventBus.getDefault().postSticky(new PostData("KEY_SMOKE_EVENT_DETAIL", item.getAlarmId()));
            getSupportFragmentManager().beginTransaction().replace(R.id.fml_replace_smoke, mSmokeEventDetailFragment).commit();
        } else {
            changeItemSelectedStatus(item, position);
        }
    }

    /**
     * Deselecting finds the selected entry by alarm id rather than by object identity and lowers
     * both counters, while selecting adds the item and raises them; the buttons and the select-all
     * label are then recomputed.
     */
    private void changeItemSelectedStatus(AlarmNotify item, int position) {
        if (item.isSelected()) {
            for (AlarmNotify notify : mSelectedList) {
                if (!notify.getAlarmId().equals(item.getAlarmId())) {
                    continue;
                }
                item.setSelected(false);
                mSelectedNumber--;
                if (item.getMarkread() == 0) {
                    mSelectedUnReadNumber--;
                }
                // The break right after this removal is needed, because going on with a HashSet
                // iterator after removing from the set directly may throw
                // ConcurrentModificationException.
                mSelectedList.remove(notify);
                break;
            }
        } else {
            mSelectedNumber++;
            item.setSelected(true);
            if (item.getMarkread() == 0) {
                mSelectedUnReadNumber++;
            }
            mSelectedList.add(item);
        }

        changeDeleteBtn(mSelectedNumber);
        changeReadBtn(mSelectedUnReadNumber);
        mAlarmMessageListAdapter.notifyItemChanged(position);
        checkSelectedCount();
    }

    /**
     * Rebuilds the selection from every loaded row and recounts the unread ones, e.g. 5 rows of
     * which 2 are unread give delete (5) and read (2).
     */
    private void selectAll() {
        mSelectedList.clear();
        mSelectedUnReadNumber = 0;
        for (AlarmNotify notify : mAlarmNotifyList) {
            notify.setSelected(true);
            mSelectedList.add(notify);
            if (notify.getMarkread() == 0) {
                mSelectedUnReadNumber++;
            }
        }
        mSelectedNumber = mAlarmNotifyList.size();
        changeDeleteBtn(mSelectedNumber);
        changeReadBtn(mSelectedUnReadNumber);
        setSelectAll(true);
    }

    /**
     * Clears the flag on every row, both counters and the set, and resets both buttons to their
     * disabled state.
     */
    private void unSelectAll() {
        for (AlarmNotify notify : mAlarmNotifyList) {
            notify.setSelected(false);
        }
        mSelectedNumber = 0;
        mSelectedUnReadNumber = 0;
        changeDeleteBtn(mSelectedNumber);
        changeReadBtn(mSelectedUnReadNumber);
        mSelectedList.clear();
        setSelectAll(false);
    }

    /**
     * Entering edit mode starts with nothing selected and both buttons disabled; leaving runs
     * unSelectAll and then restores the normal rows.
     */
    private void changeStatus() {
        if (isNormalStatus()) {
            toEditStatus();
            setSelectAll(false);
            mSelectedNumber = 0;
            mSelectedUnReadNumber = 0;
            changeDeleteBtn(mSelectedNumber);
            changeReadBtn(mSelectedUnReadNumber);
        } else {
            unSelectAll();
            toNormalStatus();
        }
    }

    /**
     * Shows the empty text instead of the list when no rows are loaded.
     */
    private void showSmokeEventList() {
        if (mAlarmNotifyList.isEmpty()) {
            txvSmokeListEmpty.setVisibility(View.VISIBLE);
            rcvSmokeList.setVisibility(View.GONE);
        } else {
            txvSmokeListEmpty.setVisibility(View.GONE);
            rcvSmokeList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the first ten characters of the formatted time as the date key, so only the first item
     * with a new key is marked to show its date.
     */
    private boolean isShowDate(String time) {
        String name = time.substring(0, 10);
        if (mDataNameList.contains(name)) {
            return false;
        } else {
            mDataNameList.add(name);
            return true;
        }
    }

    /**
     * Alarm times are multiplied by 1000 before formatting, so getAlarmTime is treated as seconds.
     * Example: keys A, A, B give true, false, true, as long as mDataNameList was cleared first.
     */
    private void setIsShowDate(List<AlarmNotify> alarmList) {
        for (int i = 0; i < alarmList.size(); i++) {
            AlarmNotify item = alarmList.get(i);
            String time = TimeUtil.timeStamp2Date(item.getAlarmTime() * 1000L, null);
            item.setShowDate(isShowDate(time));
        }
    }

    private void getSmokeEventList() {
        // Sends the current filters with mEventSize as the count already loaded and a fixed 200;
        // the answer arrives in querySmokeAlarmsResponse.
        mPresenter.querySmokeAlarms(mFilterDeviceId, mStartTime, mEndTime, mEventSize, 200);
    }

    @OnClick(R.id.btn_select_all)
    public void onBtnSelectAllClicked() {
        changeAll();
    }

    @OnClick(R.id.btn_delete)
    public void onBtnDeleteClicked() {
        // Only the right button deletes; it shows a waiting dialog that removeEventItemsSuccess or
        // removeEventItemsFaild later dismisses.
        new CommonTipDialog.Builder()
                .tip(getString(R.string.delete_tip))
                .rightColor(Color.RED)
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog commonTipDialog) {
                        commonTipDialog.dismiss();
                    }
                })
                .onRightListener(getString(R.string.delete), new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog commonTipDialog) {
                        commonTipDialog.dismiss();
                        onShowDialog(getString(R.string.tip_wait));
                        // Passes the selection set itself, and removeEventItemsSuccess later reads
                        // and empties that same set.
                        mEventContractPresenter.removeEventItems(mSelectedList);
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "deleteEventTipDialog");
    }

    @Override
    public void loadEventsSuccess(AlarmList list) {

    }

    @Override
    public void loadEventsFaild(String message) {

    }

    @Override
    public void removeEventItemsSuccess() {
        // For each row, every selected entry with the same alarm id is removed from both
        // collections, so deleted rows also leave the selection.
        Iterator<AlarmNotify> iterator = mAlarmNotifyList.iterator();
        while (iterator.hasNext()) {
            AlarmNotify notify = iterator.next();
            Iterator<AlarmNotify> curSelectedIterator = mSelectedList.iterator();
            while (curSelectedIterator.hasNext()) {
                AlarmNotify selectedNotify = curSelectedIterator.next();
                if (selectedNotify.getAlarmId().equals(notify.getAlarmId())) {
                    iterator.remove();
                    curSelectedIterator.remove();
                }
            }
        }
        // Leaving edit mode clears the selection, so it comes after the rows were dropped.
        changeStatus();
        onDismissDialog();
        Toast.makeText(this, getString(R.string.tip_smoke_event_delete_success), Toast.LENGTH_SHORT).show();
        // The rows are already gone, so the redraw and the empty check reflect the deletion.
        mAlarmMessageListAdapter.notifyDataSetChanged();
        showSmokeEventList();
    }

    @Override
    public void removeEventItemsFaild(String message) {
        // On failure the rows and the selection stay as they were, still in edit mode.
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void readEventItemsSuccess() {
        // Leaving edit mode first clears mSelectedList, which is why the unread items were copied
        // into mSelectedUnReadList beforehand.
        changeStatus();
        // Each row matching an unread entry by alarm id is marked read locally and that entry is
        // removed, so the set drains as matches are found.
        for (AlarmNotify notify : mAlarmNotifyList) {
            Iterator<AlarmNotify> curSelectedUnReadIterator = mSelectedUnReadList.iterator();
            while (curSelectedUnReadIterator.hasNext()) {
                AlarmNotify selectedUnReadNotify = curSelectedUnReadIterator.next();
                if (selectedUnReadNotify.getAlarmId().equals(notify.getAlarmId())) {
                    notify.setMarkread(1);
                    curSelectedUnReadIterator.remove();
                }
            }
        }
        onDismissDialog();
        Toast.makeText(this, getString(R.string.tip_smoke_event_remark_success), Toast
                .LENGTH_SHORT).show();
        mAlarmMessageListAdapter.notifyDataSetChanged();
        showSmokeEventList();
    }

    @Override
    public void readEventItemsFaild(String message) {
        // Failure leaves edit mode and the selection unchanged, so the user can retry.
        onDismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void haveOtherException(String message) {

    }


    @Override
    public void getAlarmDetailResponse(boolean isSuccess, SmokeEventDetail item, String message) {

    }

    @Override
    public void querySmokeAlarmsResponse(boolean isSuccess, AlarmList list, String message) {
        // The refresh or load-more indicator is stopped first, on success and on failure alike.
        pflRefreshView.refreshComplete();
        // Date flags are recomputed over the whole list, so the record of seen dates starts empty
        // on every response.
        mDataNameList.clear();
        if (isSuccess) {
            if (list != null && list.getAlarmList() != null) {
                // A refresh replaces the rows, and a load-more appends the new page after them.
                if (!mIsLoadMore) {
                    mAlarmNotifyList.clear();
                }
                mAlarmNotifyList.addAll(list.getAlarmList());
                mTotalSize = list.getTotal();
                // Ties the next load-more offset and the checkCanDoLoadMore test to what is now
                // shown.
                mEventSize = mAlarmNotifyList.size();
                setIsShowDate(mAlarmNotifyList);
                showSmokeEventList();//向用户显示烟感告警列表
                mAlarmMessageListAdapter.notifyDataSetChanged();
            } else {
                // A successful response without a list leaves the screen empty.
                mAlarmNotifyList.clear();
                mAlarmMessageListAdapter.notifyDataSetChanged();
                showSmokeEventList();
            }
        } else {
            // A failed query keeps the rows already shown and only reports the message.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void liftAlarmResponse(boolean isSuccess, String message) {

    }

    @OnClick(R.id.btn_read)
    public void onBtnReadClicked() {
        // Requires at least one selected unread item; otherwise only a hint is shown and nothing
        // is sent.
        if (mSelectedUnReadNumber <= 0) {
            Toast.makeText(this, getString(R.string.tip_select_remake_message), Toast.LENGTH_SHORT)
                    .show();
        } else {
            onShowDialog(getString(R.string.tip_wait));
            // Only unread items from the selection are collected, since read ones need no change.
            for (AlarmNotify notify : mSelectedList) {
                if (notify.getMarkread() == 0) {
                    mSelectedUnReadList.add(notify);
                }
            }
            mEventContractPresenter.readEventItems(mSelectedUnReadList);
        }
    }
}
