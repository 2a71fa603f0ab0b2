package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.TransferCheckContract;
import com.renbetia.QuanoTra.presenter.TransferCheckPresenter;

public class TransferCheckPresenterModule {

    /**
     * Final, so every presenter this module builds uses the view given at construction.
     */
    private final TransferCheckContract.View mView;

    public TransferCheckPresenterModule(TransferCheckContract.View view) {
        this.mView = view;
    }

    /**
     * Each call builds a new presenter around the same view; no instance is cached.
     */
    TransferCheckContract.Presenter provideTransferCheckContractPresenter() {
        return new TransferCheckPresenter(mView);
    }
}
