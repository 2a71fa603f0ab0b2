/*
 * Finds the title bar and device list in AddDeviceGroupActivity's window and writes them into the
 * activity's fields. unbind later clears those fields and the binding's own reference to the
 * activity.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the title and the device list of AddDeviceGroupActivity; there are no click bindings, so
 * unbind clears only the fields.
 */
public class AddDeviceGroupActivity_ViewBinding implements Unbinder {
  private AddDeviceGroupActivity target;

  public AddDeviceGroupActivity_ViewBinding(AddDeviceGroupActivity target) {
    // With only an activity given, its whole window decor view is the root searched for the two
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceGroupActivity_ViewBinding(AddDeviceGroupActivity target, View source) {
    this.target = target;

    target.mTitleAddDeviceGroup = Utils.findRequiredViewAsType(source, R.id.title_add_device_group, "field 'mTitleAddDeviceGroup'", RenbeTiaTitle.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_add_device_group, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AddDeviceGroupActivity target = this.target;
    // unbind works once per binding; a second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleAddDeviceGroup = null;
    target.mListView = null;
  }
}
