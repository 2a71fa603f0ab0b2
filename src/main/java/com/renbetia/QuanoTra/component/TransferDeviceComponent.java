/*
 * Dagger component whose only exposed object is a TransferDeviceContract.Presenter, built from the
 * TransferDevicePresenterModule bindings.
 */
package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.TransferDeviceContract;
import com.renbetia.QuanoTra.module.TransferDevicePresenterModule;

import dagger.Component;

@Component(modules = TransferDevicePresenterModule.class)
public interface TransferDeviceComponent {
    TransferDeviceContract.Presenter presenter();
}
