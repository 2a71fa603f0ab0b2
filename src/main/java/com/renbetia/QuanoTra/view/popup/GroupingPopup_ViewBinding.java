/*
 * Binds the views of a GroupingPopup's inflated layout to its fields and sends clicks on six of
 * them to one onViewClicked handler. The constructor looks up each required view in source and
 * stores it on the target. For each view that gets a listener, it also keeps a private reference
 * and attaches a debouncing listener that passes on the clicked view, so the handler can tell
 * which one fired. unbind undoes this once: it clears the target's fields and detaches every
 * listener, and a second call throws.
 */
package com.renbetia.QuanoTra.view.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class GroupingPopup_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  private GroupingPopup target;

  /**
   * Holds the close image so that unbind can remove its listener; each view field below does the
   * same for its own view.
   */
  private View view2131362244;

  private View view2131362218;

  private View view2131362243;

  private View view2131362270;

  private View view2131362978;

  private View view2131363173;

  public GroupingPopup_ViewBinding(final GroupingPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description if the layout
    // lacks the id, so a missing view fails at bind time instead of showing up later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.img_group_close, "field 'mImgGroupClose' and method 'onViewClicked'");
    target.mImgGroupClose = Utils.castView(view, R.id.img_group_close, "field 'mImgGroupClose'", ImageView.class);
    view2131362244 = view;
    // The debouncing listener ignores clicks on any debounced view until the main thread has
    // handled the first one; the view itself is passed on so the shared handler can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_big_dev_list, "field 'mImgBigDevList' and method 'onViewClicked'");
    target.mImgBigDevList = Utils.castView(view, R.id.img_big_dev_list, "field 'mImgBigDevList'", ImageView.class);
    view2131362218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_grid_dev_list, "field 'mImgGridDevList' and method 'onViewClicked'");
    target.mImgGridDevList = Utils.castView(view, R.id.img_grid_dev_list, "field 'mImgGridDevList'", ImageView.class);
    view2131362243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_small_dev_list, "field 'mImgSmallDevList' and method 'onViewClicked'");
    target.mImgSmallDevList = Utils.castView(view, R.id.img_small_dev_list, "field 'mImgSmallDevList'", ImageView.class);
    view2131362270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group list gets only a typed field and no listener, so no reference to it is kept and
    // unbind has nothing to detach from it.
    target.mRcvGroupList = Utils.findRequiredViewAsType(source, R.id.rcv_group_list, "field 'mRcvGroupList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_add_group, "field 'mTxtAddGroup' and method 'onViewClicked'");
    target.mTxtAddGroup = Utils.castView(view, R.id.txt_add_group, "field 'mTxtAddGroup'", TextView.class);
    view2131362978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The transparent view has no field on the target and is bound only for its click, so its sole
    // reference is view2131363173.
    view = Utils.findRequiredView(source, R.id.view_transparent, "method 'onViewClicked'");
    view2131363173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared straight away, so a repeated call reaches the
    // exception instead of clearing everything twice.
    GroupingPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgGroupClose = null;
    target.mImgBigDevList = null;
    target.mImgGridDevList = null;
    target.mImgSmallDevList = null;
    target.mRcvGroupList = null;
    target.mTxtAddGroup = null;

    // Each anonymous listener captured the target, so removing them breaks the chain from these
    // views back to the popup.
    view2131362244.setOnClickListener(null);
    view2131362244 = null;
    view2131362218.setOnClickListener(null);
    view2131362218 = null;
    view2131362243.setOnClickListener(null);
    view2131362243 = null;
    view2131362270.setOnClickListener(null);
    view2131362270 = null;
    view2131362978.setOnClickListener(null);
    view2131362978 = null;
    view2131363173.setOnClickListener(null);
    view2131363173 = null;
  }
}
