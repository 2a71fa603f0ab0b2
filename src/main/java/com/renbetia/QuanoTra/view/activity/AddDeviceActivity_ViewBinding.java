/*
 * Copies AddDeviceActivity's three @BindView fields from the view tree and makes the add button
 * call onClickAdd. unbind reverses all of this. The one-argument constructor searches the window's
 * decor view, so setContentView must run first, as onCreate does before ButterKnife.bind. A
 * missing view or a wrong type throws during lookup.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the add device screen's title bar, device image and id, and routes the add button to
 * onClickAdd.
 */
public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Held so unbind can remove the click listener.
   */
  private View addView;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleAddDev = Utils.findRequiredViewAsType(source, R.id.title_add_dev, "field 'mTitleAddDev'", RenbeTiaTitle.class);
    target.mImgAddDevIcon = Utils.findRequiredViewAsType(source, R.id.img_add_dev_icon, "field 'mImgAddDevIcon'", ImageView.class);
    target.mTxvAddDevId = Utils.findRequiredViewAsType(source, R.id.txv_add_dev_id, "field 'mTxvAddDevId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_dev, "method 'onClickAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleAddDev = null;
    target.mImgAddDevIcon = null;
    target.mTxvAddDevId = null;

    // Removing the listener drops its captured reference to the activity.
    addView.setOnClickListener(null);
    addView = null;
  }
}
