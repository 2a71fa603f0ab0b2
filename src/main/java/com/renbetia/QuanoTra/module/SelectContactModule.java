package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.SelectContactContract;
import com.renbetia.QuanoTra.presenter.SelectContactPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the contact selection presenter from the view given at construction.
 */
@Module
public class SelectContactModule {

    /**
     * Kept for the module's whole lifetime, so every presenter this module provides is bound to
     * this one view.
     */
    private final SelectContactContract.View mView;

    public SelectContactModule(SelectContactContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    SelectContactContract.Presenter provideSelectContactContractPresenter() {
        return new SelectContactPresenter(mView);
    }

}
