package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.LiveContract;
import com.renbetia.QuanoTra.presenter.LivePresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the live list presenter from the view given at construction.
 */
@Module
public class LivePresenterModule {

    private final LiveContract.View mView;

    /**
     * Stored as given with no null check, so a null view reaches each presenter built here.
     */
    public LivePresenterModule(LiveContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    LiveContract.Presenter provideLiveContractPresenter() {
        return new LivePresenter(mView);
    }

}
