/*
 * Lets the user pick a guard-plan sensitivity on a seek bar and saves it through the
 * GuardPlanContract presenter. The device id and the JWGuardPlan come from the launching intent,
 * and the plan's stored sensitivity sets the bar's start position. Each finished drag writes the
 * new value into the plan and sends the whole plan to the presenter. The presenter then calls
 * setGuardPlanSuccess or setGuardPlanFailed. After at least one success, finishing the screen
 * broadcasts a request to re-query the guard plan.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.component.DaggerGuardPlanComponent;
import com.renbetia.QuanoTra.contract.GuardPlanContract;
import com.renbetia.QuanoTra.module.GuardPlanPresenterModule;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.quanotra.openapi.bean.JWGuardPlan;

/**
 * 描述: 向防时段设置灵敏度
 * <p>
 */
public class SensibilityActivity extends BaseActivity implements GuardPlanContract.View {
    @BindView(R.id.title_sensibility)
    RenbeTiaTitle mTitleSensibility;
    @BindView(R.id.sb)
    SeekBar mSeekBar;
    @BindView(R.id.tv_current_sensibility)
    TextView mCurrentSensibilityTv;

    // 是否有修改有效
    private boolean mModified;
    private String mDeviceId;
    /**
     * Sensitivity on a 1-based scale; the seek bar's progress is always this value minus one.
     */
    private int mSensibility;
    /**
     * Plan received from the intent; it stays null when the extra is missing, and then no save is
     * attempted.
     */
    private JWGuardPlan mGuardPlan;

    private GuardPlanContract.Presenter mPresenter;

    /**
     * The re-query broadcast is sent only when a save has succeeded, so other screens refresh just
     * when the stored plan changed.
     */
    @Override
    public void finish() {
        if (mModified) {
            sendQueryGuardPlanBroadcast();
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data is read before initView, because initView positions the seek bar from
        // mSensibility.
        initData();
        initPersenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    private void initPersenter() {
        mPresenter = DaggerGuardPlanComponent.builder()
                .guardPlanPresenterModule(new GuardPlanPresenterModule(this))
                .build()
                .presenter();
    }

    private void initData() {
        parseIntentData(getIntent().getExtras());
    }

    /**
     * Reads the activity's own extras. A missing deviceId becomes an empty string. A missing
     * guardPlan leaves mSensibility at 0.
     */
    private void parseIntentData(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        if ( null != extras ) {
            mDeviceId = extras.getString("deviceId", "");
            mGuardPlan = (JWGuardPlan)extras.get("guardPlan");
            if ( null != mGuardPlan ) {
                mSensibility = mGuardPlan.getSensibility();
            }

        }
    }

    private void initView() {
        setContentView(R.layout.activity_sensibility);
        ButterKnife.bind(this);

        mTitleSensibility.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 maps to sensitivity 1, and progress 4 maps to 5; the label shows the
                // 1-based value.
                mSensibility = progress + 1;
                if (mCurrentSensibilityTv != null) {
                    mCurrentSensibilityTv.setText(getString(R.string.current_sensibility) + mSensibility);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Saving happens only when the finger lifts, so one drag sends one request instead of
            // one per step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPresenter == null || mGuardPlan == null) return;
                onShowDialog(getString(R.string.tip_wait));
                // The plan object takes the new value before the request. It keeps that value even
                // if the presenter later reports failure.
                mGuardPlan.setSensibility(mSensibility);
                mPresenter.setGuardPlan(mDeviceId,
                        mGuardPlan.getEnable(),
                        mGuardPlan.getStartTime(),
                        mGuardPlan.getStopTime(),
                        mGuardPlan.getPeriod(),
                        mGuardPlan.getSensibility());
            }
        });
        // setProgress notifies the listener above when the value changes, which also fills the
        // current-sensitivity label.
        setSensibilityProgress(mSensibility);
    }

    /**
     * 发广播通知重新查询布防计划
     */
    private void sendQueryGuardPlanBroadcast() {
        Intent intent = new Intent();
        // Receivers registered for this action read the queryGuardPlan flag to know the plan must
        // be fetched again.
        intent.setAction("com.quanotra.queryDeviceInfo");

        Bundle bundle = new Bundle();
        bundle.putBoolean("queryGuardPlan", true);
        intent.putExtras(bundle);

        sendBroadcast(intent);
    }


    private void setSensibilityProgress(int sensibility) {
        if (mSeekBar != null) {
            mSeekBar.setProgress(sensibility - 1);
        }
    }


    @Override
    public void setGuardPlanSuccess() {
        // Marks that the device plan really changed, which finish() checks.
        mModified = true;

        onDismissDialog();
        Toast.makeText(this, getString(R.string.set_sensibility_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setGuardPlanFailed(String reason) {
        onDismissDialog();
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
    }
}
