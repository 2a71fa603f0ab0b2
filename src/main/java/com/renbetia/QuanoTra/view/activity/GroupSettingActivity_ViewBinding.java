/*
 * Binds GroupSettingActivity's view fields and click handlers from a source view. Five clickable
 * views get both a field and routing to onViewClicked, which receives the clicked view. Four more
 * clickable views have no field and call their own handler, which takes no arguments. Each of the
 * nine clickable views is held in a private field, and unbind uses these to remove the listeners
 * after nulling all sixteen activity fields.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a non-null value means the bindings are still live.
   */
  private GroupSettingActivity target;

  private View view2131361861;

  private View view2131362787;

  private View view2131362486;

  private View view2131362515;

  private View view2131362789;

  private View view2131362916;

  private View view2131362788;

  private View view2131362918;

  private View view2131362790;

  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    // The decor view is the lookup root, so every required id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    View view;
    // RenbeTiaTitle is type-checked like the platform widgets; a layout that uses another class
    // for this id throws here.
    target.mTitleGroupSetting = Utils.findRequiredViewAsType(source, R.id.title_group_setting, "field 'mTitleGroupSetting'", RenbeTiaTitle.class);
    target.mRcvExistDevList = Utils.findRequiredViewAsType(source, R.id.rcv_exist_dev_list, "field 'mRcvExistDevList'", RecyclerView.class);
    target.mTxvEditSceneName = Utils.findRequiredViewAsType(source, R.id.txv_edit_scene_name, "field 'mTxvEditSceneName'", TextView.class);
    // For fields that also take clicks, findRequiredView first confirms the view exists, and
    // castView then checks its type. Both use the same quoted text in their error messages.
    view = Utils.findRequiredView(source, R.id.ctl_edit_scene_name, "field 'mCtlEditSceneName' and method 'onViewClicked'");
    target.mCtlEditSceneName = Utils.castView(view, R.id.ctl_edit_scene_name, "field 'mCtlEditSceneName'", ConstraintLayout.class);
    view2131362789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the other clickable fields, this one routes to onViewClicked with the clicked view, and
    // the activity decides by id which action runs.
    view = Utils.findRequiredView(source, R.id.rl_protection_mode_setting, "field 'mRlProtectionModeSetting' and method 'onViewClicked'");
    target.mRlProtectionModeSetting = Utils.castView(view, R.id.rl_protection_mode_setting, "field 'mRlProtectionModeSetting'", RelativeLayout.class);
    view2131362916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgGroupTop = Utils.findRequiredViewAsType(source, R.id.img_group_top, "field 'mImgGroupTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_group_top, "field 'mRlGroupTop' and method 'onViewClicked'");
    target.mRlGroupTop = Utils.castView(view, R.id.rl_group_top, "field 'mRlGroupTop'", RelativeLayout.class);
    view2131362918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_group, "field 'mBtnDeleteGroup' and method 'onViewClicked'");
    target.mBtnDeleteGroup = Utils.castView(view, R.id.btn_delete_group, "field 'mBtnDeleteGroup'", Button.class);
    view2131361861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_dev, "field 'mImgAddDev' and method 'onViewClicked'");
    target.mImgAddDev = Utils.castView(view, R.id.img_add_dev, "field 'mImgAddDev'", ImageView.class);
    view2131362515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display views only: these text views, lists and layout get no listener and are not kept for
    // unbind.
    target.txvEditSceneType = Utils.findRequiredViewAsType(source, R.id.txv_edit_scene_type, "field 'txvEditSceneType'", TextView.class);
    target.txvEditSceneAddress = Utils.findRequiredViewAsType(source, R.id.txv_edit_scene_address, "field 'txvEditSceneAddress'", TextView.class);
    target.txvEditSceneDetailedAddress = Utils.findRequiredViewAsType(source, R.id.txv_edit_scene_detailed_address, "field 'txvEditSceneDetailedAddress'", TextView.class);
    target.rcvEditTagList = Utils.findRequiredViewAsType(source, R.id.rcv_edit_tag_list, "field 'rcvEditTagList'", RecyclerView.class);
    target.rcvContactList = Utils.findRequiredViewAsType(source, R.id.rcv_contact_list, "field 'rcvContactList'", RecyclerView.class);
    target.rootLayoutGroupSetting = Utils.findRequiredViewAsType(source, R.id.rootLayoutGroupSetting, "field 'rootLayoutGroupSetting'", ConstraintLayout.class);
    // viewBlank is bound as a plain View, so only its presence is checked, not its type.
    target.viewBlank = Utils.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    // Unlike onViewClicked, these handlers take no argument, so each view maps to exactly one
    // activity method.
    view = Utils.findRequiredView(source, R.id.ctl_edit_scene_type, "method 'onCtlEditSceneTypeClicked'");
    view2131362790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCtlEditSceneTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctl_edit_scene_address, "method 'onCtlEditSceneAddressClicked'");
    view2131362787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCtlEditSceneAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctl_edit_scene_detailed_address, "method 'onCtlEditSceneDetailedAddressClicked'");
    view2131362788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCtlEditSceneDetailedAddressClicked();
      }
    });
    // The add-contact view is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.img_add_contact, "method 'onImgAddContactClicked'");
    view2131362486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgAddContactClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GroupSettingActivity target = this.target;
    // Calling unbind twice throws here rather than nulling fields on a target that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity no longer references its
    // views after unbinding.
    target.mTitleGroupSetting = null;
    target.mRcvExistDevList = null;
    target.mTxvEditSceneName = null;
    target.mCtlEditSceneName = null;
    target.mRlProtectionModeSetting = null;
    target.mImgGroupTop = null;
    target.mRlGroupTop = null;
    target.mBtnDeleteGroup = null;
    target.mImgAddDev = null;
    target.txvEditSceneType = null;
    target.txvEditSceneAddress = null;
    target.txvEditSceneDetailedAddress = null;
    target.rcvEditTagList = null;
    target.rcvContactList = null;
    target.rootLayoutGroupSetting = null;
    target.viewBlank = null;

    // The removal order differs from the binding order, but each of the nine held views has its
    // listener cleared exactly once.
    view2131362789.setOnClickListener(null);
    view2131362789 = null;
    view2131362916.setOnClickListener(null);
    view2131362916 = null;
    view2131362918.setOnClickListener(null);
    view2131362918 = null;
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131362515.setOnClickListener(null);
    view2131362515 = null;
    view2131362790.setOnClickListener(null);
    view2131362790 = null;
    view2131362787.setOnClickListener(null);
    view2131362787 = null;
    view2131362788.setOnClickListener(null);
    view2131362788 = null;
    view2131362486.setOnClickListener(null);
    view2131362486 = null;
  }
}
