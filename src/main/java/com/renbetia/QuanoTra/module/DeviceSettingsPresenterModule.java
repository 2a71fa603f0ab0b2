/*
 * Binds DeviceSettingsContract.Presenter for Dagger, passing the view given to the constructor
 * into a new DeviceSettingsPresenter every time the provide method is called.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceSettingsContract;
import com.renbetia.QuanoTra.presenter.DeviceSettingsPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceSettingsPresenterModule {

    private final DeviceSettingsContract.View mView;

    public DeviceSettingsPresenterModule(DeviceSettingsContract.View view) {
        mView = view;
    }

    @Provides
    DeviceSettingsContract.Presenter provideDeviceSettingsContractPresenter() {
        return new DeviceSettingsPresenter(mView);
    }

}
