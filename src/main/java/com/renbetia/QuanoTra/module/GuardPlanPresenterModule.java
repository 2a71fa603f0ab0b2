package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.GuardPlanContract;
import com.renbetia.QuanoTra.presenter.GuardPlanPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the guard plan presenter from the view given at construction.
 */
@Module
public class GuardPlanPresenterModule {

    /**
     * Kept for the module's whole lifetime, so every presenter this module provides is bound to
     * this one view.
     */
    private final GuardPlanContract.View mView;

    public GuardPlanPresenterModule(GuardPlanContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    GuardPlanContract.Presenter provideGuardPlanContractPresenter() {
        return new GuardPlanPresenter(mView);
    }

}
