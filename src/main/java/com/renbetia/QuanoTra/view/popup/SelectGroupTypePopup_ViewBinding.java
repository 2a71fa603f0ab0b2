/*
 * Binds the group-type list and cancel view of a SelectGroupTypePopup and sends cancel clicks to
 * onViewClicked. The list needs no listener here, because row clicks arrive through the adapter.
 * unbind clears both fields and the single listener once, and throws if repeated.
 */
package com.renbetia.QuanoTra.view.popup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SelectGroupTypePopup_ViewBinding implements Unbinder {
  private SelectGroupTypePopup target;

  private View view2131362934;

  public SelectGroupTypePopup_ViewBinding(final SelectGroupTypePopup target, View source) {
    this.target = target;

    View view;
    // A missing list, or a view of another type, throws an IllegalStateException that names the
    // field.
    target.rcvSelectGroupType = Utils.findRequiredViewAsType(source, R.id.rcv_select_group_type, "field 'rcvSelectGroupType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131362934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the handler takes no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectGroupTypePopup target = this.target;
    // A null target means this binding was already released by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSelectGroupType = null;
    target.tvCancel = null;

    view2131362934.setOnClickListener(null);
    view2131362934 = null;
  }
}
