package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.AddSceneContract;
import com.renbetia.QuanoTra.module.AddSceneModule;

import dagger.Component;

/**
 * Injection surface that hands out the add scene presenter.
 */
@Component(modules = AddSceneModule.class)
public interface AddSceneComponent {
    /**
     * Unscoped: each call runs AddSceneModule's provider again for a presenter.
     */
    AddSceneContract.Presenter presenter();
}
