/*
 * Binds APLoginContract.Presenter for Dagger by wrapping the view handed to the constructor; each
 * call to the provide method builds a fresh APLoginPresenter around that same view.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.APLoginContract;
import com.renbetia.QuanoTra.presenter.APLoginPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class APLoginModule {

    private final APLoginContract.View mView;

    public APLoginModule(APLoginContract.View view) {
        mView = view;
    }

    @Provides
    APLoginContract.Presenter provideAPLoginContractPresenter() {
        return new APLoginPresenter(mView);
    }

}
