/*
 * Wires the views of a smoke-event detail screen into the given SmokeEventDetailFragment and
 * attaches its three click handlers. The constructor looks up each required view in source by
 * resource id and stores it in the matching fragment field. It also keeps its own reference to
 * each clickable view so that unbind can detach the listeners later. unbind may run only once
 * after construction; a second call throws because target has already been cleared.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class SmokeEventDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, which also marks the binding as cleared.
   */
  private SmokeEventDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment field btnDisarmAlarm holds the
   * same view cast to Button.
   */
  private View btnDisarmAlarmView;

  /**
   * Click-only view with no matching fragment field, so this reference is the only handle unbind
   * has on it.
   */
  private View flViewVideoView;

  private View flCallFireView;

  public SmokeEventDetailFragment_ViewBinding(final SmokeEventDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an IllegalStateException naming the quoted field if
    // the id is missing from source or the view has another type. A layout change therefore fails
    // here rather than leaving a null field.
    target.titleSmokeEventDetail = Utils.findRequiredViewAsType(source, R.id.title_smoke_event_detail, "field 'titleSmokeEventDetail'", RenbeTiaTitle.class);
    target.mapJwBaiduSmokeEventDetail = Utils.findRequiredViewAsType(source, R.id.map_jw_baidu_smoke_event_detail, "field 'mapJwBaiduSmokeEventDetail'", MapView.class);
    target.txvAlarmTitle = Utils.findRequiredViewAsType(source, R.id.txv_alarm_title, "field 'txvAlarmTitle'", TextView.class);
    target.txvAlarmDevAddress = Utils.findRequiredViewAsType(source, R.id.txv_alarm_dev_address, "field 'txvAlarmDevAddress'", TextView.class);
    target.imgSmokeEventDev = Utils.findRequiredViewAsType(source, R.id.img_smoke_event_dev, "field 'imgSmokeEventDev'", ImageView.class);
    target.txvSmokeDevName = Utils.findRequiredViewAsType(source, R.id.txv_smoke_dev_name, "field 'txvSmokeDevName'", TextView.class);
    target.txvSmokeDevAlarm = Utils.findRequiredViewAsType(source, R.id.txv_smoke_dev_alarm, "field 'txvSmokeDevAlarm'", TextView.class);
    target.txvSmokeEventTime = Utils.findRequiredViewAsType(source, R.id.txv_smoke_event_time, "field 'txvSmokeEventTime'", TextView.class);
    target.ctlSmokeEventDetailInfo = Utils.findRequiredViewAsType(source, R.id.ctl_smoke_event_detail_info, "field 'ctlSmokeEventDetailInfo'", ConstraintLayout.class);
    target.txvSmokeEventDisarmUser = Utils.findRequiredViewAsType(source, R.id.txv_smoke_event_disarm_user, "field 'txvSmokeEventDisarmUser'", TextView.class);
    target.txvSmokeEventDisarmInfo = Utils.findRequiredViewAsType(source, R.id.txv_smoke_event_disarm_info, "field 'txvSmokeEventDisarmInfo'", TextView.class);
    target.txvSmokeEventDisarmTime = Utils.findRequiredViewAsType(source, R.id.txv_smoke_event_disarm_time, "field 'txvSmokeEventDisarmTime'", TextView.class);
    target.ctlSmokeEventDetailDisarm = Utils.findRequiredViewAsType(source, R.id.ctl_smoke_event_detail_disarm, "field 'ctlSmokeEventDetailDisarm'", ConstraintLayout.class);
    // The button is both a field and a click target, so it is looked up once as a plain View, cast
    // into the field, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_disarm_alarm, "field 'btnDisarmAlarm' and method 'onBtnDisarmAlarmClicked'");
    target.btnDisarmAlarm = Utils.castView(view, R.id.btn_disarm_alarm, "field 'btnDisarmAlarm'", Button.class);
    btnDisarmAlarmView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // processed, then calls doClick. The view argument is ignored because the fragment handler
    // takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDisarmAlarmClicked();
      }
    });
    target.layoutSmokeEventDetail = Utils.findRequiredViewAsType(source, R.id.layoutSmokeEventDetail, "field 'layoutSmokeEventDetail'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_view_video, "method 'onFlViewVideoClicked'");
    flViewVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlViewVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_call_fire, "method 'onFlCallFireClicked'");
    flCallFireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlCallFireClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SmokeEventDetailFragment target = this.target;
    // Guards against a double unbind; target is read into a local first so the fragment fields can
    // still be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSmokeEventDetail = null;
    target.mapJwBaiduSmokeEventDetail = null;
    target.txvAlarmTitle = null;
    target.txvAlarmDevAddress = null;
    target.imgSmokeEventDev = null;
    target.txvSmokeDevName = null;
    target.txvSmokeDevAlarm = null;
    target.txvSmokeEventTime = null;
    target.ctlSmokeEventDetailInfo = null;
    target.txvSmokeEventDisarmUser = null;
    target.txvSmokeEventDisarmInfo = null;
    target.txvSmokeEventDisarmTime = null;
    target.ctlSmokeEventDetailDisarm = null;
    target.btnDisarmAlarm = null;
    target.layoutSmokeEventDetail = null;

    // The anonymous listeners reach the fragment through the captured target, so clearing them
    // drops that reference from the views.
    btnDisarmAlarmView.setOnClickListener(null);
    btnDisarmAlarmView = null;
    flViewVideoView.setOnClickListener(null);
    flViewVideoView = null;
    flCallFireView.setOnClickListener(null);
    flCallFireView = null;
  }
}
