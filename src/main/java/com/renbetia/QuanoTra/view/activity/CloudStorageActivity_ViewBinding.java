/*
 * ButterKnife view binding for CloudStorageActivity. The constructor looks up the list, the
 * no-plan, have-plan and current-plan layouts, the two plan text views and the title bar inside
 * the source view, and assigns them to the activity's fields. It also attaches a debouncing click
 * listener on the next button that forwards to onClickNext. A required view that cannot be found
 * makes the lookup fail at bind time. unbind nulls every field and detaches the listener, and a
 * second call throws.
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

public class CloudStorageActivity_ViewBinding implements Unbinder {
  private CloudStorageActivity target;

  private View view2131361903;

  public CloudStorageActivity_ViewBinding(CloudStorageActivity target) {
    // Searches from the window's decor view, which holds the content layout the activity set.
    this(target, target.getWindow().getDecorView());
  }

  public CloudStorageActivity_ViewBinding(final CloudStorageActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised if the view is missing or has the wrong type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", ListView.class);
    target.mNoPlanLayout = Utils.findRequiredView(source, R.id.layout_no_plan, "field 'mNoPlanLayout'");
    target.mHavePlanLayout = Utils.findRequiredView(source, R.id.layout_have_plan, "field 'mHavePlanLayout'");
    target.mPlanInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_info, "field 'mPlanInfoTv'", TextView.class);
    target.mPlanTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'mPlanTimeTv'", TextView.class);
    target.mCurPlanLayout = Utils.findRequiredView(source, R.id.layout_cur_plan, "field 'mCurPlanLayout'");
    target.mTitleCloudStorage = Utils.findRequiredViewAsType(source, R.id.title_cloud_storage, "field 'mTitleCloudStorage'", RenbeTiaTitle.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    view2131361903 = view;
    // Debouncing stops a quick double tap from starting payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStorageActivity target = this.target;
    // The first unbind clears target, so calling it again throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mNoPlanLayout = null;
    target.mHavePlanLayout = null;
    target.mPlanInfoTv = null;
    target.mPlanTimeTv = null;
    target.mCurPlanLayout = null;
    target.mTitleCloudStorage = null;

    // The button was kept only so its listener could be removed here.
    view2131361903.setOnClickListener(null);
    view2131361903 = null;
  }
}
