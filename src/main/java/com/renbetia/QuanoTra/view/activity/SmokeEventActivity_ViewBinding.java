/*
 * Connects the smoke event screen's layout to SmokeEventActivity by writing each view found under
 * a root view into the activity's fields, and by routing taps on the select-all, delete and read
 * buttons to the activity's matching handlers. The three clickable views are also kept in private
 * fields so that unbind can detach their listeners. unbind nulls every field it set, and the
 * binding works for a single unbind only.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SmokeEventActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether the bindings are still live.
   */
  private SmokeEventActivity target;

  /**
   * Holds the same view as target.btnSelectAll so unbind can clear its listener after the target's
   * field is nulled.
   */
  private View btnSelectAllView;

  private View btnDeleteView;

  private View btnReadView;

  public SmokeEventActivity_ViewBinding(SmokeEventActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SmokeEventActivity_ViewBinding(final SmokeEventActivity target, View source) {
    this.target = target;

    View view;
    target.titleSmokeEvent = Utils.findRequiredViewAsType(source, R.id.title_smoke_event, "field 'titleSmokeEvent'", RenbeTiaTitle.class);
    target.rcvSmokeList = Utils.findRequiredViewAsType(source, R.id.rcv_smoke_list, "field 'rcvSmokeList'", RecyclerView.class);
    target.pflRefreshView = Utils.findRequiredViewAsType(source, R.id.pfl_refresh_view, "field 'pflRefreshView'", PtrClassicFrameLayout.class);
    target.txvSmokeListEmpty = Utils.findRequiredViewAsType(source, R.id.txv_smoke_list_empty, "field 'txvSmokeListEmpty'", TextView.class);
    // The description names both the field and the click method, so an error for a missing view
    // points at both of them.
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onBtnSelectAllClicked'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btnSelectAll'", TextView.class);
    btnSelectAllView = view;
    // The debouncing listener lets one tap run the handler and drops the rapid repeat taps that
    // follow it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSelectAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onBtnDeleteClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onBtnReadClicked'");
    target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", TextView.class);
    btnReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnReadClicked();
      }
    });
    // Bound without a click listener, so unbind only has to null this field.
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'layoutDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SmokeEventActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSmokeEvent = null;
    target.rcvSmokeList = null;
    target.pflRefreshView = null;
    target.txvSmokeListEmpty = null;
    target.btnSelectAll = null;
    target.btnDelete = null;
    target.btnRead = null;
    target.layoutDelete = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
  }
}
