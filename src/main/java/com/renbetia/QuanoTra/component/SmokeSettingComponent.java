package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.SmokeSettingContract;
import com.renbetia.QuanoTra.module.SmokeSettingModule;

import dagger.Component;

/**
 * Injection surface that hands out the smoke detector settings presenter.
 */
@Component(modules = SmokeSettingModule.class)
public interface SmokeSettingComponent {
    /**
     * Unscoped: each call runs SmokeSettingModule's provider again for a presenter.
     */
    SmokeSettingContract.Presenter presenter();
}
