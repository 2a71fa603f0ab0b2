/*
 * Lets the user pick a cloud storage package for one device. The device id and the device's
 * current plans come from the intent extras: the first plan is shown as the current one, or a
 * no-plan layout is shown when there are none. The presenter is asked for the packages on sale,
 * and each returned plan becomes a list row with formatted price, storage days and plan text. A
 * row tap records its plan id, and Next passes the device id and plan id to PayActivity. onCreate
 * runs initData, then initView, then initPresenter, because the view reads the extras and the
 * presenter query needs the device id.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.CloudPlan;
import com.renbetia.QuanoTra.bean.CloudPlanList;
import com.renbetia.QuanoTra.bean.CloudStoragePackageItem;
import com.renbetia.QuanoTra.bean.DeviceCloudStoragePlanInfo;
import com.renbetia.QuanoTra.component.DaggerCloudStorageComponent;
import com.renbetia.QuanoTra.contract.CloudStorageContract;
import com.renbetia.QuanoTra.module.CloudStoragePresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.adapter.CloudStoragePackageAdapter;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 云存套餐选择
 */
public class CloudStorageActivity extends BaseActivity implements CloudStorageContract.View {

    /**
     * Extra key read in initData for the device whose packages are queried.
     */
    public static final String DEVICE_ID = "deviceId";
    /**
     * Extra key for the device's current plan list; the same key is used to pass the list on to
     * DeviceCloudStoragePlansActivity.
     */
    public static final String CLOUD_STORAGE_PLANS = "deviceCloudStoragePlanInfos";

    @BindView(R.id.lv)
    ListView mListView;
    @BindView(R.id.layout_no_plan)
    View mNoPlanLayout;
    @BindView(R.id.layout_have_plan)
    View mHavePlanLayout;
    @BindView(R.id.tv_plan_info)
    TextView mPlanInfoTv;
    @BindView(R.id.tv_plan_time)
    TextView mPlanTimeTv;
    @BindView(R.id.layout_cur_plan)
    View mCurPlanLayout;
    @BindView(R.id.title_cloud_storage)
    RenbeTiaTitle mTitleCloudStorage;

    private String mDeviceId;
    /**
     * Stays null until a row is tapped; onClickNext will not continue while it is empty.
     */
    private String mPlanId;
    private List<DeviceCloudStoragePlanInfo> mDeviceCloudStoragePlanInfos;
    private CloudStorageContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's work before the activity is torn down, so callbacks do not reach a
        // destroyed screen.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }

