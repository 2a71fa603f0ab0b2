package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.PayContract;
import com.renbetia.QuanoTra.presenter.PayPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the pay presenter from the view given at construction.
 */
@Module
public class PayPresenterModule {

    private final PayContract.View mView;

    /**
     * Stored as given with no null check, so a null view reaches each presenter.
     */
    public PayPresenterModule(PayContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    PayContract.Presenter providePayContractPresenter() {
        return new PayPresenter(mView);
    }

}
