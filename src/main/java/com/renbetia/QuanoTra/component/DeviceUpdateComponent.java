package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.DeviceUpdateContract;
import com.renbetia.QuanoTra.module.DeviceUpdatePresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the device update presenter.
 */
@Component(modules = DeviceUpdatePresenterModule.class)
public interface DeviceUpdateComponent {
    /**
     * Unscoped: each call runs DeviceUpdatePresenterModule's provider again for a presenter.
     */
    DeviceUpdateContract.Presenter presenter();
}
