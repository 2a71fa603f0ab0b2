package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.TransferCheckContract;

/**
 * Injection surface that hands out the transfer check presenter.
 */
public interface TransferCheckComponent {
    TransferCheckContract.Presenter presenter();
}
