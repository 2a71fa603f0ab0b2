package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceUpdateContract;
import com.renbetia.QuanoTra.presenter.DeviceUpdatePresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the device firmware update presenter from the view given at construction.
 */
@Module
public class DeviceUpdatePresenterModule {

    /**
     * Kept for the module's whole lifetime, so every presenter this module provides is bound to
     * this one view.
     */
    private final DeviceUpdateContract.View mView;

    public DeviceUpdatePresenterModule(DeviceUpdateContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    DeviceUpdateContract.Presenter provideDeviceUpdateContractPresenter() {
        return new DeviceUpdatePresenter(mView);
    }

}
