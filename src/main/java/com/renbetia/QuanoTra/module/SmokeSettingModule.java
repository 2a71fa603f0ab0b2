/*
 * Holds the view passed in at construction and, as a Dagger module, supplies a
 * SmokeSettingPresenter wired to that view for the contract's presenter.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.SmokeSettingContract;
import com.renbetia.QuanoTra.presenter.SmokeSettingPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class SmokeSettingModule {
    private SmokeSettingContract.View mView;

    public SmokeSettingModule(SmokeSettingContract.View view) {
        mView = view;
    }

    @Provides
    SmokeSettingContract.Presenter provideSmokeSettingContractPresenter(){
        // The module caches nothing, so each call returns a new presenter.
        return new SmokeSettingPresenter(mView);
    }
}
