/*
 * Connects a MyFragment to its inflated layout. The constructor fills four bound fields, two
 * TextViews and two ImageViews, and wires nine rows, each to its own click handler on the
 * fragment. unbind may run once; it nulls those fields and removes the nine listeners, so the
 * views stop referencing the fragment and the fragment stops referencing the views.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what makes a second unbind throw.
   */
  private MyFragment target;

  /**
   * There is one such field for each click target, kept only so that unbind can remove that view's
   * listener.
   */
  private View view2131362360;

  private View view2131362690;

  private View view2131362689;

  private View view2131362492;

  private View view2131362474;

  private View view2131362338;

  private View view2131362390;

  private View view2131362318;

  private View view2131362466;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.mUserNameBtn = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameBtn'", TextView.class);
    target.mUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_phone_numb, "field 'mUserMobile'", TextView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.btn_head, "field 'mUserHead'", ImageView.class);
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_userinfo, "method 'onClickUserNameButton'");
    view2131362360 = view;
    // A DebouncingOnClickListener ignores a click that follows the previous one too quickly, so a
    // fast double tap opens the target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserNameButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_setting, "method 'onClickAppSetting'");
    view2131362690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advise, "method 'onClickAdviceButton'");
    view2131362689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdviceButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_file, "method 'onClickMyFile'");
    view2131362492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyFile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_share, "method 'onClickDeviceShare'");
    view2131362474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_cloudstore, "method 'onClickCloudStore'");
    view2131362338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloudStore(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_test, "method 'onClickTest'");
    view2131362390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onClickAbout'");
    view2131362318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_common_problem, "method 'onClickProblem'");
    view2131362466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickProblem takes no parameter, so the clicked view is not passed on, unlike the
        // other eight handlers.
        target.onClickProblem();
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails the check above.
    this.target = null;

    target.mUserNameBtn = null;
    target.mUserMobile = null;
    target.mUserHead = null;
    target.mIvPhone = null;

    // Each anonymous listener captures the fragment; removing the listeners drops those references
    // before the view fields are nulled.
    view2131362360.setOnClickListener(null);
    view2131362360 = null;
    view2131362690.setOnClickListener(null);
    view2131362690 = null;
    view2131362689.setOnClickListener(null);
    view2131362689 = null;
    view2131362492.setOnClickListener(null);
    view2131362492 = null;
    view2131362474.setOnClickListener(null);
    view2131362474 = null;
    view2131362338.setOnClickListener(null);
    view2131362338 = null;
    view2131362390.setOnClickListener(null);
    view2131362390 = null;
    view2131362318.setOnClickListener(null);
    view2131362318 = null;
    view2131362466.setOnClickListener(null);
    view2131362466 = null;
  }
}
