package com.renbetia.QuanoTra.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.MyYouZanBrowser;
import com.renbetia.QuanoTra.view.widget.ptrpull.MyPtrClassicFrameLayout;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    target.mBrowserMall = Utils.findRequiredViewAsType(source, R.id.browserMall, "field 'mBrowserMall'", MyYouZanBrowser.class);
    target.mPflRefresh = Utils.findRequiredViewAsType(source, R.id.pflRefresh, "field 'mPflRefresh'", MyPtrClassicFrameLayout.class);
    target.mPgbMall = Utils.findRequiredViewAsType(source, R.id.pgb_Mall, "field 'mPgbMall'", ProgressBar.class);
    target.mTitleMall = Utils.findRequiredViewAsType(source, R.id.title_mall, "field 'mTitleMall'", RenbeTiaTitle.class);
  }

  @Override
  public void unbind() {
    MallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrowserMall = null;
    target.mPflRefresh = null;
    target.mPgbMall = null;
    target.mTitleMall = null;
  }
}
