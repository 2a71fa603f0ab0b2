/*
 * Binds the eleven annotated view fields of an AddSceneActivity from a source view and connects
 * each of the four scene rows to its own no-argument click method through a debouncing listener.
 * The one-argument constructor searches the activity window's decor view. The four row views are
 * also kept in private fields so that unbind can detach their listeners after clearing the
 * activity's fields. Once unbound, the object refuses a second unbind.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class AddSceneActivity_ViewBinding implements Unbinder {
  private AddSceneActivity target;

  /**
   * Each of these four row views is held only so unbind can remove its click listener.
   */
  private View rlSceneTypeView;

  private View rlSceneNameView;

  private View rlSceneAddressView;

  private View rlSceneDetailedAddressView;

  public AddSceneActivity_ViewBinding(AddSceneActivity target) {
    // Searches the whole window, so every bound id must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddSceneActivity_ViewBinding(final AddSceneActivity target, View source) {
    this.target = target;

    View view;
    target.titleAddScene = Utils.findRequiredViewAsType(source, R.id.title_add_scene, "field 'titleAddScene'", RenbeTiaTitle.class);
    target.txvSceneType = Utils.findRequiredViewAsType(source, R.id.txv_scene_type, "field 'txvSceneType'", TextView.class);
    // Utils.findRequiredView throws IllegalStateException when the id is missing; the quoted text
    // naming both the field and the method is used in that message.
    view = Utils.findRequiredView(source, R.id.rl_scene_type, "field 'rlSceneType' and method 'onRlSceneTypeClicked'");
    target.rlSceneType = Utils.castView(view, R.id.rl_scene_type, "field 'rlSceneType'", ConstraintLayout.class);
    rlSceneTypeView = view;
    // Debouncing drops a second tap that arrives before re-enabling is posted back to the main
    // thread, so one quick double tap opens the type popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSceneTypeClicked();
      }
    });
    target.txvSceneName = Utils.findRequiredViewAsType(source, R.id.txv_scene_name, "field 'txvSceneName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scene_name, "field 'rlSceneName' and method 'onRlSceneNameClicked'");
    target.rlSceneName = Utils.castView(view, R.id.rl_scene_name, "field 'rlSceneName'", ConstraintLayout.class);
    rlSceneNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each row calls its own handler, so no view argument is passed on.
        target.onRlSceneNameClicked();
      }
    });
    target.txvSceneAddress = Utils.findRequiredViewAsType(source, R.id.txv_scene_address, "field 'txvSceneAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scene_address, "field 'rlSceneAddress' and method 'onRlSceneAddressClicked'");
    target.rlSceneAddress = Utils.castView(view, R.id.rl_scene_address, "field 'rlSceneAddress'", ConstraintLayout.class);
    rlSceneAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSceneAddressClicked();
      }
    });
    target.txvSceneDetailedAddress = Utils.findRequiredViewAsType(source, R.id.txv_scene_detailed_address, "field 'txvSceneDetailedAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scene_detailed_address, "field 'rlSceneDetailedAddress' and method 'onRlSceneDetailedAddressClicked'");
    target.rlSceneDetailedAddress = Utils.castView(view, R.id.rl_scene_detailed_address, "field 'rlSceneDetailedAddress'", ConstraintLayout.class);
    rlSceneDetailedAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSceneDetailedAddressClicked();
      }
    });
    // Plain lookups with no click wiring; these views need no listener cleanup in unbind.
    target.rcvTagList = Utils.findRequiredViewAsType(source, R.id.rcv_tag_list, "field 'rcvTagList'", RecyclerView.class);
    target.layoutAddScene = Utils.findRequiredViewAsType(source, R.id.layout_add_scene, "field 'layoutAddScene'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AddSceneActivity target = this.target;
    // A null target means unbind already ran; nulling it first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleAddScene = null;
    target.txvSceneType = null;
    target.rlSceneType = null;
    target.txvSceneName = null;
    target.rlSceneName = null;
    target.txvSceneAddress = null;
    target.rlSceneAddress = null;
    target.txvSceneDetailedAddress = null;
    target.rlSceneDetailedAddress = null;
    target.rcvTagList = null;
    target.layoutAddScene = null;

    // Removing the listeners stops a late tap from calling a handler on an activity whose fields
    // are now null.
    rlSceneTypeView.setOnClickListener(null);
    rlSceneTypeView = null;
    rlSceneNameView.setOnClickListener(null);
    rlSceneNameView = null;
    rlSceneAddressView.setOnClickListener(null);
    rlSceneAddressView = null;
    rlSceneDetailedAddressView.setOnClickListener(null);
    rlSceneDetailedAddressView = null;
  }
}
