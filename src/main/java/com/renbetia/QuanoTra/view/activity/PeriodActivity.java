/*
 * Edits a set of weekdays, numbered 1 for Monday through 7 for Sunday, that arrives and leaves as
 * a comma-separated "period" string. initData parses the incoming string into mDaySet. Every
 * change to the set, whether a single-day toggle or the everyday, workday or weekend shortcut, is
 * followed by a refresh of the tick images. The back button is the only exit that returns a
 * result, and it does so only when at least one day is chosen.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;

import java.util.Set;
import java.util.TreeSet;

public class PeriodActivity extends BaseActivity {

    @BindView(R.id.image_Monday_selected)
    ImageView mMondaySelectedImageView;
    @BindView(R.id.image_Tuesday_selected)
    ImageView mTuesdaySelectedImageView;
    @BindView(R.id.image_Wednesday_selected)
    ImageView mWednesdaySelectedImageView;
    @BindView(R.id.image_Thursday_selected)
    ImageView mThursdaySelectedImageView;
    @BindView(R.id.image_Friday_selected)
    ImageView mFridaySelectedImageView;
    @BindView(R.id.image_Saturday_selected)
    ImageView mSaturdaySelectedImageView;
    @BindView(R.id.image_Sunday_selected)
    ImageView mSundaySelectedImageView;

    @BindView(R.id.image_everyday_selected)
    ImageView mEverydaySelectedImageView;
    @BindView(R.id.image_workday_selected)
    ImageView mWorkdaySelectedImageView;
    @BindView(R.id.image_workend_selected)
    ImageView mWorkendSelectedImageView;

    /**
     * Holds the incoming period string, and later the outgoing one.
     */
    private String mPeriod;
    /**
     * A TreeSet keeps the days unique and ascending, so the string built in onClickBack is sorted;
     * for example, toggling 5 and then 1 gives "1,5".
     */
    private Set<Integer> mDaySet = new TreeSet<Integer>();

    /**
     * Scans the set linearly; comparing the Integer with an int unboxes it, so values compare
     * numerically. An empty set returns false at once.
     */
    private boolean hasDay(int weekDay){
        if(mDaySet.size() >0){
            for(Integer selectDay: mDaySet){
                if(selectDay == weekDay){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each comma-separated piece that parses as an integer is added, and the others are skipped.
     * For "1,3,x" the set becomes {1,3}. An empty period splits into one empty piece that fails to
     * parse, which leaves the set empty. There is no range check, so a piece like "9" is stored
     * but matches no day row.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPeriod = bundle.getString("period", "");
            String strArray[] = mPeriod.split(",");
            if (strArray.length > 0) {
                for (int i = 0; i < strArray.length; i++) {
                    try {
                        mDaySet.add(Integer.valueOf(strArray[i]));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
    }

    /**
     * The layout must be bound before the two refresh methods read the image fields.
     */
    private void initView() {
        setContentView(R.layout.activity_period);
        ButterKnife.bind(this);

        setChoicDayView();
        setQuickButton();
    }

    /**
     * Shows each day's tick when that day's number is in the set; a null image field is skipped.
     */
    private void setChoicDayView(){
        if(mMondaySelectedImageView != null){
            if(hasDay(1)){
                mMondaySelectedImageView.setVisibility(View.VISIBLE);
            }else{
                mMondaySelectedImageView.setVisibility(View.GONE);
            }
        }
        if(mTuesdaySelectedImageView != null){
            if(hasDay(2)){
                mTuesdaySelectedImageView.setVisibility(View.VISIBLE);
            }else{
                mTuesdaySelectedImageView.setVisibility(View.GONE);
            }
        }
        if(mWednesdaySelectedImageView != null){
            if(hasDay(3)){
                mWednesdaySelectedImageView.setVisibility(View.VISIBLE);
            }else{
                mWednesdaySelectedImageView.setVisibility(View.GONE);
            }
        }
        if(mThursdaySelectedImageView != null){
            if(hasDay(4)){
                mThursdaySelectedImageView.setVisibility(View.VISIBLE);
            }else{
                mThursdaySelectedImageView.setVisibility(View.GONE);
            }
        }
        if(mFridaySelectedImageView != null){
            if(hasDay(5)){
                mFridaySelectedImageView.setVisibility(View.VISIBLE);
            }else{
                mFridaySelectedImageView.setVisibility(View.GONE);
            }
        }
        if(mSaturdaySelectedImageView != null){
            if(hasDay(6)){
                mSaturdaySelectedImageView.setVisibility(View.VISIBLE);
            }else{
                mSaturdaySelectedImageView.setVisibility(View.GONE);
            }
        }
        if(mSundaySelectedImageView != null){
            if(hasDay(7)){
                mSundaySelectedImageView.setVisibility(View.VISIBLE);
            }else{
                mSundaySelectedImageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * All three shortcut ticks are hidden first, then at most one is shown: everyday needs all
     * seven days, workday exactly days 1 to 5, and weekend exactly days 6 and 7. For {1,2,3,4,5,6}
     * none matches, so all stay hidden.
     */
    private void setQuickButton() {
        mEverydaySelectedImageView.setVisibility(View.GONE);
        mWorkdaySelectedImageView.setVisibility(View.GONE);
        mWorkendSelectedImageView.setVisibility(View.GONE);

        //select everyday is visible
        if(mEverydaySelectedImageView != null){
            if(hasDay(1) && hasDay(2) && hasDay(3) && hasDay(4) && hasDay(5) && hasDay(6) && hasDay(7)){
                mEverydaySelectedImageView.setVisibility(View.VISIBLE);
            }else{
                mEverydaySelectedImageView.setVisibility(View.GONE);
            }
        }

        //select work day is visible
        if(mWorkdaySelectedImageView != null){
            if(hasDay(1) && hasDay(2) && hasDay(3) && hasDay(4) && hasDay(5) && !hasDay(6) && !hasDay(7)){
                mWorkdaySelectedImageView.setVisibility(View.VISIBLE);
            }else{
                mWorkdaySelectedImageView.setVisibility(View.GONE);
            }
        }

        //select work end is visible
        if(mWorkendSelectedImageView != null){
            if(!hasDay(1) && !hasDay(2) && !hasDay(3) && !hasDay(4) && !hasDay(5) && hasDay(6) && hasDay(7)){
                mWorkendSelectedImageView.setVisibility(View.VISIBLE);
            }else{
                mWorkendSelectedImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared with the day toggles; a null view is ignored.
     */
    void changeSelected(View view, boolean isSelected) {
        if (view != null) {
            if (isSelected) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.iv_back)
    void onClickBack(View view) {
        // An empty selection is refused with a toast, and the screen stays open.
        if(mDaySet.size() < 1){
            Toast.makeText(PeriodActivity.this, getString(R.string.choose_at_least_one_day), Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            StringBuffer periodBuffer = new StringBuffer();
            // Joins the days with commas, adding the separator only once the buffer is non-empty;
            // {1,3,7} becomes "1,3,7".
            for(Integer selectDay:mDaySet){
                if(periodBuffer.toString().equalsIgnoreCase("")){
                    periodBuffer.append("" + selectDay);
                }else{
                    periodBuffer.append("," + selectDay);
                }
            }
            mPeriod = periodBuffer.toString();
            bundle.putString("period", mPeriod);
            // The string goes into a bundle under "period", and that bundle is stored in the
            // intent under "periodData"; the result code is 0.
            intent.putExtra("periodData", bundle);
            setResult(0, intent);
            finish();
        }
    }

    @OnClick({R.id.layout_Monday,R.id.layout_Tuesday,R.id.layout_Wednesday,R.id.layout_Thursday,R.id.layout_Friday,R.id.layout_Saturday,R.id.layout_Sunday})
    void onClickChoiceDay(View view) {
        // Each day row maps to its day number and its tick image.
        int weekDay = 0;
        ImageView selectImageView = null;
        switch (view.getId()){
            case R.id.layout_Monday:
                weekDay = 1;
                selectImageView = mMondaySelectedImageView;
                break;
            case R.id.layout_Tuesday:
                weekDay = 2;
                selectImageView = mTuesdaySelectedImageView;
                break;
            case R.id.layout_Wednesday:
                weekDay = 3;
                selectImageView = mWednesdaySelectedImageView;
                break;
            case R.id.layout_Thursday:
                weekDay = 4;
                selectImageView = mThursdaySelectedImageView;
                break;
            case R.id.layout_Friday:
                weekDay = 5;
                selectImageView = mFridaySelectedImageView;
                break;
            case R.id.layout_Saturday:
                weekDay = 6;
                selectImageView = mSaturdaySelectedImageView;
                break;
            case R.id.layout_Sunday:
                weekDay = 7;
                selectImageView = mSundaySelectedImageView;
                break;
        }

        // Toggles the day's membership, then shows the tick for the new state without redrawing
        // every day; the shortcut ticks are recomputed because they depend on the whole set.
        boolean isSelected = hasDay(weekDay);
        if(isSelected){
            mDaySet.remove((Integer)weekDay);
        }else{
            mDaySet.add((Integer)weekDay);
        }
        changeSelected(selectImageView,!isSelected);
        setQuickButton();
    }

    @OnClick({R.id.layout_everyday,R.id.layout_workday,R.id.layout_workend})
    void onClickQuickView(View view) {
        switch (view.getId()){
            case R.id.layout_everyday:
                // Each shortcut replaces the whole selection rather than adding to it; for
                // example, workday after {6,7} yields {1,2,3,4,5}.
                mDaySet.clear();
                mDaySet.add(1);
                mDaySet.add(2);
                mDaySet.add(3);
                mDaySet.add(4);
                mDaySet.add(5);
                mDaySet.add(6);
                mDaySet.add(7);
                break;
            case R.id.layout_workday:
                mDaySet.clear();
                mDaySet.add(1);
                mDaySet.add(2);
                mDaySet.add(3);
                mDaySet.add(4);
                mDaySet.add(5);
                break;
            case R.id.layout_workend:
                mDaySet.clear();
                mDaySet.add(6);
                mDaySet.add(7);
                break;
        }
        // Both refreshes are needed because a shortcut can change any day.
        setChoicDayView();
        setQuickButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because the view refreshes read mDaySet.
        initData();
        initView();
    }
}
