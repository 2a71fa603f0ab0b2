/*
 * Exposes TransferDevicePresenterModule's presenter method through Dagger's Factory interface. get
 * calls provideInstance, which calls the proxy method. The proxy method invokes the module and
 * throws rather than returning null, so none of these entry points hands back a null presenter.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.TransferDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransferDevicePresenterModule_ProvideTransferDeviceContractPresenterFactory
        implements Factory<TransferDeviceContract.Presenter> {
    /**
     * The module whose presenter method each get call invokes; it is set once in the constructor.
     */
    private final TransferDevicePresenterModule module;

    public TransferDevicePresenterModule_ProvideTransferDeviceContractPresenterFactory(
            TransferDevicePresenterModule module) {
        this.module = module;
    }

    @Override
    public TransferDeviceContract.Presenter get() {
        return provideInstance(module);
    }

    public static TransferDevicePresenterModule_ProvideTransferDeviceContractPresenterFactory create(
            TransferDevicePresenterModule module) {
        return new TransferDevicePresenterModule_ProvideTransferDeviceContractPresenterFactory(
                module);
    }

    /**
     * Produces a presenter from a module directly, matching what get returns.
     */
    public static TransferDeviceContract.Presenter provideInstance(TransferDevicePresenterModule module) {
        return proxyProvideTransferDeviceContractPresenter(module);
    }

    public static TransferDeviceContract.Presenter proxyProvideTransferDeviceContractPresenter(
            TransferDevicePresenterModule instance) {
        // Re-invoked on every get, and the module constructs a new presenter each time, so callers
        // receive distinct objects bound to one view.
        TransferDeviceContract.Presenter presenter = instance.provideTransferDeviceContractPresenter();
        // Rejects a null presenter with the given message
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
