package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.OperationLogContract;
import com.renbetia.QuanoTra.presenter.OperationLogPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the operation log presenter from the view given at construction.
 */
@Module
public class OperationLogPresenterModule {

    /**
     * Kept for the module's whole lifetime, so every presenter this module provides is bound to
     * this one view.
     */
    private final OperationLogContract.View mView;

    public OperationLogPresenterModule(OperationLogContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    OperationLogContract.Presenter provideOperationLogContractPresenter() {
        return new OperationLogPresenter(mView);
    }

}
