/*
 * Connects UserInfoActivity's annotated fields and click handlers to views found under a root
 * view, and later disconnects them. The constructor looks up each required view, stores it in the
 * activity's fields, and attaches debounced click listeners that call the activity's handler
 * methods. Views that get listeners are kept in private fields so unbind can detach them. unbind
 * may run only once: it clears the target reference, nulls the activity's view fields, then
 * removes every listener it set.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private UserInfoActivity target;

  /**
   * These six fields hold the views that received click listeners, only so unbind can remove them;
   * the rl_wechat_unbind view is also cast into an activity field, while the others are bound to
   * methods only.
   */
  private View view7f0a0547;

  private View view7f0a0549;

  private View view7f0a0545;

  private View view7f0a0544;

  private View view7f0a0395;

  private View view7f0a04b3;

  /**
   * Uses the activity's window decor view as the root, so the activity's layout must already be
   * set when this runs.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mUserinfoIcon = Utils.findRequiredViewAsType(source, R.id.userinfo_icon, "field 'mUserinfoIcon'", ImageView.class);
    target.mUserinfoNameTv = Utils.findRequiredViewAsType(source, R.id.userinfo_name_tv, "field 'mUserinfoNameTv'", TextView.class);
    target.mUserinfoTelephoneTv = Utils.findRequiredViewAsType(source, R.id.userinfo_telephone_tv, "field 'mUserinfoTelephoneTv'", TextView.class);
    target.mUserinfoEmailTv = Utils.findRequiredViewAsType(source, R.id.userinfo_email_tv, "field 'mUserinfoEmailTv'", TextView.class);
    target.mTitleUserInfo = Utils.findRequiredViewAsType(source, R.id.title_user_info, "field 'mTitleUserInfo'", RenbeTiaTitle.class);
    // This view fills a field and also gets a handler, so it is fetched once untyped, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_wechat_unbind, "field 'mRlWechatUnbind' and method 'onClickWechatUnbind'");
    target.mRlWechatUnbind = Utils.castView(view, R.id.rl_wechat_unbind, "field 'mRlWechatUnbind'", RelativeLayout.class);
    view7f0a0395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWechatUnbind();
      }
    });
    target.mTxvRegisterType = Utils.findRequiredViewAsType(source, R.id.txv_register_type, "field 'mTxvRegisterType'", TextView.class);
    // From here on, views only get click handlers; these four pass the clicked view to the
    // activity, while the WeChat and logout handlers take no argument.
    view = Utils.findRequiredView(source, R.id.userinfo_head, "method 'onClickUserIcon'");
    view7f0a0547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserIcon(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_name, "method 'onClickUserName'");
    view7f0a0549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_email, "method 'onClickUserEmail'");
    view7f0a0545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserEmail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_change_psd, "method 'onClickUserChangePsd'");
    view7f0a0544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserChangePsd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_logout, "method 'onClickLogout'");
    view7f0a04b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // The first call nulled target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserinfoIcon = null;
    target.mUserinfoNameTv = null;
    target.mUserinfoTelephoneTv = null;
    target.mUserinfoEmailTv = null;
    target.mTitleUserInfo = null;
    target.mRlWechatUnbind = null;
    target.mTxvRegisterType = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // holding a reference to it.
    view7f0a0395.setOnClickListener(null);
    view7f0a0395 = null;
    view7f0a0547.setOnClickListener(null);
    view7f0a0547 = null;
    view7f0a0549.setOnClickListener(null);
    view7f0a0549 = null;
    view7f0a0545.setOnClickListener(null);
    view7f0a0545 = null;
    view7f0a0544.setOnClickListener(null);
    view7f0a0544 = null;
    view7f0a04b3.setOnClickListener(null);
    view7f0a04b3 = null;
  }
}
