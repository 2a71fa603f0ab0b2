package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.MultiScreenPlayContract;
import com.renbetia.QuanoTra.module.MultiScreenPlayPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the multi-screen play presenter.
 */
@Component(modules = MultiScreenPlayPresenterModule.class)
public interface MultiScreenPlayComponent {
    /**
     * Unscoped: each call runs MultiScreenPlayPresenterModule's provider again for a new
     * presenter.
     */
    MultiScreenPlayContract.Presenter presenter();
}
