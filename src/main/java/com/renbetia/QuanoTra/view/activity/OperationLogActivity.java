/*
 * Shows the user's operation log for the last 30 days in a pull-to-refresh list under today's
 * date. Opening the screen starts an automatic refresh once the posted runnable runs. Each refresh
 * asks the presenter for the log within a time window, and both the success and the failure
 * callbacks end the refresh. Successful results become rows of date, time, action, remark and IP,
 * which either create the adapter or replace its rows. On destroy the presenter is unsubscribed
 * and any running refresh is ended.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.OperationLog;
import com.renbetia.QuanoTra.bean.OperationLogItem;
import com.renbetia.QuanoTra.bean.OperationLogList;
import com.renbetia.QuanoTra.component.DaggerOperationLogComponent;
import com.renbetia.QuanoTra.contract.OperationLogContract;
import com.renbetia.QuanoTra.module.OperationLogPresenterModule;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.adapter.OperationLogAdapter;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class OperationLogActivity extends BaseActivity implements OperationLogContract.View {

    @BindView(R.id.title_operation_log)
    RenbeTiaTitle mTitleOperationLog;
    @BindView(R.id.lv)
    ListView mListView;
    @BindView(R.id.pcfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.tv_date)
    TextView mDateTv;

    private OperationLogContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before initView because the automatic refresh started there
        // queries it.
        initPresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        cancelQuery();
        super.onDestroy();
    }

    private void cancelQuery() {
        BasePresenter presenter = mPresenter;
        if (presenter != null) {
            presenter.unsubscribe();
        }
        // Ends the pull-to-refresh state in case a query was still running when the screen closed.
        mPtrClassicFrameLayout.refreshComplete();
    }

    private void initPresenter() {
        mPresenter = DaggerOperationLogComponent.builder()
                .operationLogPresenterModule(new OperationLogPresenterModule(this))
                .build()
                .presenter();
    }

    private void initView() {
        // The content view is set here, before ButterKnife.bind, because binding looks its views
        // up in that content.
        setContentView(R.layout.activity_operation_log);
        ButterKnife.bind(this);
        mTitleOperationLog.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mDateTv.setText(TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));

        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 列表有数据时，第一项顶部完全显示才可下拉刷新
                if (mListView != null && mListView.getChildCount() > 0) {
                    return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
                }
                // 如果不存在item，直接下拉刷新
                else if (mListView != null && mListView.getChildCount() == 0) {
                    return true;
                }
                // Reached only when mListView is null.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                queryOperationLogList();
            }
        });

        // 界面布局完成后自动刷新
        mPtrClassicFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                // autoRefresh opens the header and leads to onRefreshBegin, which runs the first
                // query.
                mPtrClassicFrameLayout.autoRefresh();
            }
        });
    }

    private void queryOperationLogList() {
        if (mPresenter != null) {
            // Current time in whole seconds; the window starts 30 × 24 × 60 × 60 = 2,592,000
            // seconds, that is 30 days, before it.
            int now = (int) (System.currentTimeMillis() / 1000);
            mPresenter.queryOperationLog(now - 30 * 24 * 60 * 60, now, 0, 100);
        }
    }

    @Override
    public void onQueryOperationLogFailed(String errMsg) {
        // Refresh ends on both outcomes so the header does not stay open.
        mPtrClassicFrameLayout.refreshComplete();
        Toast.makeText(OperationLogActivity.this, "获取用户操作日志失败：" + errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryOperationLogSuccess(OperationLogList operationLogList) {
        mPtrClassicFrameLayout.refreshComplete();

        if (operationLogList != null && operationLogList.getOpLogList() != null && operationLogList.getOpLogList().size() > 0) {
            List<OperationLogItem> operationLogItemList = new ArrayList<>();
            for (OperationLog log : operationLogList.getOpLogList()) {
                // Log time is treated as seconds; the long literal 1000L keeps the conversion to
                // milliseconds in long arithmetic, so the product cannot overflow int.
                String date = TimeUtil.timeStamp2Date(log.getLogTime() * 1000L, "MM-dd");
                String time = TimeUtil.timeStamp2Date(log.getLogTime() * 1000L, "HH:mm:ss");
                String optAct = log.getOperation();
                String remark = log.getContent();
                String ip = log.getIp();

                OperationLogItem item = new OperationLogItem(date, time, optAct, remark, ip);
                operationLogItemList.add(item);
            }

            // The adapter is created on the first non-empty result and reused after that, with
            // updateList swapping its rows.
            OperationLogAdapter adapter = (OperationLogAdapter) mListView.getAdapter();
            if (adapter == null) {
                adapter = new OperationLogAdapter(operationLogItemList);
                mListView.setAdapter(adapter);

            } else {
                adapter.updateList(operationLogItemList);
                adapter.notifyDataSetInvalidated();
            }

        } else {
            // A null or empty result leaves the previous rows in the list and only shows a toast.
            Toast.makeText(OperationLogActivity.this, "用户操作日志数量为：0", Toast.LENGTH_SHORT).show();
        }
    }
}
