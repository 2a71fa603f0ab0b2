/*
 * Lets the user pick when motion-detection alarms are active for a device, and saves that
 * schedule. The activity reads a device id and a JWGuardPlan from the intent. It keeps the current
 * plan in mGuardPlan and the last custom plan in mSelfGuardPlan. Every change goes through
 * setMoveCheckSetDay, which sets which row is ticked and fills the seven per-day clocks. Saving
 * passes the plan to the presenter; on success the activity broadcasts a query refresh and closes.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.component.DaggerGuardPlanComponent;
import com.renbetia.QuanoTra.contract.GuardPlanContract;
import com.renbetia.QuanoTra.module.GuardPlanPresenterModule;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.clock.SimpleWeekClock;
import com.quanotra.openapi.bean.JWGuardPlan;

/**
 * 移动侦测报警时间设置
 */
public class MoveCheckActivity extends BaseActivity implements GuardPlanContract.View{

    @BindView(R.id.title_move_check_set)
    RenbeTiaTitle mTitleMoveCheckSet;
    @BindView(R.id.move_check_set_workday_open)
    ImageView mSetWorkdayOpen;
    @BindView(R.id.move_check_set_notworkday_open)
    ImageView mSetNotWorkdayOpen;
    @BindView(R.id.move_check_set_everyday_open)
    ImageView mSetEveryDayOpen;
    @BindView(R.id.move_check_set_selfday)
    LinearLayout mSetSelfDay;
    @BindView(R.id.move_check_set_selfday_time)
    TextView mSetSelfTime;
    @BindView(R.id.move_check_set_self_open)
    ImageView mSetSelfDayOpen;
    @BindView(R.id.device_share_btn_self)
    LinearLayout mBtnSetSelf;
    @BindView(R.id.move_check_set_detail_1)
    SimpleWeekClock mSetTimeDetail1;
    @BindView(R.id.move_check_set_detail_2)
    SimpleWeekClock mSetTimeDetail2;
    @BindView(R.id.move_check_set_detail_3)
    SimpleWeekClock mSetTimeDetail3;
    @BindView(R.id.move_check_set_detail_4)
    SimpleWeekClock mSetTimeDetail4;
    @BindView(R.id.move_check_set_detail_5)
    SimpleWeekClock mSetTimeDetail5;
    @BindView(R.id.move_check_set_detail_6)
    SimpleWeekClock mSetTimeDetail6;
    @BindView(R.id.move_check_set_detail_7)
    SimpleWeekClock mSetTimeDetail7;

