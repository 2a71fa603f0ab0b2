/*
 * Binds the scene tag text view from a row's view into a SceneTagAdapter holder and clears it
 * again on unbind.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SceneTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SceneTagAdapter.ViewHolder target;

  public SceneTagAdapter$ViewHolder_ViewBinding(SceneTagAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row has no view with this id or that view is not a
    // TextView.
    target.txvSceneTag = Utils.findRequiredViewAsType(source, R.id.txv_scene_tag, "field 'txvSceneTag'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneTagAdapter.ViewHolder target = this.target;
    // Unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txvSceneTag = null;
  }
}
