package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.EventContract;
import com.renbetia.QuanoTra.presenter.EventPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the event list presenter from the view given at construction.
 */
@Module
public class EventPresenterModule {

    private final EventContract.View mView;

    /**
     * Stored as given with no null check, so a null view reaches each presenter built here.
     */
    public EventPresenterModule(EventContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    EventContract.Presenter provideEventContractPresenter() {
        return new EventPresenter(mView);
    }

}
