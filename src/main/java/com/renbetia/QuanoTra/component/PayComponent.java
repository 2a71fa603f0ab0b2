package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.PayContract;
import com.renbetia.QuanoTra.module.PayPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the pay presenter.
 */
@Component(modules = PayPresenterModule.class)
public interface PayComponent {
    /**
     * Unscoped: each call runs PayPresenterModule's provider again for a presenter.
     */
    PayContract.Presenter presenter();
}
