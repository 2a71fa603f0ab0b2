package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.ShareDeviceContract;
import com.renbetia.QuanoTra.module.SharedUserListPresenterModule;

import dagger.Component;

/**
 * Injection surface that hands out the shared user list presenter.
 */
@Component(modules = SharedUserListPresenterModule.class)
public interface SharedUserListComponent {
    /**
     * Returns the SharedUserListPresenter nested in ShareDeviceContract; each call runs the
     * provider again.
     */
    ShareDeviceContract.SharedUserListPresenter presenter();
}
