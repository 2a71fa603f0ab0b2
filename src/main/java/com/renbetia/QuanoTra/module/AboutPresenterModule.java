/*
 * Binds AboutContract.Presenter for Dagger, building a new AboutPresenter around the stored view
 * every time the provide method runs.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.AboutContract;
import com.renbetia.QuanoTra.presenter.AboutPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class AboutPresenterModule {

    private final AboutContract.View mView;

    public AboutPresenterModule(AboutContract.View view) {
        mView = view;
    }

    @Provides
    AboutContract.Presenter provideAboutContractPresenter() {
        return new AboutPresenter(mView);
    }

}
