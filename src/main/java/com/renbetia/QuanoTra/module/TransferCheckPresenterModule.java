/*
 * Holds the view passed in at construction in a final field and, as a Dagger module, supplies a
 * TransferCheckPresenter tied to that view for the contract's presenter.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.TransferCheckContract;
import com.renbetia.QuanoTra.presenter.TransferCheckPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class TransferCheckPresenterModule {

    private final TransferCheckContract.View mView;

    public TransferCheckPresenterModule(TransferCheckContract.View view) {
        this.mView = view;
    }

    @Provides
    TransferCheckContract.Presenter provideTransferCheckContractPresenter() {
        // No presenter is kept here, so each call creates another one.
        return new TransferCheckPresenter(mView);
    }
}
