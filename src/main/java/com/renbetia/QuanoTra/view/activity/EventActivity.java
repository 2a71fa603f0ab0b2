/*
 * Shows the alarm event list with pull-to-refresh paging, a filter screen, a full-screen image
 * preview and an edit mode for deleting events or marking them read in batches. Lists are loaded
 * through the presenter in pages of 200, starting at the number of rows already shown, and
 * loadEventsSuccess turns each AlarmNotify into an EventItem row that either replaces or extends
 * the adapter's list. Edit mode is not a field: it is read back from the title's right text (edit
 * versus cancel). The current selection lives in mSelectedList plus the counters mSelected and
 * mSelectedUnRead, which set the delete and mark-read button labels. Delete and mark-read change
 * the local rows right after calling the presenter, and the presenter's success callbacks then
 * refresh the list and return to normal mode.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.bean.AlarmNotify;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerEventComponent;
import com.renbetia.QuanoTra.contract.EventContract;
import com.renbetia.QuanoTra.module.EventPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.StringUtil;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.adapter.EventItem;
import com.renbetia.QuanoTra.view.adapter.MyBaseAdapter;
import com.renbetia.QuanoTra.view.adapter.SelectDeviceItem;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.popup.PreviewImagePopup;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * <p>事件</p>
 */
public class EventActivity extends BaseActivity implements EventContract.View {
    private final String TAG = EventActivity.class.getSimpleName();
    /**
     * Application singleton that supplies per-device encryption keys for rows and receives the
     * device id and name when an event is opened.
     */
    private final MyApplication mMyApplication = MyApplication.getInstance();

    @BindView(R.id.title_event)
    RenbeTiaTitle mTitleEvent;
    @BindView(R.id.layoutRoot)
    LinearLayout mLayoutRoot;
    @BindView(R.id.pfl)
    PtrClassicFrameLayout mPtrFrameLayout;
    @BindView(R.id.listview)
    ListView mListView;
    //删除布局
    @BindView(R.id.layout_delete)
    LinearLayout mDeleteLayout;
    //删除按钮
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    //标记已读按钮
    @BindView(R.id.btn_read)
    TextView mBtnRead;
    @BindView(R.id.btn_select_all)
    TextView mSelectAllBtn;

    /**
     * Set by gotoPlayback so that the next onResume notifies the adapter once, making read-state
     * changes made before leaving visible.
     */
    private boolean mNeedRefresh;

    /**
     * Built in initPresenter; callers still check for null before using it.
     */
    private EventContract.Presenter mPresenter;
    private PreviewImagePopup mPreviewImagePopup;

    private ImageView mImgBack;
    private TextView mTxtEdit;
    private TextView mTxtFilter;

    /**
     * Devices chosen on the filter screen; sent back to that screen so it can show the current
     * choice, and joined into mFilterDevice.
     */
    private List<SelectDeviceItem> mSelectDeviceItems;

    // 所有消息的总数
    private int mTotalSize;
    // 已经加载的消息总数
    private int mEventSize;
    // 选中的条数
    private int mSelected = 0;
    // 选中的未读条数
    private int mSelectedUnRead = 0;
    /**
     * Selected events as lightweight AlarmNotify copies with markread 0 for unread and 1 for read;
     * the delete and read handlers drain it as they match rows, and unselectAll clears it.
     */
    private Set<AlarmNotify> mSelectedList = new HashSet<>();

    /**
     * Filter time range returned by the filter screen; 0 is the default when no value came back,
     * and the filter indicator only counts the range when both ends are above 0.
     */
    private int mStartTime;
    private int mEndTime;
    /**
     * Device ids joined with semicolons, or null when the filter screen returned no device list.
     */
    private String mFilterDevice;
    /**
     * Date prefixes (first 10 characters of a formatted alarm time) that already have a time
     * header; cleared on pull-to-refresh so a fresh load shows headers again.
     */
    private List<String> mShowTimeList = new ArrayList<>();

