/*
 * Connects PeriodActivity to the views of its window by looking each one up under a root view and
 * storing ten ImageViews into the activity's fields. It also attaches debounced click listeners to
 * eleven views that route to three activity methods: the back button calls onClickBack, three
 * preset rows call onClickQuickView, and seven single-day rows call onClickChoiceDay. Each
 * clickable view is also kept in a field of this class so that unbind can detach its listener
 * later. Construct it after the layout is set, and call unbind at most once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

/**
 * Implements Unbinder, so the activity can release every binding made here through a single unbind
 * call.
 */
public class PeriodActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as already
   * cleared.
   */
  private PeriodActivity target;

  /**
   * Each of these fields holds one clickable view only so that unbind can remove its listener; the
   * activity has no field for these views.
   */
  private View view2131099680;

  private View view2131099824;

  private View view2131099694;

  private View view2131099679;

  private View view2131099836;

  private View view2131099845;

  private View view2131099827;

  private View view2131099791;

  private View view2131099784;

  private View view2131099766;

  private View view2131099754;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window; the layout must already be set, or the lookups below throw.
   */
  public PeriodActivity_ViewBinding(PeriodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeriodActivity_ViewBinding(final PeriodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not an ImageView; the quoted text names the field in that error message.
    target.mEverydaySelectedImageView = Utils.findRequiredViewAsType(source, R.id.image_everyday_selected, "field 'mEverydaySelectedImageView'", ImageView.class);
    target.mWorkdaySelectedImageView = Utils.findRequiredViewAsType(source, R.id.image_workday_selected, "field 'mWorkdaySelectedImageView'", ImageView.class);
    target.mWorkendSelectedImageView = Utils.findRequiredViewAsType(source, R.id.image_workend_selected, "field 'mWorkendSelectedImageView'", ImageView.class);
    target.mMondaySelectedImageView = Utils.findRequiredViewAsType(source, R.id.image_Monday_selected, "field 'mMondaySelectedImageView'", ImageView.class);
    target.mTuesdaySelectedImageView = Utils.findRequiredViewAsType(source, R.id.image_Tuesday_selected, "field 'mTuesdaySelectedImageView'", ImageView.class);
    target.mWednesdaySelectedImageView = Utils.findRequiredViewAsType(source, R.id.image_Wednesday_selected, "field 'mWednesdaySelectedImageView'", ImageView.class);
    target.mThursdaySelectedImageView = Utils.findRequiredViewAsType(source, R.id.image_Thursday_selected, "field 'mThursdaySelectedImageView'", ImageView.class);
    target.mFridaySelectedImageView = Utils.findRequiredViewAsType(source, R.id.image_Friday_selected, "field 'mFridaySelectedImageView'", ImageView.class);
    target.mSaturdaySelectedImageView = Utils.findRequiredViewAsType(source, R.id.image_Saturday_selected, "field 'mSaturdaySelectedImageView'", ImageView.class);
    target.mSundaySelectedImageView = Utils.findRequiredViewAsType(source, R.id.image_Sunday_selected, "field 'mSundaySelectedImageView'", ImageView.class);
    // For clickable views only a listener is attached and no activity field is set, so the local
    // view reference is copied into a field for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view2131099680 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // pending, so a fast double tap invokes the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // The three preset rows all call onClickQuickView with the clicked view, so that handler must
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.layout_everyday, "method 'onClickQuickView'");
    view2131099824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_workday, "method 'onClickQuickView'");
    view2131099694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_workend, "method 'onClickQuickView'");
    view2131099679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuickView(p0);
      }
    });
    // The seven day rows, Monday to Sunday, share onClickChoiceDay in the same way, each passing
    // its own row view.
    view = Utils.findRequiredView(source, R.id.layout_Monday, "method 'onClickChoiceDay'");
    view2131099836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceDay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Tuesday, "method 'onClickChoiceDay'");
    view2131099845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceDay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Wednesday, "method 'onClickChoiceDay'");
    view2131099827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceDay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Thursday, "method 'onClickChoiceDay'");
    view2131099791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceDay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Friday, "method 'onClickChoiceDay'");
    view2131099784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceDay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Saturday, "method 'onClickChoiceDay'");
    view2131099766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceDay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Sunday, "method 'onClickChoiceDay'");
    view2131099754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceDay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and then nulling the field makes a second unbind call throw
    // instead of touching the cleared fields again.
    PeriodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's image fields drops its view references, so any later use of them
    // fails with a null reference rather than acting on stale views.
    target.mEverydaySelectedImageView = null;
    target.mWorkdaySelectedImageView = null;
    target.mWorkendSelectedImageView = null;
    target.mMondaySelectedImageView = null;
    target.mTuesdaySelectedImageView = null;
    target.mWednesdaySelectedImageView = null;
    target.mThursdaySelectedImageView = null;
    target.mFridaySelectedImageView = null;
    target.mSaturdaySelectedImageView = null;
    target.mSundaySelectedImageView = null;

    // Each listener is removed before its view reference is dropped; the anonymous listeners
    // capture target, so this breaks the link from the views back to the activity.
    view2131099680.setOnClickListener(null);
    view2131099680 = null;
    view2131099824.setOnClickListener(null);
    view2131099824 = null;
    view2131099694.setOnClickListener(null);
    view2131099694 = null;
    view2131099679.setOnClickListener(null);
    view2131099679 = null;
    view2131099836.setOnClickListener(null);
    view2131099836 = null;
    view2131099845.setOnClickListener(null);
    view2131099845 = null;
    view2131099827.setOnClickListener(null);
    view2131099827 = null;
    view2131099791.setOnClickListener(null);
    view2131099791 = null;
    view2131099784.setOnClickListener(null);
    view2131099784 = null;
    view2131099766.setOnClickListener(null);
    view2131099766 = null;
    view2131099754.setOnClickListener(null);
    view2131099754 = null;
  }
}
