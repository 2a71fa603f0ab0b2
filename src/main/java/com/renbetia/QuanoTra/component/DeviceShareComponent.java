package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.DeviceShareContract;
import com.renbetia.QuanoTra.module.DeviceSharePresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the share-with-user presenter.
 */
@Component(modules = DeviceSharePresenterModule.class)
public interface DeviceShareComponent {
    /**
     * Unscoped: each call runs DeviceSharePresenterModule's provider again for a presenter.
     */
    DeviceShareContract.Presenter presenter();
}
