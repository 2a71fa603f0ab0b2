package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.AdviseContract;
import com.renbetia.QuanoTra.module.AdvisePresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the feedback presenter.
 */
@Component(modules = AdvisePresenterModule.class)
public interface AdviseComponent {
    /**
     * Unscoped: each call runs AdvisePresenterModule's provider again for a presenter.
     */
    AdviseContract.Presenter presenter();
}
