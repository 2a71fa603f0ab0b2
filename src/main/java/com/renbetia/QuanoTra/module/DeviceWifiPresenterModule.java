package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceWifiContract;
import com.renbetia.QuanoTra.presenter.DeviceWifiPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the device Wi-Fi presenter from the view given at construction.
 */
@Module
public class DeviceWifiPresenterModule {

    private final DeviceWifiContract.View mView;

    /**
     * Stored as given with no null check, so a null view reaches each presenter built here.
     */
    public DeviceWifiPresenterModule(DeviceWifiContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    DeviceWifiContract.Presenter provideDeviceWifiContractPresenter() {
        return new DeviceWifiPresenter(mView);
    }

}
