package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.DeviceShareContextContract;
import com.renbetia.QuanoTra.module.DeviceShareContextPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the share permission and time presenter.
 */
@Component(modules = DeviceShareContextPresenterModule.class)
public interface DeviceShareContextComponent {
    /**
     * Unscoped: each call runs DeviceShareContextPresenterModule's provider again for a new
     * presenter.
     */
    DeviceShareContextContract.Presenter presenter();
}
