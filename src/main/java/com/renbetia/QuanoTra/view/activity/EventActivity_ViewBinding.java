/*
 * Connects EventActivity to its layout: it looks up eight views by id into the activity's fields
 * and forwards to the activity's handlers the item taps and long presses on the list and the taps
 * on the delete, read and select-all buttons. On unbind it empties those fields and detaches every
 * listener it set. The four View fields keep the views that carry listeners, so unbind can still
 * reach them after the activity's fields are nulled.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds EventActivity's title, refresh layout, list and delete bar; the bar's buttons get click
 * handlers and the list gets item click and long-click handlers.
 */
public class EventActivity_ViewBinding implements Unbinder {
  private EventActivity target;

  private View listviewView;

  private View btnDeleteView;

  private View btnReadView;

  private View btnSelectAllView;

  @UiThread
  public EventActivity_ViewBinding(EventActivity target) {
    // Searches from the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventActivity_ViewBinding(final EventActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleEvent = Utils.findRequiredViewAsType(source, R.id.title_event, "field 'mTitleEvent'", RenbeTiaTitle.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'mLayoutRoot'", LinearLayout.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pfl, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    // Looked up once as a plain View because the same view fills the field and takes two
    // listeners. The long description names all three for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.listview, "field 'mListView', method 'onItemClick', and method 'onItemLongClick'");
    target.mListView = Utils.castView(view, R.id.listview, "field 'mListView'", ListView.class);
    listviewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The activity's boolean goes back unchanged; returning true marks the long press as
        // handled, so the list does not also report an item click for it.
        return target.onItemLongClick(p0, p1, p2, p3);
      }
    });
    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'mDeleteLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClickDelete'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    btnDeleteView = view;
    // ButterKnife's debouncing listener drops taps that follow the first before the main thread
    // re-enables clicks, so a fast double tap runs onClickDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'mBtnRead' and method 'onClickRead'");
    target.mBtnRead = Utils.castView(view, R.id.btn_read, "field 'mBtnRead'", TextView.class);
    btnReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRead(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mSelectAllBtn' and method 'onClickSelectAll'");
    target.mSelectAllBtn = Utils.castView(view, R.id.btn_select_all, "field 'mSelectAllBtn'", TextView.class);
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAll(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventActivity target = this.target;
    // target marks a live binding: clearing it first makes a second unbind throw instead of
    // detaching everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEvent = null;
    target.mLayoutRoot = null;
    target.mPtrFrameLayout = null;
    target.mListView = null;
    target.mDeleteLayout = null;
    target.mBtnDelete = null;
    target.mBtnRead = null;
    target.mSelectAllBtn = null;

    ((AdapterView<?>) listviewView).setOnItemClickListener(null);
    ((AdapterView<?>) listviewView).setOnItemLongClickListener(null);
    // The list's listeners are removed before the kept reference is dropped, and each button
    // follows the same order.
    listviewView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
  }
}
