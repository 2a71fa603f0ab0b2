/*
 * Connects a MessageFragment to its inflated layout. The constructor looks up eleven TextViews
 * into the fragment's fields and attaches click listeners to six views, each of which calls the
 * fragment's OnClickItem with the view that was clicked. unbind may run once. After it, the
 * fragment holds none of those views and the six views no longer hold listeners that reference the
 * fragment.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings have already been
   * released.
   */
  private MessageFragment target;

  /**
   * Each of the six view fields that follow is kept only so that unbind can remove the listener
   * placed on that view.
   */
  private View view2131362574;

  private View view2131362576;

  private View view2131362582;

  private View view2131362579;

  private View view2131362572;

  private View view2131362585;

  /**
   * Each findRequired call throws IllegalStateException, quoting the given description, when
   * source has no view with that id. A layout that lacks any of these views therefore fails here,
   * instead of leaving a null field behind.
   */
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.mMessageEventContent = Utils.findRequiredViewAsType(source, R.id.message_event_content, "field 'mMessageEventContent'", TextView.class);
    target.mMessageEvevtTime2 = Utils.findRequiredViewAsType(source, R.id.message_evevt_time2, "field 'mMessageEvevtTime2'", TextView.class);
    target.mMessageSmokeContent = Utils.findRequiredViewAsType(source, R.id.message_smoke_content, "field 'mMessageSmokeContent'", TextView.class);
    target.mMessageSmokeTime2 = Utils.findRequiredViewAsType(source, R.id.message_smoke_time2, "field 'mMessageSmokeTime2'", TextView.class);
    target.mMessageShopTime2 = Utils.findRequiredViewAsType(source, R.id.message_shop_time2, "field 'mMessageShopTime2'", TextView.class);
    target.mMessageActContent = Utils.findRequiredViewAsType(source, R.id.message_act_content, "field 'mMessageActContent'", TextView.class);
    target.mMessageActTime2 = Utils.findRequiredViewAsType(source, R.id.message_act_time2, "field 'mMessageActTime2'", TextView.class);
    target.mMessageSysContent = Utils.findRequiredViewAsType(source, R.id.message_sys_content, "field 'mMessageSysContent'", TextView.class);
    target.mMessageSysTime2 = Utils.findRequiredViewAsType(source, R.id.message_sys_time2, "field 'mMessageSysTime2'", TextView.class);
    // This view is both a bound field and a click target, so it is looked up once and then cast to
    // TextView; the cast throws if the view with that id has another type.
    view = Utils.findRequiredView(source, R.id.message_bottom_sug, "field 'mIwanSug' and method 'OnClickItem'");
    target.mIwanSug = Utils.castView(view, R.id.message_bottom_sug, "field 'mIwanSug'", TextView.class);
    view2131362574 = view;
    // A DebouncingOnClickListener ignores a click that follows the previous one too quickly, so a
    // fast double tap reaches OnClickItem only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickItem(p0);
      }
    });
    target.mMessageShopContent = Utils.findRequiredViewAsType(source, R.id.message_shop_content, "field 'mMessageShopContent'", TextView.class);
    // The remaining five message rows are click targets only. OnClickItem receives the clicked
    // view p0, which is how one handler can tell all six sources apart.
    view = Utils.findRequiredView(source, R.id.message_event_msg, "method 'OnClickItem'");
    view2131362576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_smoke_msg, "method 'OnClickItem'");
    view2131362582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_shop_msg, "method 'OnClickItem'");
    view2131362579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_act_msg, "method 'OnClickItem'");
    view2131362572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_sys_msg, "method 'OnClickItem'");
    view2131362585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickItem(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second call to unbind lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means any later unbind fails the check above instead of
    // touching views that are already released.
    this.target = null;

    target.mMessageEventContent = null;
    target.mMessageEvevtTime2 = null;
    target.mMessageSmokeContent = null;
    target.mMessageSmokeTime2 = null;
    target.mMessageShopTime2 = null;
    target.mMessageActContent = null;
    target.mMessageActTime2 = null;
    target.mMessageSysContent = null;
    target.mMessageSysTime2 = null;
    target.mIwanSug = null;
    target.mMessageShopContent = null;

    // The anonymous listeners capture the final target, so removing them stops these views from
    // keeping the fragment reachable; each view field is then dropped as well.
    view2131362574.setOnClickListener(null);
    view2131362574 = null;
    view2131362576.setOnClickListener(null);
    view2131362576 = null;
    view2131362582.setOnClickListener(null);
    view2131362582 = null;
    view2131362579.setOnClickListener(null);
    view2131362579 = null;
    view2131362572.setOnClickListener(null);
    view2131362572 = null;
    view2131362585.setOnClickListener(null);
    view2131362585 = null;
  }
}
