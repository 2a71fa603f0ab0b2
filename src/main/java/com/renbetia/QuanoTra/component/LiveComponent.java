package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.LiveContract;
import com.renbetia.QuanoTra.module.LivePresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the live presenter.
 */
@Component(modules = LivePresenterModule.class)
public interface LiveComponent {
    /**
     * Unscoped: each call runs LivePresenterModule's provider again for a presenter.
     */
    LiveContract.Presenter presenter();
}
