package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.CloudStorageContract;
import com.renbetia.QuanoTra.module.CloudStoragePresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the cloud storage presenter.
 */
@Component(modules = CloudStoragePresenterModule.class)
public interface CloudStorageComponent {
    /**
     * Unscoped: each call runs CloudStoragePresenterModule's provider again for a presenter.
     */
    CloudStorageContract.Presenter presenter();
}
