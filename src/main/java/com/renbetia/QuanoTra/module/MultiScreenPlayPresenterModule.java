package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.MultiScreenPlayContract;
import com.renbetia.QuanoTra.presenter.MultiScreenPlayPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the multi-screen play presenter from the view given at construction.
 */
@Module
public class MultiScreenPlayPresenterModule {

    /**
     * Kept for the module's whole lifetime, so every multi-screen presenter this module provides
     * is bound to this one view.
     */
    private final MultiScreenPlayContract.View mView;

    public MultiScreenPlayPresenterModule(MultiScreenPlayContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    MultiScreenPlayContract.Presenter provideMultiScreenPlayContractPresenter() {
        return new MultiScreenPlayPresenter(mView);
    }

}
