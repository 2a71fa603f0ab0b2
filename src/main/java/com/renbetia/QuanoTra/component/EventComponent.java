package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.EventContract;
import com.renbetia.QuanoTra.module.EventPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the event presenter.
 */
@Component(modules = EventPresenterModule.class)
public interface EventComponent {
    /**
     * Unscoped: each call runs EventPresenterModule's provider again for a presenter.
     */
    EventContract.Presenter presenter();
}
