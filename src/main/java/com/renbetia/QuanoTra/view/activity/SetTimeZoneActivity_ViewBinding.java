/*
 * Looks up SetTimeZoneActivity's title, rows and value texts in its view tree, assigns them to the
 * activity's fields, and routes clicks on five rows to the activity's single onViewClicked,
 * passing the clicked row. Each clickable row is also kept in a private field, so unbind can
 * detach its listener after the activity's fields are cleared. Both binding and unbinding are
 * marked for the main thread.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds SetTimeZoneActivity's rows and texts; the five setting rows share one click handler.
 */
public class SetTimeZoneActivity_ViewBinding implements Unbinder {
  private SetTimeZoneActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's mLlStartDate holds the same view
   * typed as RelativeLayout.
   */
  private View llStartDateView;

  private View llEndDateView;

  private View llSeasonView;

  private View llTimeZoneView;

  private View llOffsetView;

  @UiThread
  public SetTimeZoneActivity_ViewBinding(SetTimeZoneActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTimeZoneActivity_ViewBinding(final SetTimeZoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTimeZone = Utils.findRequiredViewAsType(source, R.id.title_time_zone, "field 'mTitleTimeZone'", RenbeTiaTitle.class);
    // One lookup serves both the field and the click: the found view is cast for mLlStartDate and
    // also gets the listener, and the description names both uses so a missing id is reported
    // against each.
    view = Utils.findRequiredView(source, R.id.ll_start_date, "field 'mLlStartDate' and method 'onViewClicked'");
    target.mLlStartDate = Utils.castView(view, R.id.ll_start_date, "field 'mLlStartDate'", RelativeLayout.class);
    llStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same handler with the row itself as p0; that view is the only thing
        // that tells the rows apart.
        target.onViewClicked(p0);
      }
    });
    target.mTxvStartDate = Utils.findRequiredViewAsType(source, R.id.txv_start_date, "field 'mTxvStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_date, "field 'mLlEndDate' and method 'onViewClicked'");
    target.mLlEndDate = Utils.castView(view, R.id.ll_end_date, "field 'mLlEndDate'", RelativeLayout.class);
    llEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxvEndDate = Utils.findRequiredViewAsType(source, R.id.txv_end_date, "field 'mTxvEndDate'", TextView.class);
    target.mTxvSeason = Utils.findRequiredViewAsType(source, R.id.txv_season, "field 'mTxvSeason'", TextView.class);
    target.mTxvTimeZone = Utils.findRequiredViewAsType(source, R.id.txv_time_zone, "field 'mTxvTimeZone'", TextView.class);
    // ll_set_season is a different view from ll_season and gets no click listener here.
    target.mLlSetSeason = Utils.findRequiredViewAsType(source, R.id.ll_set_season, "field 'mLlSetSeason'", LinearLayout.class);
    target.mTxvOffset = Utils.findRequiredViewAsType(source, R.id.txv_offset, "field 'mTxvOffset'", TextView.class);
    // The season, time zone and offset rows have no field in the activity; they are looked up only
    // to receive clicks.
    view = Utils.findRequiredView(source, R.id.ll_season, "method 'onViewClicked'");
    llSeasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_zone, "method 'onViewClicked'");
    llTimeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_offset, "method 'onViewClicked'");
    llOffsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTimeZoneActivity target = this.target;
    // Nulling target first means a repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTimeZone = null;
    target.mLlStartDate = null;
    target.mTxvStartDate = null;
    target.mLlEndDate = null;
    target.mTxvEndDate = null;
    target.mTxvSeason = null;
    target.mTxvTimeZone = null;
    target.mLlSetSeason = null;
    target.mTxvOffset = null;

    // Listeners are removed after the fields are cleared; each anonymous listener holds the
    // target, so a listener left on a row would keep the activity reachable from that view.
    llStartDateView.setOnClickListener(null);
    llStartDateView = null;
    llEndDateView.setOnClickListener(null);
    llEndDateView = null;
    llSeasonView.setOnClickListener(null);
    llSeasonView = null;
    llTimeZoneView.setOnClickListener(null);
    llTimeZoneView = null;
    llOffsetView.setOnClickListener(null);
    llOffsetView = null;
  }
}
