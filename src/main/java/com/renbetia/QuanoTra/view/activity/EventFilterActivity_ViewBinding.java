/*
 * Wires EventFilterActivity to its layout. It fills the title, device text and time list fields,
 * and routes taps on the device row and the reset button to onClickFilterDevices and onClickReset.
 * Unbind empties the fields and removes both listeners.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the EventFilterActivity fields, the device row and the reset button, and releases them in
 * unbind.
 */
public class EventFilterActivity_ViewBinding implements Unbinder {
  private EventFilterActivity target;

  /**
   * Kept only so unbind can detach their listeners; neither view has a field in the activity.
   */
  private View filterDevicesView;
  private View filterResetView;

  public EventFilterActivity_ViewBinding(EventFilterActivity target) {
    // The decor view is the search root, so the content view must already be set, and each
    // required lookup throws if its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public EventFilterActivity_ViewBinding(final EventFilterActivity target, View source) {
    this.target = target;

    target.mTitleEventFilter = Utils.findRequiredViewAsType(source, R.id.title_event_filter, "field 'mTitleEventFilter'", RenbeTiaTitle.class);
    target.mTxvFilterDevices = Utils.findRequiredViewAsType(source, R.id.txv_filter_devices, "field 'mTxvFilterDevices'", TextView.class);
    target.mLvFilterTime = Utils.findRequiredViewAsType(source, R.id.lv_filter_time, "field 'mLvFilterTime'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_filter_devices, "method 'onClickFilterDevices'");
    filterDevicesView = view;
    // Debounced: a tap that arrives before the main thread re-enables clicks is dropped, so a fast
    // double tap opens SelectDeviceActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterDevices(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter_reset, "method 'onClickReset'");
    filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EventFilterActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEventFilter = null;
    target.mTxvFilterDevices = null;
    target.mLvFilterTime = null;

    filterDevicesView.setOnClickListener(null);
    filterDevicesView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
  }
}
