package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.CaptureContract;
import com.renbetia.QuanoTra.module.CapturePresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the QR scan presenter.
 */
@Component(modules = CapturePresenterModule.class)
public interface CaptureComponent {
    /**
     * Unscoped: each call runs CapturePresenterModule's provider again for a presenter.
     */
    CaptureContract.Presenter presenter();
}
