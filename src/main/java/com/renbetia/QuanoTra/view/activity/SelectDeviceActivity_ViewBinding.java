/*
 * Binds SelectDeviceActivity's list and title views by id from a source view, and fails with the
 * field name if either view is missing. unbind clears both fields and throws if it is called
 * twice.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  private SelectDeviceActivity target;

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    // With one argument, the window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", ListView.class);
    target.mTitleSelectDev = Utils.findRequiredViewAsType(source, R.id.title_select_dev, "field 'mTitleSelectDev'", RenbeTiaTitle.class);
  }

  @Override
  public void unbind() {
    SelectDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTitleSelectDev = null;
  }
}
