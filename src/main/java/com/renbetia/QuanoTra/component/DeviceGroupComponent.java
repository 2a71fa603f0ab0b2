package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.module.DeviceGroupModule;

import dagger.Component;

/**
 * Injection surface that hands out the device group presenter.
 */
@Component(modules = DeviceGroupModule.class)
public interface DeviceGroupComponent {
    /**
     * Unscoped: each call runs DeviceGroupModule's provider again for a presenter.
     */
    DeviceGroupContract.Presenter presenter();
}
