/*
 * Wires DeviceConfigActivity to its layout. The constructor fills the title and the three switch
 * image fields. It also attaches debouncing click listeners to the mirror, rotate and WDR rows,
 * and all three call onClickConfig, which tells the rows apart by view id. The row views are kept
 * in fields only so unbind() can detach their listeners after nulling the activity's fields.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the image settings screen's title bar and switch images, and routes the three rows to
 * onClickConfig.
 */
public class DeviceConfigActivity_ViewBinding implements Unbinder {
  private DeviceConfigActivity target;

  private View mirrorView;
  private View rotateView;
  private View wdrView;

  public DeviceConfigActivity_ViewBinding(DeviceConfigActivity target) {
    // Uses the activity's decor view as the root to search, which requires setContentView to have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceConfigActivity_ViewBinding(final DeviceConfigActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleDeviceConfig = Utils.findRequiredViewAsType(source, R.id.title_device_config, "field 'mTitleDeviceConfig'", RenbeTiaTitle.class);
    target.mImgMirror = Utils.findRequiredViewAsType(source, R.id.img_mirror, "field 'mImgMirror'", ImageView.class);
    target.mImgRotate = Utils.findRequiredViewAsType(source, R.id.img_rotate, "field 'mImgRotate'", ImageView.class);
    target.mImgWdr = Utils.findRequiredViewAsType(source, R.id.img_wdr, "field 'mImgWdr'", ImageView.class);
    // The text names the bound method; it appears in the exception message if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.rl_mirror, "method 'onClickConfig'");
    mirrorView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows too closely on a
    // previous one, so rapid taps do not each flip a flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked row through, so the switch on getId() in onClickConfig picks which
        // flag to flip.
        target.onClickConfig(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rotate, "method 'onClickConfig'");
    rotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfig(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wdr, "method 'onClickConfig'");
    wdrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfig(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeat call hits the check above.
    this.target = null;

    target.mTitleDeviceConfig = null;
    target.mImgMirror = null;
    target.mImgRotate = null;
    target.mImgWdr = null;

    // Removing each listener drops its reference to the activity before the view field is
    // released.
    mirrorView.setOnClickListener(null);
    mirrorView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;
    wdrView.setOnClickListener(null);
    wdrView = null;
  }
}
