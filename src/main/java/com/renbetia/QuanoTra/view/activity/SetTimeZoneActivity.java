/*
 * Lets the user edit a device's time zone and its seasonal offset settings, then sends them to the
 * device through the presenter. initData reads a TimeZone object and a device id from the intent
 * and copies the values into working fields, and initView shows them. The pickers in onViewClicked
 * change only those working fields. The title's right button checks them, writes them back into
 * the same TimeZone object, shows a wait dialog and calls setDeviceTimeZone. The presenter replies
 * through setDeviceTimeZoneResponse, which closes the dialog and finishes the screen on success.
 * The presenter is subscribed in onResume and unsubscribed in onDestroy.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceConfig;
import com.renbetia.QuanoTra.bean.SharedUserInfo;
import com.renbetia.QuanoTra.bean.TimeZone;
import com.renbetia.QuanoTra.component.DaggerDeviceSettingsComponent;
import com.renbetia.QuanoTra.contract.DeviceSettingsContract;
import com.renbetia.QuanoTra.module.DeviceSettingsPresenterModule;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.quanotra.openapi.bean.JWGuardPlan;

import java.util.Calendar;
import java.util.List;

public class SetTimeZoneActivity extends BaseActivity implements DeviceSettingsContract.View {

    @BindView(R.id.title_time_zone)
    RenbeTiaTitle mTitleTimeZone;
    @BindView(R.id.ll_start_date)
    RelativeLayout mLlStartDate;
    @BindView(R.id.txv_start_date)
    TextView mTxvStartDate;
    @BindView(R.id.ll_end_date)
    RelativeLayout mLlEndDate;
    @BindView(R.id.txv_end_date)
    TextView mTxvEndDate;
    @BindView(R.id.txv_season)
    TextView mTxvSeason;
    @BindView(R.id.txv_time_zone)
    TextView mTxvTimeZone;
    @BindView(R.id.ll_set_season)
    LinearLayout mLlSetSeason;
    @BindView(R.id.txv_offset)
    TextView mTxvOffset;

    /**
     * Built in initData; the null checks in onResume and onDestroy guard its use.
     */
    private DeviceSettingsContract.Presenter mPresenter;

    /**
     * This is the instance taken from the intent. It is changed in place only when the right
     * button passes its checks, then sent as is.
     */
    private TimeZone mTimeZone; //设备时区和夏令时
    private String mDeviceId;   //传递过来的设备id
    private String mTimeZoneStr;    //时区
    /**
     * Used directly as an index into mSeasonOption and as the season picker's selected index, so
     * it must be 0, 1 or 2.
     */
    private int mType = 0;          //季节类别，0表示无季，1表示夏季，2表示冬季
    /**
     * Counted in minutes. getOffsetStr and the offset picker split it by 60, for example 90 into 1
     * hour and 30 minutes.
     */
    private int mOffset = 0;        //夏令时偏移量
    /**
     * Dates are four-character month-day strings such as "0403"; "0000" means no date is set.
     */
    private String mStartDate = "0000";  //夏令时开始日期
    private String mEndDate = "0000";    //夏令时结束日期
    //季类别标签
    private String[] mSeasonOption;
    //时区类别标签与值
    private String[][] mTimeZoneOption = {
            {"GMT+0", "GMT+1", "GMT+2", "GMT+3", "GMT+4", "GMT+5", "GMT+6",
            "GMT+7", "GMT+8", "GMT+9", "GMT+10", "GMT+11", "GMT+12", "GMT-12", "GMT-11",
            "GMT-10", "GMT-9", "GMT-8", "GMT-7", "GMT-6", "GMT-5",
            "GMT-4", "GMT-3", "GMT-2", "GMT-1"},
            {"+000", "+100", "+200", "+300", "+400",
            "+500", "+600", "+700", "+800", "+900", "+1000", "+1100", "+1200", "-1200",
            "-1100", "-1000", "-900", "-800", "-700", "-600", "-500", "-400",
            "-300", "-200", "-100"}};
    /**
     * An index into both rows of mTimeZoneOption. getTimeZoneOption sets it for the initial value
     * and the time zone picker sets it afterwards.
     */
    private int mTimeZoneOptionPos;         //被选中的时区

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_time_zone);
        // Binding must come after setContentView so the views exist, and initData must run before
        // initView because initView displays the values initData loads.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    //数据初始化
    private void initData() {
        // Builds the presenter through Dagger with this activity passed in as its view.
        mPresenter = DaggerDeviceSettingsComponent.builder()
                .deviceSettingsPresenterModule(new DeviceSettingsPresenterModule(this)).build().presenter();
        // Requires the "time_zone" extra. Without it, mTimeZone is null and the calls on the
        // following lines throw.
        mTimeZone = (TimeZone)getIntent().getSerializableExtra("time_zone");
        mDeviceId = getIntent().getStringExtra("time_zone_device_id");
        mTimeZoneStr = mTimeZone.getTimeZone();
        mType = mTimeZone.getDayLight().getType();
        mOffset = mTimeZone.getDayLight().getOffset();
        mStartDate = mTimeZone.getDayLight().getBeginDate();
        mEndDate = mTimeZone.getDayLight().getEndDate();
        // The order of the labels must match the type codes 0, 1 and 2, because mType indexes this
        // array.
        mSeasonOption = new String[]{getString(R.string.season_no), getString(R.string.season_summer), getString(R.string.season_winter)};
    }

    //界面初始化
    private void initView() {
        // Back closes the screen without sending anything. Edits made only to the working fields
        // are dropped with it.
        mTitleTimeZone.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleTimeZone.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no season selected, the offset and dates are reset to their unset values,
                // so the device receives zeros.
                if (mType == 0) {
                    mOffset = 0;
                    mStartDate = "0000";
                    mEndDate = "0000";
                }
                else {
                    // For summer or winter, the offset must be positive and both dates must be
                    // set. Otherwise a toast is shown and nothing is sent.
                    if (mOffset <= 0 || TextUtils.isEmpty(mStartDate) || mStartDate.equals("0000")
                        || TextUtils.isEmpty(mEndDate) || mEndDate.equals("0000")) {
                        Toast.makeText(SetTimeZoneActivity.this, getString(R.string.tip_complete_seasonal_set), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The working values are copied into the TimeZone object only after the checks
                // above have passed.
                mTimeZone.setTimeZone(mTimeZoneStr);
                mTimeZone.getDayLight().setType(mType);
                mTimeZone.getDayLight().setOffset(mOffset);
                mTimeZone.getDayLight().setBeginDate(mStartDate);
                mTimeZone.getDayLight().setEndDate(mEndDate);
                // The wait dialog is dismissed in setDeviceTimeZoneResponse.
                onShowDialog(getString(R.string.tip_wait));
                mPresenter.setDeviceTimeZone(mDeviceId, mTimeZone);
            }
        });
        // Besides returning the label, getTimeZoneOption sets mTimeZoneOptionPos, so the time zone
        // picker opens on the current zone.
        mTxvTimeZone.setText(getTimeZoneOption(mTimeZoneStr));
        mTxvSeason.setText(mSeasonOption[mType]);
        // The date and offset rows are hidden for type 0, because those values are reset before
        // saving in that case.
        mLlSetSeason.setVisibility(mType == 0?View.GONE:View.VISIBLE);
        mTxvStartDate.setText(getMonthDay(mStartDate));
        mTxvEndDate.setText(getMonthDay(mEndDate));
        mTxvOffset.setText(getOffsetStr(mOffset));
    }

    /**
     * 将"0403"转换为"04-03"
     * @param date "0403"
     */
    private String getMonthDay(String date) {
        String strData = "";
        // Any string that is not four characters long is treated as unset and produces an empty
        // string. For example, "0403" becomes "04-03", while "403" becomes "".
        if (date.length() != 4) {
            date = "0000";
        }
        if (TextUtils.isEmpty(date) || date.equals("0000")) {
            return strData;
        }
        else {
            String month = date.substring(0, 2);
            String day = date.substring(2, date.length());
            strData = dateFormat(month, day);
            return strData;
        }
    }

    /**
     * 将"120"转意为"2h0m"等字符串
     */
    private String getOffsetStr(int offset) {
        String strSplice = "";
        // An offset of 0 shows as empty. Otherwise the minutes are split without zero padding, so
        // 125 becomes "2h5m".
        if (offset == 0) {
            return strSplice;
        }
        int hours = offset/60;
        int minutes = offset%60;
        strSplice = (new StringBuffer()).append(hours).append("h").append(minutes).append("m").toString();
        return strSplice;
    }

    /**
     * 日期格式拼接
     * @param month "04"
     * @param day "03"
     * @return "04-03";
     */
    private String dateFormat(String month, String day){
        StringBuffer dateStr = new StringBuffer();
        dateStr.append(month).append("-").append(day);
        return dateStr.toString();
    }

    /**
     * 将时区值转意为时区选项
     */
    private String getTimeZoneOption(String zone) {
        // Resetting to 0 first means a value missing from row 1 falls back to the "GMT+0" label.
        mTimeZoneOptionPos = 0;
        for (int i = 0; i < mTimeZoneOption[1].length; i++) {
            String timeZone = mTimeZoneOption[1][i];
            if (timeZone.equals(zone)) {
                mTimeZoneOptionPos = i;
            }
        }
        return mTimeZoneOption[0][mTimeZoneOptionPos];
    }

    //设置时区的响应
    @Override
    public void setDeviceTimeZoneResponse(boolean isSuccess, String msg) {
        // The message is shown whether or not the call succeeded. On failure the screen stays open
        // so the user can try again.
        onDismissDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (isSuccess) {
            finish();
        }
    }

    /**
     * One handler serves all five rows and picks the picker to open by view id. No choice made
     * here is sent until the right button is pressed.
     */
    @OnClick({R.id.ll_season, R.id.ll_time_zone, R.id.ll_start_date, R.id.ll_end_date,
            R.id.ll_offset})
    public void onViewClicked(View view) {
        DatePicker timeWheel;
        int month;
        int day;
        int hour;
        int min;
        switch (view.getId()) {
            case R.id.ll_season:    //季节
                OptionPicker seasonPicker = new OptionPicker(this, mSeasonOption);
                seasonPicker.setCanceledOnTouchOutside(false);
                seasonPicker.setDividerRatio(0.0F);
                seasonPicker.setShadowColor(getResources().getColor(R.color.color84afff), 40);
                seasonPicker.setSelectedIndex(mType);
                seasonPicker.setCycleDisable(true);
                seasonPicker.setTextSize(16);
                seasonPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The picked index becomes the season type directly, matching the order of
                        // mSeasonOption.
                        mType = index;
                        mTxvSeason.setText(item);
                        mLlSetSeason.setVisibility(mType==0?View.GONE:View.VISIBLE);
                    }
                });
                seasonPicker.show();
                // The picker's buttons are styled right after show, with the same color and size
                // used by every picker on this screen.
                seasonPicker.getCancelButton().setTextColor(getResources().getColor(R.color.colorBlue));
                seasonPicker.getCancelButton().setTextSize(DeviceUtil.px2dip(getResources().getDimension(R.dimen.text_size_16)));
                seasonPicker.getSubmitButton().setTextColor(getResources().getColor(R.color.colorBlue));
                seasonPicker.getSubmitButton().setTextSize(DeviceUtil.px2dip(getResources().getDimension(R.dimen.text_size_16)));
                break;
            case R.id.ll_time_zone: //时区
                // The picker lists the labels from row 0. The picked index is then mapped to the
                // row 1 value, which is the one sent to the device.
                OptionPicker timeZonePicker = new OptionPicker(this, mTimeZoneOption[0]);
                timeZonePicker.setCanceledOnTouchOutside(false);
                timeZonePicker.setDividerRatio(0.0F);
                timeZonePicker.setShadowColor(getResources().getColor(R.color.color84afff), 40);
                timeZonePicker.setSelectedIndex(mTimeZoneOptionPos);
                timeZonePicker.setCycleDisable(true);
                timeZonePicker.setTextSize(16);
                timeZonePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        mTimeZoneOptionPos = index;
                        mTxvTimeZone.setText(item);
                        mTimeZoneStr = mTimeZoneOption[1][mTimeZoneOptionPos];
                    }
                });
                timeZonePicker.show();
                timeZonePicker.getCancelButton().setTextColor(getResources().getColor(R.color.colorBlue));
                timeZonePicker.getCancelButton().setTextSize(DeviceUtil.px2dip(getResources().getDimension(R.dimen.text_size_16)));
                timeZonePicker.getSubmitButton().setTextColor(getResources().getColor(R.color.colorBlue));
                timeZonePicker.getSubmitButton().setTextSize(DeviceUtil.px2dip(getResources().getDimension(R.dimen.text_size_16)));
                break;
            case R.id.ll_start_date:    //开始日期
                // With no start date set, the picker opens on today's month and day. Otherwise the
                // stored string is split at index 2, so "0403" gives month 4 and day 3.
                if (TextUtils.isEmpty(mStartDate) || mStartDate.equals("0000")) {
                    month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                } else {
                    month = Integer.parseInt(mStartDate.substring(0, 2));
                    day = Integer.parseInt(mStartDate.substring(2, mStartDate.length()));
                }
                timeWheel = new DatePicker(this, 2);
                timeWheel.setUseWeight(false);
                timeWheel.setTextPadding(ConvertUtils.toPx(this, 16.0f));
                timeWheel.setGravity(Gravity.BOTTOM);
                // The range runs from January 1 to December 31, so only a month and day are
                // chosen.
                timeWheel.setRangeStart(1, 1);
                timeWheel.setRangeEnd(12, 31);
                timeWheel.setSelectedItem(month, day);
                timeWheel.setLabel("", getString(R.string.season_month), getString(R.string.splice_day));
                timeWheel.setOnDatePickListener(new DatePicker.OnMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String month, String day) {
                        // The date is stored without a separator, keeping the form that
                        // getMonthDay and the parsing above split at index 2.
                        mStartDate = month + day;
                        mTxvStartDate.setText(dateFormat(month, day));
                    }
                });
                timeWheel.show();
                timeWheel.getCancelButton().setTextColor(getResources().getColor(R.color.colorBlue));
                timeWheel.getCancelButton().setTextSize(DeviceUtil.px2dip(getResources().getDimension(R.dimen.text_size_16)));
                timeWheel.getSubmitButton().setTextColor(getResources().getColor(R.color.colorBlue));
                timeWheel.getSubmitButton().setTextSize(DeviceUtil.px2dip(getResources().getDimension(R.dimen.text_size_16)));
                break;
            case R.id.ll_end_date:  //结束日期
                // Same opening logic as the start date, applied to the end date.
                if (TextUtils.isEmpty(mEndDate) || mEndDate.equals("0000")) {
                    month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                } else {
                    month = Integer.parseInt(mEndDate.substring(0, 2));
                    day = Integer.parseInt(mEndDate.substring(2, mEndDate.length()));
                }
                timeWheel = new DatePicker(this, 2);
                timeWheel.setUseWeight(false);
                timeWheel.setTextPadding(ConvertUtils.toPx(this, 16.0f));
                timeWheel.setGravity(Gravity.BOTTOM);
                timeWheel.setRangeStart(1, 1);
                timeWheel.setRangeEnd(12, 31);
                timeWheel.setSelectedItem(month, day);
                timeWheel.setLabel("", getString(R.string.season_month), getString(R.string.splice_day));
                timeWheel.setOnDatePickListener(new DatePicker.OnMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String month, String day) {
                        mEndDate = month + day;
                        mTxvEndDate.setText(dateFormat(month, day));
                    }
                });
                timeWheel.show();
                timeWheel.getCancelButton().setTextColor(getResources().getColor(R.color.colorBlue));
                timeWheel.getCancelButton().setTextSize(DeviceUtil.px2dip(getResources().getDimension(R.dimen.text_size_16)));
                timeWheel.getSubmitButton().setTextColor(getResources().getColor(R.color.colorBlue));
                timeWheel.getSubmitButton().setTextSize(DeviceUtil.px2dip(getResources().getDimension(R.dimen.text_size_16)));
                break;
            case R.id.ll_offset:    //偏移量
                // The stored minutes are split to preset the picker, so 90 opens at hour 1, minute
                // 30, and 0 opens at 00:00.
                if (mOffset == 0) {
                    hour = 0;
                    min = 0;
                } else {
                    hour = mOffset/60;
                    min = mOffset%60;
                }
                TimePicker timeWheel1 = new TimePicker(this, 3);
                timeWheel1.setUseWeight(false);
                timeWheel1.setCycleDisable(false);
                timeWheel1.setRangeStart(0, 0);
                // The range caps the offset at 23 hours 59 minutes, which is 1439 minutes.
                timeWheel1.setRangeEnd(23, 59);
                timeWheel1.setSelectedItem(hour, min);
                timeWheel1.setTopLineVisible(false);
                timeWheel1.setTextPadding(ConvertUtils.toPx(this, 16.0f));
                timeWheel1.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(String hour, String min) {
                        // The picked hour and minute are converted back to minutes, so "1" and
                        // "30" give 90. A result of 0 clears the text, and the right button then
                        // rejects the settings unless the type is 0.
                        mOffset = Integer.valueOf(hour).intValue() * 60 + Integer.valueOf(min).intValue();
                        if (mOffset <= 0) {
                            mTxvOffset.setText("");
                            return;
                        }
                        StringBuffer offset = new StringBuffer();
                        // The label is built from the picker's strings as given, not through
                        // getOffsetStr.
                        offset.append(hour).append("h").append(min).append("m");
                        mTxvOffset.setText(offset);
                    }
                });
                timeWheel1.show();
                timeWheel1.getCancelButton().setTextColor(getResources().getColor(R.color.colorBlue));
                timeWheel1.getCancelButton().setTextSize(DeviceUtil.px2dip(getResources().getDimension(R.dimen.text_size_16)));
                timeWheel1.getSubmitButton().setTextColor(getResources().getColor(R.color.colorBlue));
                timeWheel1.getSubmitButton().setTextSize(DeviceUtil.px2dip(getResources().getDimension(R.dimen.text_size_16)));
                break;
        }
    }

    /**
     * This and the callbacks below are empty. They are required by the contract, but this screen
     * acts only on setDeviceTimeZoneResponse.
     */
    @Override
    public void restartDeviceSuccess() {

    }

    @Override
    public void restartDeviceFailed(String message) {

    }

    @Override
    public void setInfraredLightSuccess() {

    }

    @Override
    public void setInfraredLightFailed(String message) {

    }

    @Override
    public void getDeviceTimeZoneResponse(boolean isSuccess, TimeZone timeZone, String msg) {

    }

    @Override
    public void getVersionInfoSuccess(String version, String description) {

    }

    @Override
    public void getVersionInfoFailed(String message) {

    }

    @Override
    public void getDeviceConfigInfoResult(int result, DeviceConfig data) {

    }

    @Override
    public void setDeviceAutoFailed(String msg) {

    }

    @Override
    public void setDeviceAutoSuccess() {

    }

    @Override
    public void setGuardPlanSuccess() {

    }

    @Override
    public void setGuardGlanFailed(String msg) {

    }

    @Override
    public void getGuardGlanFailed(String msg) {

    }

    @Override
    public void getGuardPlanSuccess(JWGuardPlan data) {

    }

    @Override
    public void getPoliceUserListSuccess(List<SharedUserInfo> lstSharedUser) {

    }

    @Override
    public void getPoliceUserListFailed(String msg) {

    }

    @Override
    public void shareToPoliceSuccess() {

    }

    @Override
    public void shareToPoliceFailed(String msg) {

    }

    @Override
    public void cancleShareToPoliceSuccess() {

    }

    @Override
    public void cancleShareToPoliceFailed(String msg) {

    }

    @Override
    public void deleteDeviceSuccess() {

    }

    @Override
    public void deleteDeviceFailed(String message) {

    }
}
