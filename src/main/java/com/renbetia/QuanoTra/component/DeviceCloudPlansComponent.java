package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.DeviceCloudPlansContract;
import com.renbetia.QuanoTra.module.DeviceCloudPlansPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the device cloud plans presenter.
 */
@Component(modules = DeviceCloudPlansPresenterModule.class)
public interface DeviceCloudPlansComponent {
    /**
     * Unscoped: each call runs DeviceCloudPlansPresenterModule's provider again for a new
     * presenter.
     */
    DeviceCloudPlansContract.Presenter presenter();
}
