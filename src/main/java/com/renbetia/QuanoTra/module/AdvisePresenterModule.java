package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.AdviseContract;
import com.renbetia.QuanoTra.presenter.AdvisePresenter;

/**
 * Supplies the advise presenter from the view given at construction.
 */
public class AdvisePresenterModule {

    private final AdviseContract.View mView;

    public AdvisePresenterModule(AdviseContract.View view) {
        mView = view;
    }

    /**
     * Builds a fresh presenter on each call, each holding the same view reference.
     */
    AdviseContract.Presenter provideAdviseContractPresenter() {
        return new AdvisePresenter(mView);
    }

}
