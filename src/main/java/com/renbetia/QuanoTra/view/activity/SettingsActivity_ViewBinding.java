/*
 * ButterKnife.bind on SettingsActivity ends in this constructor, which fills mTitleSettings and
 * mImgFingerLogin from the layout and attaches click listeners that call onClickFingerLogin and
 * onClickOperationLog. The two rows have no fields in the activity, so their views are held here
 * for unbind.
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
 * Binds the SettingsActivity fields and its two rows' click handlers, and releases them in
 * unbind.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View fingerLoginView;
  private View operationLogView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw IllegalStateException naming the
    // field, at bind time.
    target.mTitleSettings = Utils.findRequiredViewAsType(source, R.id.title_settings, "field 'mTitleSettings'", RenbeTiaTitle.class);
    target.mImgFingerLogin = Utils.findRequiredViewAsType(source, R.id.img_finger_login, "field 'mImgFingerLogin'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_finger_login, "method 'onClickFingerLogin'");
    fingerLoginView = view;
    // Each debounced click is forwarded with the row as its argument; the handlers also apply
    // SafeUtils.clickIsSafe on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFingerLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_operation_log, "method 'onClickOperationLog'");
    operationLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperationLog(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.mTitleSettings = null;
    target.mImgFingerLogin = null;

    // Detaching the listeners drops the rows' references to the activity that the anonymous
    // classes carry.
    fingerLoginView.setOnClickListener(null);
    fingerLoginView = null;
    operationLogView.setOnClickListener(null);
    operationLogView = null;
  }
}
