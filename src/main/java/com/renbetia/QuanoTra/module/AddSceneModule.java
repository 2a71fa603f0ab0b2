/*
 * Binds AddSceneContract.Presenter for Dagger; the view stored at construction is passed into a
 * new AddScenePresenter on every provide call.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.AddSceneContract;
import com.renbetia.QuanoTra.presenter.AddScenePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class AddSceneModule {

    private AddSceneContract.View mView;

    public AddSceneModule(AddSceneContract.View view) {
        mView = view;
    }

    @Provides
    AddSceneContract.Presenter provideAddSceneContractPresenter() {
        return new AddScenePresenter(mView);
    }

}
