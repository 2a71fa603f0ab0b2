/*
 * Binds CaptureContract.Presenter for Dagger, building a new CapturePresenter around the view
 * stored at construction on each provide call.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.CaptureContract;
import com.renbetia.QuanoTra.presenter.CapturePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class CapturePresenterModule {

    private final CaptureContract.View mView;

    public CapturePresenterModule(CaptureContract.View view) {
        mView = view;
    }

    @Provides
    CaptureContract.Presenter provideCaptureContractPresenter() {
        return new CapturePresenter(mView);
    }

}
