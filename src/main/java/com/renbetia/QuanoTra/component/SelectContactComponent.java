package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.SelectContactContract;
import com.renbetia.QuanoTra.module.SelectContactModule;

import dagger.Component;

/**
 * Injection surface that hands out the contact selection presenter.
 */
@Component(modules = SelectContactModule.class)
public interface SelectContactComponent {
    /**
     * Unscoped: each call runs SelectContactModule's provider again for a presenter.
     */
    SelectContactContract.Presenter presenter();
}
