package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.OperationLogContract;
import com.renbetia.QuanoTra.module.OperationLogPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the operation log presenter.
 */
@Component(modules = OperationLogPresenterModule.class)
public interface OperationLogComponent {
    /**
     * Unscoped: each call runs OperationLogPresenterModule's provider again for a presenter.
     */
    OperationLogContract.Presenter presenter();
}