        super.onDestroy();
    }

    private void initData () {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to an empty string when the key is missing, but stays null if the intent
            // has no extras at all.
            mDeviceId = bundle.getString(DEVICE_ID, "");
            // Stays null when the extra is absent, which initView treats the same as an empty
            // list.
            mDeviceCloudStoragePlanInfos = (List<DeviceCloudStoragePlanInfo>) bundle.getSerializable(CLOUD_STORAGE_PLANS);
        }
    }

    private void initView () {
        setContentView(R.layout.activity_cloud_storage);
        ButterKnife.bind(this);

        mTitleCloudStorage.setOnLeftBtnClickListener(new View.OnClickListener() {  // 点击返回按钮
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null list and an empty list both show the no-plan layout and hide the current-plan
        // section.
        if (mDeviceCloudStoragePlanInfos == null || mDeviceCloudStoragePlanInfos.size() == 0) {
            // 无套餐
            mNoPlanLayout.setVisibility(View.VISIBLE);
            mHavePlanLayout.setVisibility(View.GONE);
        } else {
            // 有套餐,获取当前套餐
            mNoPlanLayout.setVisibility(View.GONE);
            mHavePlanLayout.setVisibility(View.VISIBLE);
            // Only the first entry is treated as the current plan.
            DeviceCloudStoragePlanInfo info = mDeviceCloudStoragePlanInfos.get(0);
            mPlanInfoTv.setText(info.getPlanInfo());
            // Start and stop values are multiplied by 1000, so they are read as seconds and
            // converted to milliseconds before formatting as year-month-day.
            mPlanTimeTv.setText(getString(R.string.effective_time) + ":" +
                    TimeUtil.timeStamp2Date(info.getStartDate() * 1000L, "yyyy-MM-dd") + " " +
                    getString(R.string.expire_time) + ":" + TimeUtil.timeStamp2Date(info.getStopDate() * 1000L, "yyyy-MM-dd"));

            mCurPlanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With more than one plan the full list opens on its own screen; with exactly
                    // one there is nothing more to show, so only a toast appears.
                    if (mDeviceCloudStoragePlanInfos.size() > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(CLOUD_STORAGE_PLANS, (Serializable) mDeviceCloudStoragePlanInfos);
                        ActivityUtil.gotoActivity(CloudStorageActivity.this, DeviceCloudStoragePlansActivity.class, bundle);
                        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                    } else {
                        Toast.makeText(CloudStorageActivity.this, getString(R.string.no_more_plan), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is set only by a successful query, so taps made before that do
                // nothing.
                CloudStoragePackageAdapter adapter = (CloudStoragePackageAdapter) mListView.getAdapter();
                if (adapter != null) {
                    adapter.select(position);
                    mPlanId = adapter.getPlanId(position);
                }
            }
        });
    }

    private void initPresenter () {
        mPresenter = DaggerCloudStorageComponent.builder()
                .cloudStoragePresenterModule(new CloudStoragePresenterModule(this)).build()
                .presenter();

        // Starts the package query as soon as the presenter exists; one of the two query callbacks
        // then dismisses the wait dialog.
        queryCloudPlans();
    }

    private void queryCloudPlans () {
        onShowDialog(getString(R.string.tip_wait));

        if (mPresenter != null) {
            mPresenter.queryCloudPlans(mDeviceId);
        }
    }

    @OnClick(R.id.btn_next)
    void onClickNext (View v) {
        // Blocks moving on to payment until a package row has been tapped.
        if (TextUtils.isEmpty(mPlanId)) {
            Toast.makeText(this, getString(R.string.please_select_an_order), Toast.LENGTH_SHORT).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", mDeviceId);
            bundle.putString("planId", mPlanId);
            ActivityUtil.gotoActivity(this, PayActivity.class, bundle);
            overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
        }
    }

    @Override
    public void onQueryCloudPlansFailed(String error) {
        // Closes the wait dialog opened in queryCloudPlans before showing the error.
        onDismissDialog();

        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryCloudPlansSuccess(CloudPlanList cloudPlanList) {
        onDismissDialog();

        // 加载数据,更新界面
        if (cloudPlanList != null) {
            List<CloudPlan> cloudPlans = cloudPlanList.getCloudPlanList();
            // An empty result leaves the list view without an adapter, so no rows appear.
            if (!cloudPlans.isEmpty()) {
                List<CloudStoragePackageItem> packageItems = new LinkedList<>();
                for (CloudPlan cloudPlan : cloudPlans) {
                    if (cloudPlan == null) {
                        continue;
                    }

                    CloudStoragePackageItem item = new CloudStoragePackageItem();
                    item.setSelected(false);

                    // The discount fee is shown as the main price and the regular fee as the
                    // struck-through price.
                    String leftFee = cloudPlan.getDiscountFee();
                    String rightFee = cloudPlan.getFee();
                    // isGood is true only when both fees are present and differ ignoring case; in
                    // every other case only the discount fee is shown.
                    boolean isGood = false;
                    if (leftFee != null && rightFee != null) {
                        isGood = !leftFee.equalsIgnoreCase(rightFee);
                    }

                    item.setGood(isGood);
                    SpannableString feeSpannable;
                    // For discount "9.9" and fee "19.9" the text is "¥9.9\n¥19.9". The spans start
                    // at 9.9's length plus 1, which is 4, the newline, and run to the end, so
                    // "¥19.9" is struck through and set to 12dp.
                    if (isGood && !rightFee.isEmpty()) {
                        rightFee = "¥" + rightFee;
                        feeSpannable = new SpannableString("¥" + leftFee + "\n" + rightFee);
                        feeSpannable.setSpan(new StrikethroughSpan(), leftFee.length() + 1, feeSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        feeSpannable.setSpan(new AbsoluteSizeSpan(DeviceUtil.dip2px(12.0F)), leftFee.length() + 1, feeSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        feeSpannable = new SpannableString("¥" + leftFee);
                    }

                    String planInfo = cloudPlan.getPlanInfo();
                    // Adds a line break before the first "(", so "Monthly(7 days)" becomes
                    // "Monthly" over "(7 days)".
                    if (planInfo.contains("(")) {
                        planInfo = new StringBuffer(planInfo).insert(planInfo.indexOf("("), "\n").toString();
                    }

                    item.setFee(feeSpannable);
                    item.setPlanId(cloudPlan.getId());
                    // The saving days number is followed directly by the localized day string.
                    item.setStoreDays(cloudPlan.getSavingDays() + getString(R.string.day));
                    item.setPackageType(planInfo);

                    packageItems.add(item);
                }

                // Every row starts unselected, and a new adapter replaces any earlier one.
                CloudStoragePackageAdapter adapter = new CloudStoragePackageAdapter(packageItems);
                mListView.setAdapter(adapter);
            }
        }
    }

}
