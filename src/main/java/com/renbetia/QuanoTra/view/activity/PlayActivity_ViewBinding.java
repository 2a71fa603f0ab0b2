/*
 * Connects PlayActivity to its window's views: it looks up title, pager, indicator, play-control,
 * record-button and two layout views into the activity's fields. It also attaches debounced click
 * listeners to three buttons, which call onClickRecord, onClickBack and onClickScreenshot. unbind
 * reverses this by nulling those fields and removing the three listeners, and it may run only
 * once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.playcontrol.PlayControl;
import com.renbetia.QuanoTra.view.widget.swiper.SwiperPointGroup;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  /**
   * Kept only so that unbind can remove each button's click listener.
   */
  private View view2131099743;

  private View view2131099680;

  private View view2131099737;

  public PlayActivity_ViewBinding(PlayActivity target) {
    // The decor view is the lookup root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTitleTextView'", TextView.class);
    target.mControlViewPage = Utils.findRequiredViewAsType(source, R.id.viewpage_realplay_or_palyback, "field 'mControlViewPage'", ViewPager.class);
    target.mSwiperPointGroup = Utils.findRequiredViewAsType(source, R.id.spg, "field 'mSwiperPointGroup'", SwiperPointGroup.class);
    target.mPlayControl = Utils.findRequiredViewAsType(source, R.id.pc, "field 'mPlayControl'", PlayControl.class);
    // The record button is both a field and a click target, so it is fetched once, castView checks
    // that it is an ImageButton, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_play_record, "field 'mRecordButton' and method 'onClickRecord'");
    target.mRecordButton = Utils.castView(view, R.id.btn_play_record, "field 'mRecordButton'", ImageButton.class);
    view2131099743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    target.mTitleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitleRelativeLayout'", RelativeLayout.class);
    target.mOperationLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_operation, "field 'mOperationLinearLayout'", LinearLayout.class);
    // The back and screenshot buttons only get listeners; the activity stores no field for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view2131099680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_screenshot, "method 'onClickScreenshot'");
    view2131099737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenshot(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mControlViewPage = null;
    target.mSwiperPointGroup = null;
    target.mPlayControl = null;
    target.mRecordButton = null;
    target.mTitleRelativeLayout = null;
    target.mOperationLinearLayout = null;

    // Listeners are cleared before the references are dropped, so the buttons no longer hold
    // closures that point at the activity.
    view2131099743.setOnClickListener(null);
    view2131099743 = null;
    view2131099680.setOnClickListener(null);
    view2131099680 = null;
    view2131099737.setOnClickListener(null);
    view2131099737 = null;
  }
}
