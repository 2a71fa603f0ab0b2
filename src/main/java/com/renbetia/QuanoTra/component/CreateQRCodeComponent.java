package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.CreateQRCodeContract;
import com.renbetia.QuanoTra.module.CreateQRCodeModule;

import dagger.Component;

/**
 * Injection surface that hands out the QR code creation presenter.
 */
@Component(modules = CreateQRCodeModule.class)
public interface CreateQRCodeComponent {
    /**
     * Unscoped: each call runs CreateQRCodeModule's provider again for a presenter.
     */
    CreateQRCodeContract.Presenter presenter();
}
