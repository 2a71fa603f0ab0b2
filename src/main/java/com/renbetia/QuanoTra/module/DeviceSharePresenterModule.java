package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceShareContract;
import com.renbetia.QuanoTra.presenter.DeviceSharePresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the share-with-user presenter from the view given at construction.
 */
@Module
public class DeviceSharePresenterModule {

    /**
     * Kept for the module's whole lifetime, so every presenter this module provides is bound to
     * this one view.
     */
    private final DeviceShareContract.View mView;

    public DeviceSharePresenterModule(DeviceShareContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    DeviceShareContract.Presenter provideDeviceShareContractPresenter() {
        return new DeviceSharePresenter(mView);
    }

}
