package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.LoadingContract;
import com.renbetia.QuanoTra.presenter.LoadingPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the loading (token and urls) presenter from the view given at construction.
 */
@Module
public class LoadingPresenterModule {

    /**
     * Kept for the module's whole lifetime, so every presenter this module provides is bound to
     * this one view.
     */
    private final LoadingContract.View mView;

    public LoadingPresenterModule(LoadingContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    LoadingContract.Presenter provideLoadingContractPresenter() {
        return new LoadingPresenter(mView);
    }

}
