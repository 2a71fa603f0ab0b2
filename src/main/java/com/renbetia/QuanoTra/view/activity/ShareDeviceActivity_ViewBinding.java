/*
 * Binds ShareDeviceActivity's title and three tab texts when ButterKnife.bind runs, using one view
 * lookup per tab for both its field and its click listener. The tab views are also kept in this
 * object, because unbind clears the activity's fields before it removes the listeners. Calling
 * unbind a second time throws.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the title and the three tabs of ShareDeviceActivity; every tab goes to the one
 * onClickTab handler, which tells them apart by view id.
 */
public class ShareDeviceActivity_ViewBinding implements Unbinder {
  private ShareDeviceActivity target;

  /**
   * The same objects as the activity's three tab fields, held here so they can still be reached
   * after those fields are nulled.
   */
  private View txtShareDeviceFromView;
  private View txtShareDeviceToView;
  private View txtShareDevicePoliceView;

  public ShareDeviceActivity_ViewBinding(ShareDeviceActivity target) {
    // The window's decor view is the root the tabs are searched under.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDeviceActivity_ViewBinding(final ShareDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleShareDevice = Utils.findRequiredViewAsType(source, R.id.title_share_device, "field 'mTitleShareDevice'", RenbeTiaTitle.class);
    // The description names both the field and the method, so a missing id is reported against
    // both uses; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.txt_share_device_from, "field 'mTxtShareDeviceFrom' and method 'onClickTab'");
    target.mTxtShareDeviceFrom = Utils.castView(view, R.id.txt_share_device_from, "field 'mTxtShareDeviceFrom'", TextView.class);
    txtShareDeviceFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three tabs call onClickTab with the tapped view; the debouncing listener first drops
        // a click that arrives before the main thread's next turn after another.
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_share_device_to, "field 'mTxtShareDeviceTo' and method 'onClickTab'");
    target.mTxtShareDeviceTo = Utils.castView(view, R.id.txt_share_device_to, "field 'mTxtShareDeviceTo'", TextView.class);
    txtShareDeviceToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_share_device_police, "field 'mTxtShareDevicePolice' and method 'onClickTab'");
    target.mTxtShareDevicePolice = Utils.castView(view, R.id.txt_share_device_police, "field 'mTxtShareDevicePolice'", TextView.class);
    txtShareDevicePoliceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call hit the check above.
    this.target = null;

    target.mTitleShareDevice = null;
    target.mTxtShareDeviceFrom = null;
    target.mTxtShareDeviceTo = null;
    target.mTxtShareDevicePolice = null;

    // Listeners go last and are read from this object's copies, because the activity's fields are
    // null by this point.
    txtShareDeviceFromView.setOnClickListener(null);
    txtShareDeviceFromView = null;
    txtShareDeviceToView.setOnClickListener(null);
    txtShareDeviceToView = null;
    txtShareDevicePoliceView.setOnClickListener(null);
    txtShareDevicePoliceView = null;
  }
}
