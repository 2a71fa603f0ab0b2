package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.APLoginContract;
import com.renbetia.QuanoTra.module.APLoginModule;

import dagger.Component;

/**
 * Injection surface that hands out the AP-mode login presenter.
 */
@Component(modules = APLoginModule.class)
public interface APLoginComponent {
    /**
     * Unscoped, so each call runs APLoginModule's provider again; Dagger generates
     * DaggerAPLoginComponent.
     */
    APLoginContract.Presenter presenter();
}
