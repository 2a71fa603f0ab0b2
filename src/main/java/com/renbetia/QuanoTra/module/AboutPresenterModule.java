package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.AboutContract;
import com.renbetia.QuanoTra.presenter.AboutPresenter;

/**
 * Supplies the presenter for the about screen from the view given at construction.
 */
public class AboutPresenterModule {

    private final AboutContract.View mView;

    public AboutPresenterModule(AboutContract.View view) {
        mView = view;
    }

    /**
     * Returns a new presenter on every call, all sharing the one stored view.
     */
    AboutContract.Presenter provideAboutContractPresenter() {
        return new AboutPresenter(mView);
    }

}
