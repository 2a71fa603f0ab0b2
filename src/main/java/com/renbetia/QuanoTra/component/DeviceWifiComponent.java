package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.DeviceWifiContract;
import com.renbetia.QuanoTra.module.DeviceWifiPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the device Wi-Fi presenter.
 */
@Component(modules = DeviceWifiPresenterModule.class)
public interface DeviceWifiComponent {
    /**
     * Unscoped: each call runs DeviceWifiPresenterModule's provider again for a presenter.
     */
    DeviceWifiContract.Presenter presenter();
}
