package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.SmokeEventContract;
import com.renbetia.QuanoTra.module.SmokeEventModule;

import dagger.Component;

/**
 * Injection surface that hands out the smoke event presenter.
 */
@Component(modules = SmokeEventModule.class)
public interface SmokeEventComponent {
    /**
     * Unscoped: each call runs SmokeEventModule's provider again for a presenter.
     */
    SmokeEventContract.Presenter presenter();
}
