/*
 * Runs when ButterKnife.bind(this) is called in onCreate and fills the activity's two view fields
 * from its layout. unbind() nulls them again and refuses to run a second time.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the plan list screen's title bar and list.
 */
public class DeviceCloudStoragePlansActivity_ViewBinding implements Unbinder {
  private DeviceCloudStoragePlansActivity target;

  public DeviceCloudStoragePlansActivity_ViewBinding(DeviceCloudStoragePlansActivity target) {
    // Looks the views up from the activity's decor view, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCloudStoragePlansActivity_ViewBinding(DeviceCloudStoragePlansActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view has another type; the quoted text
    // names the field in that message.
    target.mTitleCloudStoragePlans = Utils.findRequiredViewAsType(source, R.id.title_cloud_storage_plans, "field 'mTitleCloudStoragePlans'", RenbeTiaTitle.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_cloud_storage_plans, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    DeviceCloudStoragePlansActivity target = this.target;
    // target is cleared on the first call, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCloudStoragePlans = null;
    target.mListView = null;
  }
}
