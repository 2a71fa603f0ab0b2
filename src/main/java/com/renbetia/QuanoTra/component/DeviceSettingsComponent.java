package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.DeviceSettingsContract;
import com.renbetia.QuanoTra.module.DeviceSettingsPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the device settings presenter.
 */
@Component(modules = DeviceSettingsPresenterModule.class)
public interface DeviceSettingsComponent {
    /**
     * Unscoped: each call runs DeviceSettingsPresenterModule's provider again for a new presenter.
     */
    DeviceSettingsContract.Presenter presenter();
}
