/*
 * Exposes TransferCheckPresenterModule's presenter method through Dagger's Factory interface. get
 * calls provideInstance, which calls the proxy method. The proxy method invokes the module and
 * throws instead of returning null, so callers of any of these entry points never receive a null
 * presenter.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.TransferCheckContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransferCheckPresenterModule_ProvideTransferCheckContractPresenterFactory
        implements Factory<TransferCheckContract.Presenter> {
    /**
     * The module whose presenter method every get call invokes.
     */
    private final TransferCheckPresenterModule module;

    public TransferCheckPresenterModule_ProvideTransferCheckContractPresenterFactory(
            TransferCheckPresenterModule module) {
        this.module = module;
    }

    @Override
    public TransferCheckContract.Presenter get() {
        return provideInstance(module);
    }

    public static TransferCheckPresenterModule_ProvideTransferCheckContractPresenterFactory create(
            TransferCheckPresenterModule module) {
        return new TransferCheckPresenterModule_ProvideTransferCheckContractPresenterFactory(
                module);
    }

    /**
     * Gives the same result as get without needing a factory instance, only the module.
     */
    public static TransferCheckContract.Presenter provideInstance(TransferCheckPresenterModule module) {
        return proxyProvideTransferCheckContractPresenter(module);
    }

    public static TransferCheckContract.Presenter proxyProvideTransferCheckContractPresenter(
            TransferCheckPresenterModule instance) {
        // Called again on every get, and the module news up a presenter each time, so results are
        // distinct objects sharing one view.
        TransferCheckContract.Presenter presenter = instance.provideTransferCheckContractPresenter();
        // Rejects a null presenter with the given message
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
