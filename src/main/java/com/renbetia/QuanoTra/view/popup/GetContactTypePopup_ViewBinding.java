/*
 * Attaches debounced click listeners for the three choice views of GetContactTypePopup, all routed
 * to the single onViewClicked handler, which tells them apart by view id. No fields of the popup
 * are filled. unbind removes the listeners and throws IllegalStateException if the binding was
 * already cleared.
 */
package com.renbetia.QuanoTra.view.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class GetContactTypePopup_ViewBinding implements Unbinder {
  private GetContactTypePopup target;

  private View txvSelectFromContactsView;

  private View txvCustomAddContactsView;

  private View tvCancelView;

  public GetContactTypePopup_ViewBinding(final GetContactTypePopup target, View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredView throw, naming the handler method in its message.
    view = Utils.findRequiredView(source, R.id.txv_select_from_contacts, "method 'onViewClicked'");
    txvSelectFromContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_custom_add_contacts, "method 'onViewClicked'");
    txvCustomAddContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetContactTypePopup target = this.target;
    // target is read into a local first, so a second unbind fails fast instead of touching nulled
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    txvSelectFromContactsView.setOnClickListener(null);
    txvSelectFromContactsView = null;
    txvCustomAddContactsView.setOnClickListener(null);
    txvCustomAddContactsView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
