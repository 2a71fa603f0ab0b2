package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.DeviceContract;
import com.renbetia.QuanoTra.module.CloudPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the device list presenter; CloudPresenterModule builds it as
 * a DevicePresenter.
 */
@Component(modules = CloudPresenterModule.class)
public interface CloudComponent {
    /**
     * Typed as DeviceContract.Presenter although the component is named Cloud; each call runs the
     * provider again.
     */
    DeviceContract.Presenter presenter();
}
