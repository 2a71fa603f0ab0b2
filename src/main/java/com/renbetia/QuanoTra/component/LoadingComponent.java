package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.LoadingContract;
import com.renbetia.QuanoTra.module.LoadingPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the loading presenter.
 */
@Component(modules = LoadingPresenterModule.class)
public interface LoadingComponent {
    /**
     * Unscoped: each call runs LoadingPresenterModule's provider again for a presenter.
     */
    LoadingContract.Presenter presenter();
}
