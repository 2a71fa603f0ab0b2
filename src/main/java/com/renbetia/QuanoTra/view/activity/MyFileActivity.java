/*
 * Shows the saved screenshot, recording and GIF files in a three-column grid with full-width date
 * rows, and lets the user open a file or delete a selection. Once storage permission is granted,
 * the presenter receives the three directory paths and answers through onQueryLocalDir with two
 * lists: the grid rows, date rows included, and a plain file list that is handed to the detail
 * screen. A mode flag switches between NORMAL, where taps open files, and EDIT, where taps toggle
 * selection. The selected URLs collect in a set; the delete dialog and an EventBus delete event
 * both pass that set to the presenter, and on completion edit mode is reset and the directories
 * are scanned again.
 */
package com.renbetia.QuanoTra.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.FileItem;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.component.DaggerMyFileComponent;
import com.renbetia.QuanoTra.contract.MyFileContract;
import com.renbetia.QuanoTra.module.MyFilePresenterModule;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.adapter.MyFileAdapter;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.recyclerview.MyFileDivider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyFileActivity extends BaseActivity implements MyFileContract.View {

    @BindView(R.id.title_my_file)
    RenbeTiaTitle mTitleMyFile;

    @BindView(R.id.rcv_my_file)
    RecyclerView mRcvMyFile;

    @BindView(R.id.btn_delete_file)
    Button mBtnDeleteFile;

    @BindView(R.id.txv_no_file)
    TextView mTxvNoFile;

    private MyFileContract.Presenter mPresenter;

    /**
     * Grid rows, date header rows included. The adapter and the divider are both given this same
     * instance and the span lookup reads it, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<FileItem> mFileItemList = new ArrayList<>();
    /**
     * File rows only, without date headers; passed whole to the detail screen together with the
     * tapped item.
     */
    private List<FileItem> mNormalFileItemList = new ArrayList<>();

    private MyFileAdapter mMyFileAdapter;

    /**
     * Values for mState. In NORMAL the left title button closes the screen and a tap opens a file;
     * in EDIT the left button selects or unselects all and a tap toggles one file.
     */
    private static final int NORMAL = 0;
    private static final int EDIT = 1;

    // 标记模式
    private int mState = NORMAL;

    // 选中文件集合
    private Set<String> mFileUriSet = new HashSet<>();

    /**
     * Sub-views of the title widget, fetched in initView; normalState and editState swap their
     * visibility and text.
     */
    private ImageView mImgTitleBack;
    private TextView mTxvAllSelectTitle;
    private TextView mTxvEditTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file);

        // 注册eventbus
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        // Views must be bound before initView reads them, and the presenter must exist first
        // because initView ends by asking it for storage permission.
        initPresenter();
        initView();

    }

    @Override
    protected void onDestroy() {
        // 反注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // 全选按钮
        mTxvAllSelectTitle = mTitleMyFile.getTxtLeftView();

        // 编辑或取消按钮
        mTxvEditTitle = mTitleMyFile.getTxtRight1View();

        // 标题左侧返回按钮
        mImgTitleBack = mTitleMyFile.getImgLeftView();

        mTitleMyFile.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SafeUtils.clickIsSafe()) {
                    return;
                }
                // editState hides the back image and shows the select-all text in the same left
                // slot, which is why this one listener serves both actions.
                switch (mState) {
                    case NORMAL:
                        finish();
                        break;

                    case EDIT:
                        // 全选，反选
                        changeAllSelected();
                        break;

                    default:
                        break;
                }
            }
        });
        mTitleMyFile.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SafeUtils.clickIsSafe()) {
                    return;
                }

                // 数据为空，则点击无效
                if (mFileItemList.isEmpty()) {
                    return;
                }

                changeTitleState();
            }
        });

        mMyFileAdapter = new MyFileAdapter(mFileItemList);
        mMyFileAdapter.setOnItemClickListener(new MyFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes mFileItemList, the list the adapter was built with, so it may
                // point at a date row as well as a file.
                FileItem item = mFileItemList.get(position);

                switch (mState) {
                    case NORMAL:
                        // 跳转到详情界面
                        Intent intent = new Intent(MyFileActivity.this, BrowseDetailActivity.class);
                        intent.putExtra("fileItem", item);
                        // The cast holds because mNormalFileItemList is created as an ArrayList
                        // and is only cleared and refilled, never reassigned.
                        intent.putParcelableArrayListExtra("fileList", (ArrayList<? extends Parcelable>) mNormalFileItemList);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                        break;

                    case EDIT:
                        // 选中与取消
                        markSelect(item, position);
                        break;

                    default:
                        break;
                }
            }
        });

        // 设置Recycleview的LayoutManager
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Date rows take the full span count of 3, so each starts its own line, while file rows
        // take one column. For example, a date row followed by four files lays out as the date
        // alone, then three files, then one file.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mFileItemList.get(position).isShowDate()) {
                    return gridLayoutManager.getSpanCount();

                } else {
                    return 1;
                }
            }
        });
        mRcvMyFile.setLayoutManager(gridLayoutManager);
        // 设置Recycleview的分割线
        mRcvMyFile.addItemDecoration(new MyFileDivider(DeviceUtil.dip2px(5.0f), mFileItemList));

        // 设置Recycleview的适配器
        mRcvMyFile.setAdapter(mMyFileAdapter);

        // 检查申请储存权限
        mPresenter.applicationPermission(this);
    }

    @Override
    public void applicationPermissionResult(boolean results) {
        // Only a granted permission leads to a directory scan; otherwise a storage prompt is shown
        // and no scan is made.
        if (results) {
            queryLocalDir();

        } else {
            MultiScreenPlayActivity.showMicdialog(this, getString(R.string.storage));
        }
    }

    // 查询本地所有文件
    private void queryLocalDir() {
        // 获取本地保存录屏、截屏目录
        String screenShotPath = MakeFileUtil.getInstance().getScreenShotDirPath(this);
        String recordPath = MakeFileUtil.getInstance().getRecordDirPath(this);
        // 获取GIF文件存放目录
        String messageFilePath = MakeFileUtil.getInstance().getGifDirePath(this);

        mPresenter.queryLocalDir(screenShotPath, recordPath, messageFilePath);
    }

    @Override
    public void onQueryScreenshotDir(List<FileItem> list) {

    }

    @Override
    public void onQueryLocalRecordDir(List<FileItem> list) {

    }

    @Override
    public void onQueryLocalDir(List<FileItem> list, List<FileItem> normalFileList) {
        // 清除数据
        mFileItemList.clear();
        mNormalFileItemList.clear();

        // 获取本地文件
        if (list != null) {
            // A null argument leaves the matching list empty instead of failing; an empty grid
            // list then makes changeListState show the no-file text.
            mFileItemList.addAll(list);
        }
        if (normalFileList != null) {
            mNormalFileItemList.addAll(normalFileList);
        }

        // The whole data set was replaced, so the grid needs a full refresh before the visibility
        // switch.
        mMyFileAdapter.notifyDataSetChanged();

        changeListState();
    }

    /**
     * 设置recycleview状态，无数据，有数据
     */
    private void changeListState() {
        if (mFileItemList.isEmpty()) {
            mTxvNoFile.setVisibility(View.VISIBLE);
            mRcvMyFile.setVisibility(View.GONE);

        } else {
            mTxvNoFile.setVisibility(View.GONE);
            mRcvMyFile.setVisibility(View.VISIBLE);
        }
    }

    private void initPresenter() {
        // The module receives this activity as the view for the presenter it supplies.
        mPresenter = DaggerMyFileComponent.builder()
                .myFilePresenterModule(new MyFilePresenterModule(this))
                .build()
                .presenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In EDIT mode back only leaves edit mode and keeps the screen open; in NORMAL mode it
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (mState) {
                case NORMAL:
                    finish();
                    break;

                case EDIT:
                    changeTitleState();
                    break;

                default:
                    break;
            }
        }

        return false;
    }

    @OnClick({R.id.btn_delete_file})
    public void onViewClicked() {
        // The presenter is checked here because the dialog's confirm action calls it.
        if (!SafeUtils.clickIsSafe() || mPresenter == null) {
            return;
        }

        // With nothing selected only a toast appears and no dialog is built.
        if (mFileUriSet.size() <= 0) {
            Toast.makeText(this, getString(R.string.tip_no_selected_file), Toast.LENGTH_SHORT).show();
            return;
        }

        new CommonTipDialog.Builder()
                .tip(getString(R.string.delete_tip))
                .rightColor(Color.RED)
                .onRightListener(null, new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        // The current selection set goes to the presenter; removeFileItemComplete
                        // later resets edit mode and rescans.
                        mPresenter.removeFileItems(mFileUriSet, true);
                        dialog.dismiss();
                    }
                }).onLeftListener(getString(R.string.cancel), new CommonTipDialog.OnLeftListener() {
            @Override
            public void onLeftClick(CommonTipDialog dialog) {
                dialog.dismiss();
            }
        }).build().show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void removeFileItemProgress(int currentPos, int totalSize) {

    }

    @Override
    public void removeFileItemComplete() {
        // normalState clears mFileUriSet and every selected flag before the rescan refills the
        // lists, so no URLs from the deleted selection remain.
        normalState();
        queryLocalDir();
    }

    /********************************* 文件选择 ******************************************/

    // 编辑or完成
    private void changeTitleState() {
        // Both branches change whether cells show their selection marks, so the full refresh after
        // the switch is needed in either case.
        switch (mState) {
            case NORMAL:
                editState();
                break;

            case EDIT:
                normalState();
                break;

            default:
                break;
        }
        mMyFileAdapter.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    private void normalState() {
        // Leaving edit mode also drops every selection, so the next edit session starts with
        // nothing selected.
        mState = NORMAL;
        mTxvAllSelectTitle.setVisibility(View.GONE);
        mImgTitleBack.setVisibility(View.VISIBLE);
        mBtnDeleteFile.setVisibility(View.GONE);
        mTxvEditTitle.setText(getString(R.string.edit));
        mMyFileAdapter.setShowSelected(false);

        markUnAllSelect();
    }

    @SuppressLint("SetTextI18n")
    private void editState() {
        // The select-all label is reset on each entry, so the first tap on it in a session selects
        // everything.
        mState = EDIT;
        mTxvAllSelectTitle.setVisibility(View.VISIBLE);
        mImgTitleBack.setVisibility(View.GONE);
        mBtnDeleteFile.setVisibility(View.VISIBLE);
        mTxvAllSelectTitle.setText(getString(R.string.select_all));
        mTxvEditTitle.setText(getString(R.string.cancel));
        mMyFileAdapter.setShowSelected(true);
    }

    // 全选
    @SuppressLint("SetTextI18n")
    private void changeAllSelected() {
        // The label's current text decides the action: while it equals the select-all string
        // everything is selected and the label flips to unselect-all; otherwise all selection is
        // cleared and it flips back.
        if (mTxvAllSelectTitle.getText().toString().equals(getString(R.string.select_all))) {
            markAllSelect();
            mTxvAllSelectTitle.setText(getString(R.string.unselect_all));

        } else {
            markUnAllSelect();
            mTxvAllSelectTitle.setText(getString(R.string.select_all));
        }

        mMyFileAdapter.notifyDataSetChanged();
    }

    // 全选，将所有Uri加入mFileUriSet
    private void markAllSelect() {
        // Because the selection is a set, a URL already added by a single tap is still kept only
        // once.
        for (FileItem fileItem : mFileItemList) {
            // Date header rows have no file.
            if (fileItem.isShowDate()) {
                continue;
            }
            if (!fileItem.isSelected()) {
                fileItem.setSelected(true);
            }

            // 添加到set集合
            mFileUriSet.add(fileItem.getUrl());
        }
    }

    // 全不选，清空mFileUriSet中所有Uri
    private void markUnAllSelect() {
        // 清空集合
        mFileUriSet.clear();

        // Every row's flag is cleared here, date rows included.
        for (FileItem fileItem : mFileItemList) {
            if (fileItem.isSelected()) {
                fileItem.setSelected(false);
            }
        }
    }

    /**
     * 单条选中
     */
    private void markSelect(FileItem fileItem, int position) {
        // The set and the item's flag are kept in step: a selected item's URL is removed and an
        // unselected item's URL is added, then the flag is flipped and only this row is redrawn.
        boolean isSelected = fileItem.isSelected();

        String url = fileItem.getUrl();
        if (isSelected) {
            if (mFileUriSet.contains(url)) {
                mFileUriSet.remove(url);
            }

        } else {
            if (!mFileUriSet.contains(url)) {
                mFileUriSet.add(url);
            }
        }
        fileItem.setSelected(!isSelected);

        mMyFileAdapter.notifyItemChanged(position);
    }

    @Subscribe
    public void getRemoveItem(PostData postData) {
        // Events with other names are ignored; for this name the payload object is read as the
        // file URL String.
        if (postData.getName().equals("my_file_delete_item")) {
            String url = (String) postData.getObject();
            // The URL joins mFileUriSet, and that whole set is passed on for removal.
            mFileUriSet.add(url);
            mPresenter.removeFileItems(mFileUriSet, true);
        }
    }
}
