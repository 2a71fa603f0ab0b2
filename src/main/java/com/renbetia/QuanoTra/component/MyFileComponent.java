package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.MyFileContract;
import com.renbetia.QuanoTra.module.MyFilePresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the my files presenter.
 */
@Component(modules = MyFilePresenterModule.class)
public interface MyFileComponent {
    /**
     * Unscoped: each call runs MyFilePresenterModule's provider again for a presenter.
     */
    MyFileContract.Presenter presenter();
}
