/*
 * Connects DeviceShareDateActivity's title bar and four tick images to its fields, and attaches
 * one debouncing listener to each duration row. Each listener calls onClickShareDate with the
 * tapped row, so the switch there tells the rows apart by id. unbind clears the fields and removes
 * the four listeners, and it may run only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the share days screen's title bar and tick images, and routes the four rows to
 * onClickShareDate.
 */
public class DeviceShareDateActivity_ViewBinding implements Unbinder {
  private DeviceShareDateActivity target;

  /**
   * One reference per row, kept only so unbind can remove each row's listener.
   */
  private View oneView;
  private View threeView;
  private View sevenView;
  private View allView;

  public DeviceShareDateActivity_ViewBinding(DeviceShareDateActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceShareDateActivity_ViewBinding(final DeviceShareDateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mTitleDevShareDate = Utils.findRequiredViewAsType(source, R.id.title_dev_share_date, "field 'mTitleDevShareDate'", RenbeTiaTitle.class);
    target.mImgShareDateOne = Utils.findRequiredViewAsType(source, R.id.img_share_date_one, "field 'mImgShareDateOne'", ImageView.class);
    target.mImgShareDateThree = Utils.findRequiredViewAsType(source, R.id.img_share_date_three, "field 'mImgShareDateThree'", ImageView.class);
    target.mImgShareDateSeven = Utils.findRequiredViewAsType(source, R.id.img_share_date_seven, "field 'mImgShareDateSeven'", ImageView.class);
    target.mImgShareDateAll = Utils.findRequiredViewAsType(source, R.id.img_share_date_all, "field 'mImgShareDateAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_date_one, "method 'onClickShareDate'");
    oneView = view;
    // p0 is the row that was tapped, so its id equals ll_share_date_one and matches the first case
    // in onClickShareDate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareDate(p0);
      }
    });
    // Same wiring for the three-day row. The local view variable is reused, but each row keeps its
    // own field.
    view = Utils.findRequiredView(source, R.id.ll_share_date_three, "method 'onClickShareDate'");
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_date_seven, "method 'onClickShareDate'");
    sevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareDate(p0);
      }
    });
    // The no-limit row, which leads onClickShareDate to set mShareDate to 0.
    view = Utils.findRequiredView(source, R.id.ll_share_date_all, "method 'onClickShareDate'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareDate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceShareDateActivity target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleDevShareDate = null;
    target.mImgShareDateOne = null;
    target.mImgShareDateThree = null;
    target.mImgShareDateSeven = null;
    target.mImgShareDateAll = null;

    // Each row's listener is removed before its reference is dropped, so the rows stop calling
    // into the activity.
    oneView.setOnClickListener(null);
    oneView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    sevenView.setOnClickListener(null);
    sevenView = null;
    allView.setOnClickListener(null);
    allView = null;
  }
}
