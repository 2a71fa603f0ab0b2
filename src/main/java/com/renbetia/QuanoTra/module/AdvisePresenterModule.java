/*
 * Binds AdviseContract.Presenter for Dagger, creating a new AdvisePresenter with the view captured
 * by the constructor each time the provide method is called.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.AdviseContract;
import com.renbetia.QuanoTra.presenter.AdvisePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class AdvisePresenterModule {

    private final AdviseContract.View mView;

    public AdvisePresenterModule(AdviseContract.View view) {
        mView = view;
    }

    @Provides
    AdviseContract.Presenter provideAdviseContractPresenter() {
        return new AdvisePresenter(mView);
    }

}
