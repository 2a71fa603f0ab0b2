/*
 * Connects DeviceShareActivity's title bar, account field and user list to its fields, and routes
 * the share button to onClickShare. unbind undoes all of this and may run only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the device share screen's title bar, account input and user list, and routes the share
 * button to onClickShare.
 */
public class DeviceShareActivity_ViewBinding implements Unbinder {
  private DeviceShareActivity target;

  /**
   * Kept only so unbind can remove the button's listener.
   */
  private View shareView;

  public DeviceShareActivity_ViewBinding(DeviceShareActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceShareActivity_ViewBinding(final DeviceShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mTitleDeviceShare = Utils.findRequiredViewAsType(source, R.id.title_device_share, "field 'mTitleDeviceShare'", RenbeTiaTitle.class);
    target.mEdtShareAccount = Utils.findRequiredViewAsType(source, R.id.edt_share_account, "field 'mEdtShareAccount'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_shared_users, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_device, "method 'onClickShare'");
    shareView = view;
    // DebouncingOnClickListener collapses rapid repeat taps before onClickShare runs, which adds
    // to the SafeUtils check inside that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceShareActivity target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleDeviceShare = null;
    target.mEdtShareAccount = null;
    target.mListView = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the activity.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
