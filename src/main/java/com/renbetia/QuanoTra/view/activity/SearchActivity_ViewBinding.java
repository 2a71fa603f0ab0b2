/*
 * Binds SearchActivity's search box, list and layout fields by id, and attaches two debouncing
 * click listeners. The tv_search_cancle view calls onClickBack and the search_cls view calls
 * onClickCancle. Both clickable views are kept in fields so unbind can detach their listeners
 * after nulling the view fields. A second unbind call throws.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Holds the tv_search_cancle view for listener removal in unbind.
   */
  private View view7f0a0495;

  /**
   * Holds the search_cls view for listener removal in unbind.
   */
  private View view7f0a03b3;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", EditText.class);
    target.mLvRecentSearch = Utils.findRequiredViewAsType(source, R.id.lv_recent_search, "field 'mLvRecentSearch'", ListView.class);
    target.mRecentSearch = Utils.findRequiredViewAsType(source, R.id.recent_search, "field 'mRecentSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancle, "method 'onClickBack'");
    view7f0a0495 = view;
    // Debouncing drops rapid repeat clicks; onClickBack also applies its own clickIsSafe check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cls, "method 'onClickCancle'");
    view7f0a03b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Refuses a second call, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mLvRecentSearch = null;
    target.mRecentSearch = null;

    // Detaching both listeners releases the captured target from the views.
    view7f0a0495.setOnClickListener(null);
    view7f0a0495 = null;
    view7f0a03b3.setOnClickListener(null);
    view7f0a03b3 = null;
  }
}
