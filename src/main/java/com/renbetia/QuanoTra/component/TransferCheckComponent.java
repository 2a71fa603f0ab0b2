/*
 * Dagger component whose only exposed object is a TransferCheckContract.Presenter, built from the
 * TransferCheckPresenterModule bindings.
 */
package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.TransferCheckContract;
import com.renbetia.QuanoTra.module.TransferCheckPresenterModule;

import dagger.Component;

@Component(modules = TransferCheckPresenterModule.class)
public interface TransferCheckComponent {
    TransferCheckContract.Presenter presenter();
}
