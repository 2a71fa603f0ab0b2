/*
 * ButterKnife view binding for ChioceDeviceActivity. The constructor finds the list view and the
 * back button inside the source view and routes debounced back-button clicks to onClickBack.
 * unbind clears the field and the listener, and can only be called once per binding.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class ChioceDeviceActivity_ViewBinding implements Unbinder {
  private ChioceDeviceActivity target;

  private View view2131361856;

  public ChioceDeviceActivity_ViewBinding(ChioceDeviceActivity target) {
    // Uses the window's decor view as the search root, so views in the whole content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ChioceDeviceActivity_ViewBinding(final ChioceDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    // The button is kept so unbind can detach its listener.
    view2131361856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChioceDeviceActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    view2131361856.setOnClickListener(null);
    view2131361856 = null;
  }
}
