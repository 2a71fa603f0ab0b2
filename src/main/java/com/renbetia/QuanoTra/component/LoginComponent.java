package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.module.LoginPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the login presenter.
 */
@Component(modules = LoginPresenterModule.class)
public interface LoginComponent {
    /**
     * Unscoped: each call runs LoginPresenterModule's provider again for a presenter.
     */
    LoginContract.Presenter presenter();
}