    @OnClick(R.id.btn_select_all)
    void onClickSelectAll(View view) {
        changeAll();
    }

    /**
     * Needs a non-empty selection, then asks for confirmation; nothing is deleted unless the
     * right-hand delete button of the dialog is pressed.
     */
    @OnClick(R.id.btn_delete)
    void onClickDelete(View view) {
        if (mSelectedList.isEmpty()) {
            Toast.makeText(this, getString(R.string.tip_select_delete_message), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPresenter == null) {
            return;
        }

        CommonTipDialog dialog = new CommonTipDialog.Builder()
                .tip(getString(R.string.delete_tip))
                .rightColor(Color.RED)
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .onRightListener(getString(R.string.delete), new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                        onShowDialog(getString(R.string.tip_wait));
                        // The delete request is sent and the matching rows are removed from the
                        // adapter at once, without waiting for removeEventItemsSuccess.
                        mPresenter.removeEventItems(mSelectedList);

                        MyBaseAdapter adapter = (MyBaseAdapter) mListView.getAdapter();
                        // For every row, each selected entry with the same alarm id (compared
                        // case-insensitively) removes both the row and the entry, so with unique
                        // ids the selection set ends empty once all its ids were found.
                        Iterator<EventItem> itemIterator = adapter.getItems().iterator();
                        while (itemIterator.hasNext()) {
                            EventItem item = itemIterator.next();
                            Iterator<AlarmNotify> iterator = mSelectedList.iterator();
                            while (iterator.hasNext()) {
                                AlarmNotify alarmNotify = iterator.next();
                                if (item.getAlarmId().equalsIgnoreCase(alarmNotify.getAlarmId())) {
                                    itemIterator.remove();
                                    iterator.remove();
                                }
                            }
                        }
                        // One notify after all removals redraws the list with the deleted rows
                        // gone.
                        adapter.notifyDataSetChanged();
                    }
                })
                .build();
        dialog.show(getSupportFragmentManager(), "deleteEventTipDialog");
    }

    /**
     * Requires at least one unread event in the selection, not merely any selected event.
     */
    @OnClick(R.id.btn_read)
    void onClickRead(View view) {
        if (mSelectedUnRead <= 0) {
            Toast.makeText(this, getString(R.string.tip_select_remake_message), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPresenter == null) {
            return;
        }
        onShowDialog(getString(R.string.tip_wait));
        // Only entries with markread 0 are sent, so already-read selections are not re-marked; for
        // example 3 selected with 1 unread sends a set of 1.
        Set<AlarmNotify> notifySet = new HashSet<>();
        for (AlarmNotify alarmNotify : mSelectedList) {
            if (alarmNotify.getMarkread() == 0) {
                notifySet.add(alarmNotify);
            }
        }
        mPresenter.readEventItems(notifySet);
        // Rows are flipped to read locally right away; every matched selection entry is dropped
        // whether it was unread or not, and the scan stops once the set is empty.
        List<EventItem> itemList = ((MyBaseAdapter) mListView.getAdapter()).getItems();
        for (EventItem item : itemList) {
            if (mSelectedList.isEmpty()) {
                break;
            }
            Iterator<AlarmNotify> iterator = mSelectedList.iterator();
            while (iterator.hasNext()) {
                AlarmNotify alarmNotify = iterator.next();
                if (item.getAlarmId().equalsIgnoreCase(alarmNotify.getAlarmId())) {
                    item.setUnread(this, false);
                    iterator.remove();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before the presenter and the first refresh use them.
        initView();
        initPresenter();

        if (mPtrFrameLayout != null) {
            // Posted so auto-refresh starts after the layout pass; it triggers onRefreshBegin,
            // which loads from offset 0.
            mPtrFrameLayout.post(new Runnable() {
                @Override
                public void run() {
                    mPtrFrameLayout.autoRefresh();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the filter screen's reply (request code 1, result code 2) is handled; other results
        // leave the filter as it was.
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                mSelectDeviceItems = (List<SelectDeviceItem>) data.getSerializableExtra("filterDevice");
                if (mSelectDeviceItems != null) {
                    StringBuilder deviceIds = new StringBuilder();
                    for (SelectDeviceItem item : mSelectDeviceItems) {
                        // A separator goes before every id except the first, so ids 7 and 9 become
                        // "7;9".
                        if (!deviceIds.toString().isEmpty()) {
                            deviceIds.append(";");
                        }
                        deviceIds.append(item.getId());
                    }
                    mFilterDevice = deviceIds.toString();
                } else {
                    mFilterDevice = null;
                }
                // Missing extras fall back to 0, which the check below treats as no time filter.
                mStartTime = data.getIntExtra("startTime", 0);
                mEndTime = data.getIntExtra("endTime", 0);
                // 通过设置字体颜色来做前端显示
                if ((mFilterDevice != null && !mFilterDevice.isEmpty())
                        || (mStartTime > 0 && mEndTime > 0)) {
                    mTxtFilter.setTextColor(getResources().getColor(R.color.itemCloudStoragePackageSelectHStrokeColor));
                } else {
                    mTxtFilter.setTextColor(Color.WHITE);
                }
                // Reloads from offset 0 so the list reflects the new filter.
                mPtrFrameLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: presenter subscription, wait dialog, pull indicator, preview popup,
        // then each row's pending request.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        onDismissDialog();
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }

        dimissPreviewImagePopup();

        boolean isAllRead = true;
        MyBaseAdapter adapter = (MyBaseAdapter) mListView.getAdapter();
        if (adapter != null) {
            List<EventItem> itemList = adapter.getItems();
            for (EventItem item : itemList) {
                // Each row may hold its own in-flight request, which is cancelled here before the
                // activity goes away.
                item.cancelRequest();
                if (item.isUnread() && isAllRead) {
                    isAllRead = false;
                }
            }
        }
        // Posted on every destroy so EventBus subscribers to "refresh_unread" can recount unread
        // alarms after reads made here.
        EventBus.getDefault().post(new PostData("refresh_unread", null));
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves edit mode, then closes an open preview, and only finishes the activity
        // when neither applies; each press handles one step.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!isNormalStatus()) {
                    toNormalStatus();
                    return false;
                }
                if (mPreviewImagePopup != null && mPreviewImagePopup.isShowing()) {
                    mPreviewImagePopup.dismiss();
                    return false;
                }
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Runs once after returning from an event opened through gotoPlayback, then clears the
        // flag.
        if (mNeedRefresh) {
            mNeedRefresh = false;
            refreshListView();
        }
        super.onResume();
    }

    /**
     * Dismisses and drops the popup; its dismiss listener also restores the window alpha.
     */
    private void dimissPreviewImagePopup() {
        if (mPreviewImagePopup != null) {
            mPreviewImagePopup.dismiss();
            mPreviewImagePopup = null;
        }
    }

    @OnItemClick(R.id.listview)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In normal mode a tap opens the event's image; in edit mode the same tap toggles that
        // row's selection.
        if (isNormalStatus()) {
            gotoPlayback(position);
        } else {
            changeItemSelectedStatus(position);
        }
    }

    @OnItemLongClick(R.id.listview)
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long press switches between normal and edit mode and consumes the event so no click
        // follows.
        changeStatus();
        return true;
    }

    /**
     * 初始化页面
     */
    private void initView() {
        setContentView(R.layout.activity_event);
        ButterKnife.bind(this);

        // Title views are cached; the text of mTxtEdit doubles as the mode flag read by
        // isNormalStatus.
        mImgBack = mTitleEvent.getImgLeftView();
        mTxtEdit = mTitleEvent.getTxtRight1View();
        mTxtFilter = mTitleEvent.getTxtRight2View();

        mTitleEvent.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleEvent.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus();
            }
        });
        mTitleEvent.setOnRightTxtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current filter to the filter screen so it can show it; the reply
                // arrives in onActivityResult under request code 1.
                Intent intent = new Intent(EventActivity.this, EventFilterActivity.class);
                intent.putExtra("filterDevice", (Serializable) mSelectDeviceItems);
                intent.putExtra("startTime", mStartTime);
                intent.putExtra("endTime", mEndTime);
                intent.getIntExtra("KEY_FILTER_DEV_TYPE", 0);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.anim_activity_push_top_in, 0);
            }
        });

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Load-more is allowed only while fewer rows are loaded than the server total; 200
                // of 450 allows it, 450 of 450 does not.
                return mEventSize < mTotalSize && super.checkCanDoLoadMore(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The next page starts at the current row count, so pages follow on without
                // overlap.
                mEventSize = getEventItemsSize();
                loadEventList(mEventSize);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the offset and the date-header memory so the list is rebuilt from the
                // top.
                mEventSize = 0;
                mShowTimeList.clear();
                loadEventList(mEventSize);
            }
        });

        // Starts in normal mode; with no adapter yet this only sets the title text and hides the
        // edit controls.
        toNormalStatus();
    }

    private void initPresenter() {
        // Dagger wires the presenter with this activity as its view through EventPresenterModule.
        mPresenter = DaggerEventComponent.builder()
                .eventPresenterModule(new EventPresenterModule(this))
                .build()
                .presenter();
    }

    /**
     * Returns true only for the first time a given 10-character date prefix is seen since the last
     * refresh: two events sharing a prefix give true, then false, so rows must be built in display
     * order and the time string needs at least 10 characters.
     */
    private boolean isShowMessageTime(String time) {
        if (mShowTimeList.contains(time.substring(0, 10))) {
            return false;
        }
        mShowTimeList.add(time.substring(0, 10));
        return true;
    }

    private void loadEventList(int start) {
        if (mPresenter != null) {
            // Page size is fixed at 200; start is the row offset.
            mPresenter.loadEventList(mFilterDevice, mStartTime, mEndTime, start, 200);
        }
    }

    @Override
    public void loadEventsSuccess(AlarmList alarmList) {
        // Stops the pull indicator whether this was a refresh or a load-more.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
        boolean hasItem = false;
        if (mListView != null && alarmList != null && alarmList.getAlarmList() != null) {
            mTotalSize = alarmList.getTotal();
            List<AlarmNotify> alarmNotifyList = alarmList.getAlarmList();
            List<EventItem> data = new LinkedList<>();
            for (AlarmNotify notify : alarmNotifyList) {
                // markread 0 marks the row unread; alarm time is multiplied by 1000 to turn
                // seconds into the milliseconds timeStamp2Date expects.
                data.add(new EventItem(notify.getAlarmId(),
                        notify.getDeviceId(),
                        notify.getDeviceName() != null ? notify.getDeviceName() : "",
                        notify.getDeviceName() + getString(R.string.have_an_alarm),
                        StringUtil.getAlarmContentByAlarmType(this, "", notify.getAlarmType(), true),
                        notify.getAlarmTime(), notify.getMarkread() == 0, notify.getAlarmPic(),
                        mMyApplication.getEncryptKey(notify.getDeviceId()),
                        isShowMessageTime(TimeUtil.timeStamp2Date(notify.getAlarmTime() * 1000L, null))));
                hasItem = true;
            }

            for (EventItem item : data) {
                // Opening the image from the row marks it read both locally and on the server
                // (markread 1) before showing the preview.
                item.setOnClickPreviewImageListener(new EventItem.OnClickPreviewImageListener() {
                    @Override
                    public void onClickPreviewImage(EventItem item) {
                        item.setUnread(EventActivity.this, false);
                        if (mPresenter != null) {
                            mPresenter.readEventItem(new AlarmNotify(item.getAlarmId(), null, null, 0, item.getAlarmTime(), null, 1));
                        }
                        showPreviewImagePopup(item.getImageUrl());
                    }
                });
            }

            MyBaseAdapter adapter = (MyBaseAdapter) mListView.getAdapter();
            if (adapter == null) {
                adapter = new MyBaseAdapter<EventItem>(data);
                mListView.setAdapter(adapter);
            } else {
                // An offset of 0 means a refresh, so the page replaces the rows; otherwise it is
                // appended. After a refresh the update gives 200 rows; a load-more at 200 of 450
                // appends to 400.
                if (mEventSize == 0 || mEventSize == mTotalSize) {
                    adapter.update(data);
                } else {
                    adapter.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }

            // The loaded count is taken from the adapter so checkCanDoLoadMore compares the real
            // row count with the new total.
            mEventSize = adapter.getCount();

            // If edit mode was on and rows arrived, edit mode stays on for the new rows but the
            // old selection is cleared, since the rows were rebuilt.
            if (!isNormalStatus() && data.size() > 0) {
                toEditStatus();
                unselectAll();
            } else {
                toNormalStatus();
            }

            mListView.setBackgroundColor(Color.WHITE);
        }
        // Transparent background when the response held no rows, letting the layout behind the
        // list show.
        if (mListView != null && !hasItem) {
            mListView.setBackgroundColor(0x00000000);
        }
    }

    @Override
    public void loadEventsFaild(String info) {
        // Stops the pull indicator so a failed load does not leave it spinning.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void haveOtherException(String info) {
        // Only closes the wait dialog; the refresh indicator is left as it is.
        onDismissDialog();
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }


    private void showPreviewImagePopup(String imageUrl) {
        // Only one preview at a time: calls are ignored while one is showing. The window dims to
        // 0.35 alpha and returns to 1.0 on dismiss.
        if (mPreviewImagePopup == null && mListView != null) {
            mPreviewImagePopup = new PreviewImagePopup(this, imageUrl);
            mPreviewImagePopup.showAtLocation(mLayoutRoot, Gravity.CENTER, 0, 0);
            ActivityUtil.backgroundAlpha(this, 0.35f);

            mPreviewImagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ActivityUtil.backgroundAlpha(EventActivity.this, 1.0f);
                    mPreviewImagePopup = null;
                }
            });
        }
    }

    private void gotoPlayback(int position) {
        // Returns early when SafeUtils.clickIsSafe reports false, so rapid repeated taps do not
        // open the preview twice.
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        // Marks the event read on the server and locally, records its device on the application
        // and flags a list refresh for the next resume.
        EventItem item = getEventItem(position);
        if (item == null) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.readEventItem(new AlarmNotify(item.getAlarmId(), null, null, 0, item.getAlarmTime(), null, 1));
        }
        item.setUnread(this, false);
        mMyApplication.setDeviceId(item.getDeviceId());
        mMyApplication.setDeviceName(item.getDeviceName());
        mNeedRefresh = true;
        showPreviewImagePopup(item.getImageUrl());
    }

    /**
     * Returns null when the list or its adapter is missing.
     */
    private EventItem getEventItem(int position) {
        if (mListView != null) {
            MyBaseAdapter adapter = (MyBaseAdapter) mListView.getAdapter();
            if (adapter != null) {
                return (EventItem) adapter.getItem(position);
            }
        }
        return null;
    }

    private List<EventItem> getEventList() {
        if (mListView != null) {
            MyBaseAdapter adapter = (MyBaseAdapter) mListView.getAdapter();
            if (adapter != null) {
                return adapter.getItems();
            }
        }
        return null;
    }

    /**
     * Counts 0 when there is no adapter yet, which makes load-more start at offset 0.
     */
    private int getEventItemsSize() {
        List<EventItem> list = getEventList();
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    private int getRecordType(DeviceItem2 item) {
        if (item.isEnableCloud()) {
            return 0;
        }
        if (item.isEnableSD()) {
            return 1;
        }
        return -1;
    }

    private void refreshListView() {
        // Only redraws the adapter's rows; it does not reload from the server, and an empty list
        // gets a transparent background.
        if (mListView != null && mPresenter != null) {
            MyBaseAdapter adapter = (MyBaseAdapter) mListView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                if (adapter.getCount() == 0) {
                    mListView.setBackgroundColor(0x00000000);
                }
            }
        }
    }

    @Override
    public void readEventItemsSuccess() {
        onDismissDialog();
        refreshListView();
        toNormalStatus();
    }

    @Override
    public void readEventItemsFaild(String info) {
        // On failure only a message is shown; the rows changed locally keep their new state.
        onDismissDialog();
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeEventItemsSuccess() {
        // Rows were already removed in the dialog's delete handler; success just closes the dialog
        // and leaves edit mode.
        onDismissDialog();
        refreshListView();
        toNormalStatus();
    }

    @Override
    public void removeEventItemsFaild(String info) {
        onDismissDialog();
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    private void changeStatus() {
        // Entering edit mode resets the selection, the counters and both button labels to zero.
        if (isNormalStatus()) {
            toEditStatus();
            unselectAll();

            setSelectAll(false);
            mSelected = 0;
            mSelectedUnRead = 0;
            changeDeleteBtn(mSelected);
            changeReadBtn(mSelectedUnRead);
        } else {
            toNormalStatus();
        }
    }

    private void changeAll() {
        // The button's label chooses the action: while it reads select-all every row is selected,
        // otherwise all are unselected.
        if (isSelectAllStatus()) {
            selectAll();
        } else {
            unselectAll();
        }
    }

    private boolean isNormalStatus() {
        // Mode is derived from the title text matching R.string.edit; a missing title view counts
        // as edit mode.
        if (mTxtEdit == null) {
            return false;
        }
        return mTxtEdit.getText().toString().equalsIgnoreCase(getString(R.string.edit));
    }

    private boolean isSelectAllStatus() {
        if (mSelectAllBtn == null) {
            return false;
        }
        // True while the button reads R.string.select_all, meaning pressing it will select every
        // row.
        return mSelectAllBtn.getText().toString().equalsIgnoreCase(getString(R.string.select_all));
    }

    private void toBack() {
        if (mImgBack != null) {
            mImgBack.setVisibility(View.VISIBLE);
        }
        if (mSelectAllBtn != null) {
            mSelectAllBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the back arrow, hides the select-all button and delete bar and turns edit off for each
     * row; the selection set itself is left as it is.
     */
    private void toNormalStatus() {
        if (mTxtEdit != null) {
            mTxtEdit.setText(getString(R.string.edit));
        }

        toBack();

        List<EventItem> list = getEventList();
        if (list != null && list.size() > 0) {
            for (EventItem item : list) {
                item.setEdit(false);
            }
        }
        if (mDeleteLayout != null) {
            mDeleteLayout.setVisibility(View.GONE);
        }
    }

    private void toEditStatus() {
        // With no rows nothing changes, so the title keeps its edit text and isNormalStatus stays
        // true.
        List<EventItem> list = getEventList();
        if (list != null && list.size() > 0) {
            if (mTxtEdit != null) {
                mTxtEdit.setText(getString(R.string.cancel));
            }

            toSelectAll();

            for (EventItem item : list) {
                item.setEdit(true);
            }
            if (mDeleteLayout != null) {
                mDeleteLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    private void toSelectAll() {
        if (mImgBack != null) {
            mImgBack.setVisibility(View.INVISIBLE);
        }
        if (mSelectAllBtn != null) {
            mSelectAllBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks every row selected, adds each to the selection set and counts unread ones; 5 rows with
     * 2 unread give a delete label with 5 and a mark-read label with 2.
     */
    private void selectAll() {
        List<EventItem> list = getEventList();
        mSelectedUnRead = 0;
        if (list != null && list.size() > 0) {
            for (EventItem item : list) {
                item.setSelected(true);
                mSelectedList.add(new AlarmNotify(item.getAlarmId(), null, null,
                        0, item.getAlarmTime(), null, item.isUnread() ? 0 : 1));
                if (item.isUnread()) {
                    mSelectedUnRead++;
                }
            }
        }
        mSelected = list.size();
        changeDeleteBtn(mSelected);
        changeReadBtn(mSelectedUnRead);
        setSelectAll(true);
    }

    private void unselectAll() {
        List<EventItem> list = getEventList();
        // Clears row flags, both counters and the selection set together so the three stay in
        // step.
        if (list != null && list.size() > 0) {
            for (EventItem item : list) {
                item.setSelected(false);
            }
        }
        mSelected = 0;
        mSelectedUnRead = 0;
        changeDeleteBtn(mSelected);
        changeReadBtn(mSelectedUnRead);
        mSelectedList.clear();
        setSelectAll(false);
    }

    private void changeItemSelectedStatus(int position) {
        // Toggles one row; on deselect it removes the first entry with the same alarm id and
        // breaks straight away so the iterator is not used after the removal, then adjusts both
        // counters.
        EventItem item = getEventItem(position);
        if (item != null) {
            item.setSelected(!item.isSelected());
            if (!item.isSelected()) {
                Iterator<AlarmNotify> iterator = mSelectedList.iterator();
                while (iterator.hasNext()) {
                    AlarmNotify alarmNotify = iterator.next();
                    if (alarmNotify.getAlarmId().equalsIgnoreCase(item.getAlarmId())) {
                        mSelectedList.remove(alarmNotify);
                        mSelected--;
                        if (item.isUnread()) {
                            mSelectedUnRead--;
                        }
                        break;
                    }
                }
            } else {
                mSelectedList.add(new AlarmNotify(item.getAlarmId(), null, null,
                        0, item.getAlarmTime(), null, item.isUnread() ? 0 : 1));
                mSelected++;
                if (item.isUnread()) {
                    mSelectedUnRead++;
                }
            }
        }
        changeDeleteBtn(mSelected);
        changeReadBtn(mSelectedUnRead);
        checkSelectedCount();
    }

    private void checkSelectedCount() {
        int total = getEventItemsSize();
        // The select-all button switches to unselect-all once every loaded row is selected; an
        // empty list keeps it at select-all.
        if (total > 0 && mSelected >= total) {
            setSelectAll(true);
        } else {
            setSelectAll(false);
        }
    }

    private void setSelectAll(boolean select) {
        if (mSelectAllBtn != null) {
            if (select) {
                mSelectAllBtn.setText(getString(R.string.unselect_all));
            } else {
                mSelectAllBtn.setText(getString(R.string.select_all));
            }
        }
    }

    private void changeDeleteBtn(int count) {
        // A count of 0 makes the delete button unclickable with its plain label and idle style;
        // otherwise the label carries the count, such as the delete text followed by "(3)".
        if (count != 0) {
            mBtnDelete.setTextColor(getResources().getColor(R.color.colorWhite));
            mBtnDelete.setClickable(true);
            mBtnDelete.setText(getString(R.string.delete) + "(" + count + ")");
            mBtnDelete.setBackground(getResources().getDrawable(R.drawable.evet_activity_bottom_delete__h));
        } else {
            mBtnDelete.setTextColor(getResources().getColor(R.color.colorc83c36));
            mBtnDelete.setClickable(false);
            mBtnDelete.setText(getString(R.string.delete));
            mBtnDelete.setBackground(getResources().getDrawable(R.drawable.evet_activity_bottom_delete_bg));
        }
    }

    private void changeReadBtn(int count) {
        // Same rule for mark-read: clickable with the unread count in brackets, or unclickable
        // with the plain label at 0.
        if (count != 0) {
            mBtnRead.setClickable(true);
            mBtnRead.setText(getString(R.string.mark_read) + "(" + count + ")");
        } else {
            mBtnRead.setClickable(false);
            mBtnRead.setText(getString(R.string.mark_read));
        }
    }
}
