package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.TransferDeviceContract;

/**
 * Injection surface that hands out the transfer device presenter.
 */
public interface TransferDeviceComponent {
    TransferDeviceContract.Presenter presenter();
}
