package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the views of the rename screen to its fields and sends clicks on the create button and the
 * clear image to onViewClicked. The constructor looks up every view, and unbind clears the fields
 * and listeners. Both click views are kept so their listeners can be removed later.
 */
public class ModifyGroupNameActivity_ViewBinding implements Unbinder {
  private ModifyGroupNameActivity target;

  private View viewBtnCreateGroup;

  private View viewImgClear;

  public ModifyGroupNameActivity_ViewBinding(ModifyGroupNameActivity target) {
    // Looks up the views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyGroupNameActivity_ViewBinding(final ModifyGroupNameActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type, so layout and fields must stay in step.
    target.mTitleModifyGroupName = Utils.findRequiredViewAsType(source, R.id.title_modify_group_name, "field 'mTitleModifyGroupName'", RenbeTiaTitle.class);
    target.mEdtNamingGroupName = Utils.findRequiredViewAsType(source, R.id.edt_naming_group_name, "field 'mEdtNamingGroupName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_create_group, "field 'mBtnCreateGroup' and method 'onViewClicked'");
    target.mBtnCreateGroup = Utils.castView(view, R.id.btn_create_group, "field 'mBtnCreateGroup'", Button.class);
    // Kept so unbind can detach the listener.
    viewBtnCreateGroup = view;
    // The debouncing listener drops rapid repeat clicks, so one tap finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTxvNamingGroupName = Utils.findRequiredViewAsType(source, R.id.txv_naming_group_name, "field 'mTxvNamingGroupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "method 'onViewClicked'");
    viewImgClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyGroupNameActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleModifyGroupName = null;
    target.mEdtNamingGroupName = null;
    target.mBtnCreateGroup = null;
    target.mTxvNamingGroupName = null;

    // Detaching the listeners stops the views from still holding the activity after unbinding.
    viewBtnCreateGroup.setOnClickListener(null);
    viewBtnCreateGroup = null;
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
  }
}
