/*
 * Holds the view given at construction and, as a Dagger module, supplies a TimeAlbumPresenter
 * bound to that view for the contract's presenter.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.TimeAlbumContract;
import com.renbetia.QuanoTra.presenter.TimeAlbumPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class TimeAlbumModule {
    private TimeAlbumContract.View mView;

    public TimeAlbumModule(TimeAlbumContract.View view) {
        this.mView = view;
    }

    @Provides
    TimeAlbumContract.Presenter provideTimeAlbumContractPresenter(){
        // A new presenter is made on every call.
        return new TimeAlbumPresenter(mView);
    }
}
