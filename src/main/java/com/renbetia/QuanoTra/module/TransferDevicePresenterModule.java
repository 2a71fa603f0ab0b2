/*
 * Holds the view passed in at construction in a final field and, as a Dagger module, supplies a
 * TransferDevicePresenter tied to that view for the contract's presenter.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.TransferDeviceContract;
import com.renbetia.QuanoTra.presenter.TransferDevicePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class TransferDevicePresenterModule {

    private final TransferDeviceContract.View mView;

    public TransferDevicePresenterModule(TransferDeviceContract.View view) {
        this.mView = view;
    }

    @Provides
    TransferDeviceContract.Presenter provideTransferDeviceContractPresenter() {
        // Each call returns a newly built presenter, as nothing is cached here.
        return new TransferDevicePresenter(mView);
    }
}
