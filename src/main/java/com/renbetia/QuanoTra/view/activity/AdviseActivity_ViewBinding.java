/*
 * Connects AdviseActivity's annotated fields and click methods to views in its layout, and undoes
 * that in unbind. Construction looks up the edit text and title bar by id. The telephone text and
 * the background layout get debouncing listeners that call onClickTelephone and onClickLayout.
 * Those two views are kept so unbind can remove their listeners.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class AdviseActivity_ViewBinding implements Unbinder {
  private AdviseActivity target;

  private View telephoneView;
  private View layoutAdviseView;

  public AdviseActivity_ViewBinding(AdviseActivity target) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AdviseActivity_ViewBinding(final AdviseActivity target, View source) {
    this.target = target;

    target.mAdviseEditText = Utils.findRequiredViewAsType(source, R.id.edit_advise, "field 'mAdviseEditText'", EditText.class);
    target.mTitleAdvise = Utils.findRequiredViewAsType(source, R.id.title_advise, "field 'mTitleAdvise'", RenbeTiaTitle.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_telephone, "method 'onClickTelephone'");
    telephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTelephone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_advise, "method 'onClickLayout'");
    layoutAdviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdviseActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdviseEditText = null;
    target.mTitleAdvise = null;

    // The listeners capture target, so they are detached to stop the views holding on to the
    // activity.
    telephoneView.setOnClickListener(null);
    telephoneView = null;
    layoutAdviseView.setOnClickListener(null);
    layoutAdviseView = null;
  }
}
