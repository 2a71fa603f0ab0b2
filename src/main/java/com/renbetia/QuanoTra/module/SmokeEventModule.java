/*
 * Holds the view given at construction and, as a Dagger module, supplies a SmokeEventPresenter
 * built around that view for the contract's presenter.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.SmokeEventContract;
import com.renbetia.QuanoTra.presenter.SmokeEventPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class SmokeEventModule {
    private SmokeEventContract.View mView;

    public SmokeEventModule(SmokeEventContract.View mView) {
        this.mView = mView;
    }

    @Provides
    SmokeEventContract.Presenter provideSmokeEventContractPresenter(){
        // Builds a new presenter on each call, so the module keeps no instance of its own.
        return new SmokeEventPresenter(mView);
    }
}
