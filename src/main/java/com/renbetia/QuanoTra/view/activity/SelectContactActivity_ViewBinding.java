/*
 * Wires SelectContactActivity's views: each field is looked up by id in the source view and cast
 * to its declared type, and Utils reports the field name when a required view is missing. The
 * add-contact button gets a DebouncingOnClickListener that forwards to onViewClicked. The button
 * is also kept in view7f0a003a so that unbind can detach that listener. unbind nulls every field
 * and throws if it is called a second time.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class SelectContactActivity_ViewBinding implements Unbinder {
  private SelectContactActivity target;

  private View view7f0a003a;

  public SelectContactActivity_ViewBinding(SelectContactActivity target) {
    // With one argument, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public SelectContactActivity_ViewBinding(final SelectContactActivity target, View source) {
    this.target = target;

    View view;
    target.titleSelectContact = Utils.findRequiredViewAsType(source, R.id.title_select_contact, "field 'titleSelectContact'", RenbeTiaTitle.class);
    // One lookup serves both the button field and its click handler, so the same view is cast and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_add_contact, "field 'btnAddContact' and method 'onViewClicked'");
    target.btnAddContact = Utils.castView(view, R.id.btn_add_contact, "field 'btnAddContact'", Button.class);
    view7f0a003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txvContactList = Utils.findRequiredViewAsType(source, R.id.txv_contact_list, "field 'txvContactList'", TextView.class);
    target.rcvSelectedContact = Utils.findRequiredViewAsType(source, R.id.rcv_selected_contact, "field 'rcvSelectedContact'", RecyclerView.class);
    target.llContactList = Utils.findRequiredViewAsType(source, R.id.ll_contact_list, "field 'llContactList'", LinearLayout.class);
    target.llEmptyContact = Utils.findRequiredViewAsType(source, R.id.ll_empty_contact, "field 'llEmptyContact'", LinearLayout.class);
    target.layoutRootSelectContact = Utils.findRequiredViewAsType(source, R.id.layoutRootSelectContact, "field 'layoutRootSelectContact'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SelectContactActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSelectContact = null;
    target.btnAddContact = null;
    target.txvContactList = null;
    target.rcvSelectedContact = null;
    target.llContactList = null;
    target.llEmptyContact = null;
    target.layoutRootSelectContact = null;

    // The listener is removed so the button no longer holds a reference back to the activity.
    view7f0a003a.setOnClickListener(null);
    view7f0a003a = null;
  }
}
