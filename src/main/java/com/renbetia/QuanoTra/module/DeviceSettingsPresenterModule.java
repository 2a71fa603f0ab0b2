package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceSettingsContract;
import com.renbetia.QuanoTra.presenter.DeviceSettingsPresenter;

/**
 * Supplies the device settings presenter from the view given at construction.
 */
public class DeviceSettingsPresenterModule {

    private final DeviceSettingsContract.View mView;

    public DeviceSettingsPresenterModule(DeviceSettingsContract.View view) {
        mView = view;
    }

    /**
     * Every call builds a fresh presenter bound to the same view.
     */
    DeviceSettingsContract.Presenter provideDeviceSettingsContractPresenter() {
        return new DeviceSettingsPresenter(mView);
    }

}
