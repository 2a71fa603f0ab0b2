/*
 * Connects SearchAddressFragment's annotated fields and click methods to the views in its inflated
 * layout, and undoes that in unbind. The constructor looks up each required view by id, casts it
 * to the field's type, and wires the clear icon and the cancel text to their handler methods
 * through debouncing listeners. The two clickable views are kept in fields so unbind can detach
 * their listeners.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SearchAddressFragment_ViewBinding implements Unbinder {
  private SearchAddressFragment target;

  private View view2131362262;

  private View view2131362964;

  public SearchAddressFragment_ViewBinding(final SearchAddressFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls fail with the quoted description if the id is missing from the layout
    // or the view has the wrong type.
    target.edtSearchAddress = Utils.findRequiredViewAsType(source, R.id.edt_search_address, "field 'edtSearchAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_search_clear, "field 'imgSearchClear' and method 'onImgSearchClearClicked'");
    target.imgSearchClear = Utils.castView(view, R.id.img_search_clear, "field 'imgSearchClear'", ImageView.class);
    view2131362262 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgSearchClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onTvSearchCancleClicked'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    view2131362964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSearchCancleClicked();
      }
    });
    target.rcvSearchAddress = Utils.findRequiredViewAsType(source, R.id.rcv_search_address, "field 'rcvSearchAddress'", RecyclerView.class);
    target.pflRefreshView = Utils.findRequiredViewAsType(source, R.id.pfl_refresh_view, "field 'pflRefreshView'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchAddressFragment target = this.target;
    // A second unbind is rejected, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearchAddress = null;
    target.imgSearchClear = null;
    target.tvSearchCancel = null;
    target.rcvSearchAddress = null;
    target.pflRefreshView = null;

    view2131362262.setOnClickListener(null);
    view2131362262 = null;
    view2131362964.setOnClickListener(null);
    view2131362964 = null;
  }
}
