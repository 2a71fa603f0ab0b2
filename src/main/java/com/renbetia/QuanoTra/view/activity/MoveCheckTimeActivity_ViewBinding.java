/*
 * Connects MoveCheckTimeActivity to its layout. The constructor looks up five views by ID, stores
 * them straight into the activity's package-visible fields, and attaches click listeners to three
 * layouts that call the activity's start, end and period handlers. unbind reverses this by
 * clearing the fields and listeners, and it may run only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class MoveCheckTimeActivity_ViewBinding implements Unbinder {
    private MoveCheckTimeActivity target;

    private View layoutStartTime;
    private View layoutEndTime;
    private View layoutPeriod;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public MoveCheckTimeActivity_ViewBinding(MoveCheckTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MoveCheckTimeActivity_ViewBinding(final MoveCheckTimeActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the ID is missing from
        // source or the view has another type.
        target.mStartTimeTextView = Utils.findRequiredViewAsType(source, R.id.textView_current_start_time, "field 'mStartTimeTextView'", TextView.class);
        target.mEndTimeTextView = Utils.findRequiredViewAsType(source, R.id.textView_current_end_time, "field 'mEndTimeTextView'", TextView.class);
        target.mPeriodTextView = Utils.findRequiredViewAsType(source, R.id.textView_current_period, "field 'mPeriodTextView'", TextView.class);
        target.mNextDayCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_next_day, "field 'mNextDayCheckBox'", CheckBox.class);
        target.mTitleAlarmTime = Utils.findRequiredViewAsType(source, R.id.title_alarm_time, "field 'mTitleAlarmTime'", RenbeTiaTitle.class);

        layoutStartTime = Utils.findRequiredView(source, R.id.layout_start_time, "method 'onClickStartTime'");
        // The debouncing listener ignores further taps until clicks are re-enabled on the main
        // thread, so a quick double tap opens one picker rather than two.
        layoutStartTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStartTime(v);
            }
        });

        layoutEndTime = Utils.findRequiredView(source, R.id.layout_end_time, "method 'onClickEndTime'");
        layoutEndTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEndTime(v);
            }
        });

        layoutPeriod = Utils.findRequiredView(source, R.id.layout_period, "method 'onClickPeriod'");
        layoutPeriod.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPeriod(v);
            }
        });
    }

    @Override
    public void unbind() {
        MoveCheckTimeActivity target = this.target;
        // A second call throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the activity's views are gone, which is why its handlers and
        // initView check each view for null.
        target.mStartTimeTextView = null;
        target.mEndTimeTextView = null;
        target.mPeriodTextView = null;
        target.mNextDayCheckBox = null;
        target.mTitleAlarmTime = null;

        // Removing the listeners means the views no longer reach the activity through the
        // anonymous classes.
        layoutStartTime.setOnClickListener(null);
        layoutStartTime = null;
        layoutEndTime.setOnClickListener(null);
        layoutEndTime = null;
        layoutPeriod.setOnClickListener(null);
        layoutPeriod = null;
    }
}