    /**
     * Device id read from the "deviceId" extra, defaulting to an empty string; it is passed on to
     * the presenter and to the custom-time page.
     */
    private String mDeviceId;
    /**
     * Set true in initData when the incoming plan's start time is not earlier than its stop time,
     * meaning the span crosses midnight.
     */
    private boolean mNextDay = false;
    /**
     * The plan currently shown and the one onSave sends. Preset taps, deletion and the custom-time
     * page's result all replace it.
     */
    private JWGuardPlan mGuardPlan;
    private JWGuardPlan mSelfGuardPlan;  // 记录自定义的布防计划
    /**
     * Built in initPersenter after the views and data are ready. Its results come back through
     * setGuardPlanSuccess and setGuardPlanFailed.
     */
    private GuardPlanContract.Presenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData's setMoveCheckSetDay uses the views
        // that ButterKnife.bind fills in.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initPersenter();
    }

    private void initPersenter() {
        // The module receives this activity as the contract View, so the presenter can call back
        // into it.
        mPresenter = DaggerGuardPlanComponent.builder()
                .guardPlanPresenterModule(new GuardPlanPresenterModule(this))
                .build().presenter();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceId = bundle.getString("deviceId", "");
            // The plan arrives as a Serializable extra under "guardPlan", the same key
            // onClickBtnSelf uses when it opens the custom-time page.
            mGuardPlan = (JWGuardPlan) bundle.get("guardPlan");
            if (mGuardPlan != null) {
                String startTime = "00:00";
                String stopTime = "00:00";
                if (mGuardPlan.getStartTime() != null && mGuardPlan.getStopTime() != null) {
                    startTime = mGuardPlan.getStartTime();
                    stopTime = mGuardPlan.getStopTime();
                }
                // The comparison is >= rather than >, so equal times also count as crossing
                // midnight. For example, 22:00/06:00 and 00:00/00:00 both give true.
                boolean isNextDay = TimeUtil.date2TimeStamp(startTime, "HH:mm")
                        >= TimeUtil.date2TimeStamp(stopTime, "HH:mm");
                if (isNextDay) {
                    mNextDay = true;
                }
                // setMoveCheckSetDay compares the plan's own times, so a plan with null times is
                // shown as a custom plan.
                setMoveCheckSetDay(mGuardPlan);
            }
        }
    }

    private void initView() {
        // Setting the layout first lets ButterKnife.bind find all the annotated views and click
        // targets.
        setContentView(R.layout.activity_move_check);
        ButterKnife.bind(this);

        mTitleMoveCheckSet.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        mTitleMoveCheckSet.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
    }

    /**
     * 用于返回键披监听到，做取消的操作
     */
    private void onCancel() {
        // The left button only closes the dialog so editing can go on. The right button closes it
        // and finishes the activity without sending anything.
        CommonTipDialog commonTipDialog = new CommonTipDialog.Builder()
                .tip(getString(R.string.no_save))
                .onLeftListener(getString(R.string.continue_edit), dialog -> dialog.dismiss())
                .onRightListener(getString(R.string.still_quit), dialog -> {
                    dialog.dismiss();
                    finish();
                })
                .build();
        commonTipDialog.show(getSupportFragmentManager(), "cancelTipDialog");
    }

    /**
     * 用于保存按钮执行的保存操作
     */
    private void onSave() {
        // Does nothing before a plan is known. The wait dialog it shows is closed only by one of
        // the two presenter callbacks. The alarm type is not among the values sent.
        if (mPresenter != null && mGuardPlan != null) {
            onShowDialog(getString(R.string.tip_wait));
            mPresenter.setGuardPlan(mDeviceId, mGuardPlan.getEnable(), mGuardPlan.getStartTime(), mGuardPlan.getStopTime(),
                    mGuardPlan.getPeriod(), mGuardPlan.getSensibility());
        }
    }
    /**
     * 用于查询设备信息
     */
    private void sendQueryGuardPlanBroadcast() {
        // This is an implicit broadcast on the "com.quanotra.queryDeviceInfo" action, with
        // queryGuardPlan=true, asking receivers to re-read the guard plan after a successful save.
        Intent intent = new Intent();
        intent.setAction("com.quanotra.queryDeviceInfo");
        Bundle bundle = new Bundle();
        bundle.putBoolean("queryGuardPlan", true);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }
    /**
     * 用于更改日期（工作日，非工作日，每一天，自定义）
     *
     * @param guardPlan guardPlan
     */
    private void setMoveCheckSetDay(JWGuardPlan guardPlan) {
        // A plan matches a preset only if its start, stop and period strings are all exactly equal
        // to it. Anything else, including a preset time with a different period, counts as custom.
        // The custom row stays visible after a preset is picked, unticked, as long as
        // mSelfGuardPlan is set. If it is not set, the add-custom button is shown in its place.
        if (guardPlan != null) {
            // 全天，开始时间为："00:00"
            if ("00:00".equals(guardPlan.getStartTime()) && "24:00".equals(guardPlan.getStopTime()) &&
                    "1,2,3,4,5,6,7".equals(guardPlan.getPeriod())) {
                mSetWorkdayOpen.setVisibility(View.INVISIBLE);
                mSetNotWorkdayOpen.setVisibility(View.INVISIBLE);
                mSetEveryDayOpen.setVisibility(View.VISIBLE);
                if (mSelfGuardPlan == null) {
                    mSetSelfDay.setVisibility(View.GONE);
                    mBtnSetSelf.setVisibility(View.VISIBLE);
                } else {
                    mSetSelfDay.setVisibility(View.VISIBLE);
                    mSetSelfDayOpen.setVisibility(View.INVISIBLE);
                    mBtnSetSelf.setVisibility(View.GONE);
                }
            } else if ("08:00".equals(guardPlan.getStartTime()) && "20:00".equals(guardPlan.getStopTime()) &&
                    "1,2,3,4,5".equals(guardPlan.getPeriod())) {
                mSetWorkdayOpen.setVisibility(View.VISIBLE);
                mSetNotWorkdayOpen.setVisibility(View.INVISIBLE);
                mSetEveryDayOpen.setVisibility(View.INVISIBLE);
                if (mSelfGuardPlan == null) {
                    mSetSelfDay.setVisibility(View.GONE);
                    mBtnSetSelf.setVisibility(View.VISIBLE);
                } else {
                    mSetSelfDay.setVisibility(View.VISIBLE);
                    mSetSelfDayOpen.setVisibility(View.INVISIBLE);
                    mBtnSetSelf.setVisibility(View.GONE);
                }
            } else if ("23:00".equals(guardPlan.getStartTime()) && "09:00".equals(guardPlan.getStopTime()) &&
                    "6,7".equals(guardPlan.getPeriod())) {
                mSetWorkdayOpen.setVisibility(View.INVISIBLE);
                mSetNotWorkdayOpen.setVisibility(View.VISIBLE);
                mSetEveryDayOpen.setVisibility(View.INVISIBLE);
                if (mSelfGuardPlan == null) {
                    mSetSelfDay.setVisibility(View.GONE);
                    mBtnSetSelf.setVisibility(View.VISIBLE);
                } else {
                    mSetSelfDay.setVisibility(View.VISIBLE);
                    mSetSelfDayOpen.setVisibility(View.INVISIBLE);
                    mBtnSetSelf.setVisibility(View.GONE);
                }
            } else {
                mSetWorkdayOpen.setVisibility(View.INVISIBLE);
                mSetNotWorkdayOpen.setVisibility(View.INVISIBLE);
                mSetEveryDayOpen.setVisibility(View.INVISIBLE);
                mSetSelfDay.setVisibility(View.VISIBLE);
                mSetSelfDayOpen.setVisibility(View.VISIBLE);
                mBtnSetSelf.setVisibility(View.GONE);
                // Null times fall back to "00:00" only for the comparison. The text below still
                // uses the raw getters.
                String start = guardPlan.getStartTime() != null ? guardPlan.getStartTime() : "00:00";
                String stop = guardPlan.getStopTime() != null ? guardPlan.getStopTime() : "00:00";
                boolean isNextDay = TimeUtil.date2TimeStamp(start, "HH:mm")
                        >= TimeUtil.date2TimeStamp(stop, "HH:mm");
                // For example, 22:00 to 06:00 gives "22:00-(next day)06:00(custom plan)". The
                // bracketed words come from the next_day and custom_plan string resources.
                String timeStr = guardPlan.getStartTime() + "-" +
                        (isNextDay ? "(" + getString(R.string.next_day) + ")" : "") +
                        guardPlan.getStopTime() + "(" + getString(R.string.custom_plan) + ")";
                mSetSelfTime.setText(timeStr);
                // This is the only place mSelfGuardPlan is set, so any plan shown through the
                // custom branch becomes the remembered custom plan.
                mSelfGuardPlan = guardPlan;
            }
            // Every branch ends here, so the weekly clocks always match the plan just shown.
            setMoveCheckSetWeekDetail(guardPlan);
        }
    }

    /**
     * 接收自定义时间设置页返回的布防计划
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored. Request code 1 is the one onClickBtnSelf uses when it
        // opens MoveCheckTimeActivity.
        if (data != null) {
            switch (requestCode) {
                case 1://从移动侦测设置活动中回来
                    JWGuardPlan selfGuardPlan = (JWGuardPlan)data.getSerializableExtra("selfGuardPlan");
                    if (null != selfGuardPlan) {
                        // When the "selfGuardPlan" extra is missing, the current plan is kept and
                        // simply redrawn.
                        mGuardPlan = selfGuardPlan;
                    }
                    setMoveCheckSetDay(mGuardPlan);
                    break;
                default:
                    break;
            }
        }
    }
    //删除自定类型
    @OnClick({R.id.move_check_set_selfday_delete})
    void onClickSelfDelet(View view) {
        // 全天，开始时间为："00:00"
        if (mSelfGuardPlan != null) {
            // mSelfGuardPlan is cleared before the every-day plan is built, so setMoveCheckSetDay
            // shows the add-custom button again instead of the custom row.
            mSelfGuardPlan = null;
            JWGuardPlan guardPlan = new JWGuardPlan();
            // The new plan is the every-day preset, with the current sensitivity carried over.
            guardPlan.setSensibility(mGuardPlan.getSensibility());
            guardPlan.setStartTime("00:00");
            guardPlan.setStopTime("24:00");
            guardPlan.setPeriod("1,2,3,4,5,6,7");
            guardPlan.setAlarmType(1);
            guardPlan.setEnable(1);
            mGuardPlan = guardPlan;
            setMoveCheckSetDay(mGuardPlan);
        }
    }
    /**
     * Opens the custom-time editor with request code 1.
     */
    @OnClick({R.id.move_check_set_selfday_edit, R.id.device_share_btn_self})
    void onClickBtnSelf(View view) {
        // The sensitivity is copied from the current plan when there is one. A new plan starts
        // from the every-day template. The edit case replaces the whole object with
        // mSelfGuardPlan, dropping that copy.
        JWGuardPlan guardPlan = new JWGuardPlan();
        if (mGuardPlan != null) {
            guardPlan.setSensibility(mGuardPlan.getSensibility());
        }
        switch (view.getId()) {
            case R.id.device_share_btn_self:
                guardPlan.setStartTime("00:00");
                guardPlan.setStopTime("24:00");
                guardPlan.setPeriod("1,2,3,4,5,6,7");
                guardPlan.setAlarmType(1);
                guardPlan.setEnable(1);
                break;
            case R.id.move_check_set_selfday_edit:
                guardPlan = mSelfGuardPlan;
                break;
            default:
                break;
        }
        Intent intent = new Intent(this, MoveCheckTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", mDeviceId);
        bundle.putSerializable("guardPlan", guardPlan);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        // The slide-in animation is applied straight after startActivityForResult, so it takes
        // effect on this transition.
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    //用于选择工作时间类型
    @OnClick({R.id.move_check_set_everyday, R.id.move_check_set_notworkday, R.id.move_check_set_workday,
            R.id.move_check_set_selfday})
    void onClickSetDay(View view) {
        // Each preset builds a new plan with enable set to 1 and alarm type 1, keeping only the
        // sensitivity from the current plan. Tapping the custom row brings back the remembered
        // custom plan.
        JWGuardPlan guardPlan = new JWGuardPlan();
        if (mGuardPlan != null) {
            guardPlan.setSensibility(mGuardPlan.getSensibility());
        }
        switch (view.getId()) {
            //每一天
            case R.id.move_check_set_everyday:
                guardPlan.setStartTime("00:00");
                guardPlan.setStopTime("24:00");
                guardPlan.setPeriod("1,2,3,4,5,6,7");
                guardPlan.setAlarmType(1);
                guardPlan.setEnable(1);
                break;
            case R.id.move_check_set_notworkday:
                guardPlan.setStartTime("23:00");
                guardPlan.setStopTime("09:00");
                guardPlan.setPeriod("6,7");
                guardPlan.setAlarmType(1);
                guardPlan.setEnable(1);
                break;
            case R.id.move_check_set_workday:
                guardPlan.setStartTime("08:00");
                guardPlan.setStopTime("20:00");
                guardPlan.setPeriod("1,2,3,4,5");
                guardPlan.setAlarmType(1);
                guardPlan.setEnable(1);
                break;
            case R.id.move_check_set_selfday:
                guardPlan = mSelfGuardPlan;
                break;
            default:
                break;
        }
        // The chosen plan only changes what is shown. Nothing is sent until the title's right
        // button calls onSave.
        mGuardPlan = guardPlan;
        setMoveCheckSetDay(mGuardPlan);
    }

    @Override
    public void setGuardPlanSuccess() {
        onDismissDialog();
        // The success toast is followed by the refresh broadcast and closing the page.
        Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
        sendQueryGuardPlanBroadcast();
        finish();
    }

    @Override
    public void setGuardPlanFailed(String msg) {
        // The presenter's message is shown as it is, and the page stays open so the user can try
        // again.
        onDismissDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置相应的detail,设置每天的布防时间计划
     *
     * @param guardPlan JWGuardPlan
     */
    public void setMoveCheckSetWeekDetail(JWGuardPlan guardPlan) {
        if (guardPlan != null) {
            // All seven clocks are first reset to off with 00:00–24:00, so days left out of the
            // period never keep settings from an earlier plan.
            mSetTimeDetail1.setEnable(false);
            mSetTimeDetail2.setEnable(false);
            mSetTimeDetail3.setEnable(false);
            mSetTimeDetail4.setEnable(false);
            mSetTimeDetail5.setEnable(false);
            mSetTimeDetail6.setEnable(false);
            mSetTimeDetail7.setEnable(false);
            mSetTimeDetail1.setTime("00:00", "24:00");
            mSetTimeDetail2.setTime("00:00", "24:00");
            mSetTimeDetail3.setTime("00:00", "24:00");
            mSetTimeDetail4.setTime("00:00", "24:00");
            mSetTimeDetail5.setTime("00:00", "24:00");
            mSetTimeDetail6.setTime("00:00", "24:00");
            mSetTimeDetail7.setTime("00:00", "24:00");
            String period = guardPlan != null ? guardPlan.getPeriod() : "1,2,3,4,5,6,7";
            // For example, "1,3,x" enables clock 1 and clock 3 with the plan's start and stop
            // times. "x" throws when parsed and is skipped. Numbers outside 1–7 fall to the
            // default case. A part with spaces, such as " 3", also fails to parse and is skipped.
            String[] days = period.split(",");
            for (int i = 0; i < days.length; i++) {
                int day;
                try {
                    day = Integer.valueOf(days[i]);
                } catch (NumberFormatException e) {
                    // 跳过无法解析的星期
                    continue;
                }
                switch (day) {
                    case 1:
                        mSetTimeDetail1.setEnable(true);
                        mSetTimeDetail1.setTime(guardPlan.getStartTime(), guardPlan.getStopTime());
                        break;
                    case 2:
                        mSetTimeDetail2.setEnable(true);
                        mSetTimeDetail2.setTime(guardPlan.getStartTime(), guardPlan.getStopTime());
                        break;
                    case 3:
                        mSetTimeDetail3.setEnable(true);
                        mSetTimeDetail3.setTime(guardPlan.getStartTime(), guardPlan.getStopTime());
                        break;
                    case 4:
                        mSetTimeDetail4.setEnable(true);
                        mSetTimeDetail4.setTime(guardPlan.getStartTime(), guardPlan.getStopTime());
                        break;
                    case 5:
                        mSetTimeDetail5.setEnable(true);
                        mSetTimeDetail5.setTime(guardPlan.getStartTime(), guardPlan.getStopTime());
                        break;
                    case 6:
                        mSetTimeDetail6.setEnable(true);
                        mSetTimeDetail6.setTime(guardPlan.getStartTime(), guardPlan.getStopTime());
                        break;
                    case 7:
                        mSetTimeDetail7.setEnable(true);
                        mSetTimeDetail7.setTime(guardPlan.getStartTime(), guardPlan.getStopTime());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
