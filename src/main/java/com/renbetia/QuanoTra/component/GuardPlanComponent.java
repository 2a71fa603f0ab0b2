package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.GuardPlanContract;
import com.renbetia.QuanoTra.module.GuardPlanPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the guard plan presenter.
 */
@Component(modules = GuardPlanPresenterModule.class)
public interface GuardPlanComponent {
    /**
     * Unscoped: each call runs GuardPlanPresenterModule's provider again for a presenter.
     */
    GuardPlanContract.Presenter presenter();
}
