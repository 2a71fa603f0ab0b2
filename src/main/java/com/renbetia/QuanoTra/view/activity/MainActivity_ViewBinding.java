/*
 * Binds the main screen's five bottom tabs in the Butter Knife style: each tab view is looked up,
 * cast to TextView, stored in the activity's field and given a debouncing listener that calls
 * onTabClicked with the clicked view. unbind clears those fields and listeners, and a second call
 * throws.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null value marks the bindings as cleared.
   */
  private MainActivity target;

  /**
   * Tab views are kept so that unbind can remove their listeners.
   */
  private View txtTabDeviceView;

  private View txtTabLiveView;

  private View txtTabFindView;

  private View txtTabMessageView;

  private View txtTabMyView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing tab id throws, and the message names the field and handler.
    view = Utils.findRequiredView(source, R.id.txt_tab_device, "field 'mTxtTabDevice' and method 'onTabClicked'");
    target.mTxtTabDevice = Utils.castView(view, R.id.txt_tab_device, "field 'mTxtTabDevice'", TextView.class);
    txtTabDeviceView = view;
    // Every tab calls the same handler, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tab_live, "field 'mTxtTabLive' and method 'onTabClicked'");
    target.mTxtTabLive = Utils.castView(view, R.id.txt_tab_live, "field 'mTxtTabLive'", TextView.class);
    txtTabLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tab_find, "field 'mTxtTabFind' and method 'onTabClicked'");
    target.mTxtTabFind = Utils.castView(view, R.id.txt_tab_find, "field 'mTxtTabFind'", TextView.class);
    txtTabFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tab_message, "field 'mTxtTabMessage' and method 'onTabClicked'");
    target.mTxtTabMessage = Utils.castView(view, R.id.txt_tab_message, "field 'mTxtTabMessage'", TextView.class);
    txtTabMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tab_my, "field 'mTxtTabMy' and method 'onTabClicked'");
    target.mTxtTabMy = Utils.castView(view, R.id.txt_tab_my, "field 'mTxtTabMy'", TextView.class);
    txtTabMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its tabs.
    target.mTxtTabDevice = null;
    target.mTxtTabLive = null;
    target.mTxtTabFind = null;
    target.mTxtTabMessage = null;
    target.mTxtTabMy = null;

    // Removing the listeners releases each tab's hold on the anonymous listener and, through it,
    // on the activity.
    txtTabDeviceView.setOnClickListener(null);
    txtTabDeviceView = null;
    txtTabLiveView.setOnClickListener(null);
    txtTabLiveView = null;
    txtTabFindView.setOnClickListener(null);
    txtTabFindView = null;
    txtTabMessageView.setOnClickListener(null);
    txtTabMessageView = null;
    txtTabMyView.setOnClickListener(null);
    txtTabMyView = null;
  }
}
