/*
 * Binds PlaybackSpeedActivity's speed list into its field and sends cancel clicks to onClickCancel
 * through a debounced listener; unbind clears both and may run only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class PlaybackSpeedActivity_ViewBinding implements Unbinder {
  private PlaybackSpeedActivity target;

  private View view2131099661;

  public PlaybackSpeedActivity_ViewBinding(PlaybackSpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlaybackSpeedActivity_ViewBinding(final PlaybackSpeedActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the list is missing from the window or is not a ListView.
    target.mPlaybackSpeedLv = Utils.findRequiredViewAsType(source, R.id.playback_speed_lv, "field 'mPlaybackSpeedLv'", ListView.class);
    // The cancel view gets only a listener; it is kept in a field so that unbind can detach that
    // listener.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    view2131099661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlaybackSpeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaybackSpeedLv = null;

    // Removing the listener frees the closure that holds the activity.
    view2131099661.setOnClickListener(null);
    view2131099661 = null;
  }
}
