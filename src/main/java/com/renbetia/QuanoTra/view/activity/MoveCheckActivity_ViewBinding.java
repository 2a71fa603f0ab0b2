/*
 * Connects MoveCheckActivity's annotated fields and click handlers to the views under a root view.
 * The root is the window's decor view unless one is given. The constructor looks up each required
 * view, assigns it to the activity field and registers the click listeners. Each listener forwards
 * to onClickSetDay, onClickBtnSelf or onClickSelfDelet. unbind reverses this once; a second call
 * throws.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.clock.SimpleWeekClock;

public class MoveCheckActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind, and its null value is how a repeated unbind is detected.
	 */
	private MoveCheckActivity target;

	/**
	 * These keep the clickable views so unbind can detach their listeners. This includes views
	 * that have no matching activity field.
	 */
	private View mSetSelfDayView;
	private View mBtnSetSelfView;
	private View mSetWorkdayView;
	private View mSetNotWorkdayView;
	private View mSetEveryDayView;
	private View mSetSelfDayEditView;
	private View mSetSelfDayDeleteView;

	public MoveCheckActivity_ViewBinding(MoveCheckActivity target) {
		// With no root given, the lookup searches the activity's whole window, so setContentView
		// must have run first.
		this(target, target.getWindow().getDecorView());
	}

	public MoveCheckActivity_ViewBinding(final MoveCheckActivity target, View source) {
		this.target = target;

		// A required lookup fails with an error naming the field if the id is missing from the
		// layout or the view has another type.
		target.mTitleMoveCheckSet = Utils.findRequiredViewAsType(source, R.id.title_move_check_set, "field 'mTitleMoveCheckSet'", RenbeTiaTitle.class);
		target.mSetWorkdayOpen = Utils.findRequiredViewAsType(source, R.id.move_check_set_workday_open, "field 'mSetWorkdayOpen'", ImageView.class);
		target.mSetNotWorkdayOpen = Utils.findRequiredViewAsType(source, R.id.move_check_set_notworkday_open, "field 'mSetNotWorkdayOpen'", ImageView.class);
		target.mSetEveryDayOpen = Utils.findRequiredViewAsType(source, R.id.move_check_set_everyday_open, "field 'mSetEveryDayOpen'", ImageView.class);
		// This row is both a bound field and a click target, so it is found once, cast for the
		// field and given a listener.
		View view = Utils.findRequiredView(source, R.id.move_check_set_selfday, "field 'mSetSelfDay' and method 'onClickSetDay'");
		target.mSetSelfDay = Utils.castView(view, R.id.move_check_set_selfday, "field 'mSetSelfDay'", LinearLayout.class);
		mSetSelfDayView = view;
		// Clicks go through DebouncingOnClickListener, which drops extra taps that come in before
		// the last one is handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetDay(p0);
			}
		});
		target.mSetSelfTime = Utils.findRequiredViewAsType(source, R.id.move_check_set_selfday_time, "field 'mSetSelfTime'", TextView.class);
		target.mSetSelfDayOpen = Utils.findRequiredViewAsType(source, R.id.move_check_set_self_open, "field 'mSetSelfDayOpen'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.device_share_btn_self, "field 'mBtnSetSelf' and method 'onClickBtnSelf'");
		target.mBtnSetSelf = Utils.castView(view, R.id.device_share_btn_self, "field 'mBtnSetSelf'", LinearLayout.class);
		mBtnSetSelfView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickBtnSelf(p0);
			}
		});
		target.mSetTimeDetail1 = Utils.findRequiredViewAsType(source, R.id.move_check_set_detail_1, "field 'mSetTimeDetail1'", SimpleWeekClock.class);
		target.mSetTimeDetail2 = Utils.findRequiredViewAsType(source, R.id.move_check_set_detail_2, "field 'mSetTimeDetail2'", SimpleWeekClock.class);
		target.mSetTimeDetail3 = Utils.findRequiredViewAsType(source, R.id.move_check_set_detail_3, "field 'mSetTimeDetail3'", SimpleWeekClock.class);
		target.mSetTimeDetail4 = Utils.findRequiredViewAsType(source, R.id.move_check_set_detail_4, "field 'mSetTimeDetail4'", SimpleWeekClock.class);
		target.mSetTimeDetail5 = Utils.findRequiredViewAsType(source, R.id.move_check_set_detail_5, "field 'mSetTimeDetail5'", SimpleWeekClock.class);
		target.mSetTimeDetail6 = Utils.findRequiredViewAsType(source, R.id.move_check_set_detail_6, "field 'mSetTimeDetail6'", SimpleWeekClock.class);
		target.mSetTimeDetail7 = Utils.findRequiredViewAsType(source, R.id.move_check_set_detail_7, "field 'mSetTimeDetail7'", SimpleWeekClock.class);
		// The preset rows have no field in the activity. They are only looked up to attach the
		// shared onClickSetDay handler, which picks the preset from the view id.
		view = Utils.findRequiredView(source, R.id.move_check_set_workday, "method 'onClickSetDay'");
		mSetWorkdayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetDay(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.move_check_set_notworkday, "method 'onClickSetDay'");
		mSetNotWorkdayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetDay(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.move_check_set_everyday, "method 'onClickSetDay'");
		mSetEveryDayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetDay(p0);
			}
		});
		// The edit button and the add-custom button both go to onClickBtnSelf, which tells them
		// apart by view id.
		view = Utils.findRequiredView(source, R.id.move_check_set_selfday_edit, "method 'onClickBtnSelf'");
		mSetSelfDayEditView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickBtnSelf(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.move_check_set_selfday_delete, "method 'onClickSelfDelet'");
		mSetSelfDayDeleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSelfDelet(p0);
			}
		});
	}

	@Override
	public void unbind() {
		MoveCheckActivity target = this.target;
		// The binding is cleared only once; a second call fails here rather than running into null
		// views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The activity's view fields are set to null, so any later use of them after unbind throws
		// instead of touching detached views.
		target.mTitleMoveCheckSet = null;
		target.mSetWorkdayOpen = null;
		target.mSetNotWorkdayOpen = null;
		target.mSetEveryDayOpen = null;
		target.mSetSelfDay = null;
		target.mSetSelfTime = null;
		target.mSetSelfDayOpen = null;
		target.mBtnSetSelf = null;
		target.mSetTimeDetail1 = null;
		target.mSetTimeDetail2 = null;
		target.mSetTimeDetail3 = null;
		target.mSetTimeDetail4 = null;
		target.mSetTimeDetail5 = null;
		target.mSetTimeDetail6 = null;
		target.mSetTimeDetail7 = null;

		// Removing each listener drops its anonymous class's reference to the activity before the
		// stored view is released.
		mSetSelfDayView.setOnClickListener(null);
		mSetSelfDayView = null;
		mBtnSetSelfView.setOnClickListener(null);
		mBtnSetSelfView = null;
		mSetWorkdayView.setOnClickListener(null);
		mSetWorkdayView = null;
		mSetNotWorkdayView.setOnClickListener(null);
		mSetNotWorkdayView = null;
		mSetEveryDayView.setOnClickListener(null);
		mSetEveryDayView = null;
		mSetSelfDayEditView.setOnClickListener(null);
		mSetSelfDayEditView = null;
		mSetSelfDayDeleteView.setOnClickListener(null);
		mSetSelfDayDeleteView = null;
	}
}
