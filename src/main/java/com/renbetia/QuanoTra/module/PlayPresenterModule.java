package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.PlayContract;
import com.renbetia.QuanoTra.presenter.PlayPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the playback presenter from the view given at construction.
 */
@Module
public class PlayPresenterModule {

    private final PlayContract.View mView;

    /**
     * Stored as given with no null check, so a null view reaches each presenter built here.
     */
    public PlayPresenterModule(PlayContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    PlayContract.Presenter providePlayContractPresenter() {
        return new PlayPresenter(mView);
    }

}
