package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.PlayContract;
import com.renbetia.QuanoTra.module.PlayPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the playback presenter.
 */
@Component(modules = PlayPresenterModule.class)
public interface PlayComponent {
    /**
     * Unscoped: each call runs PlayPresenterModule's provider again for a presenter.
     */
    PlayContract.Presenter presenter();
}
