/*
 * Adapts SmokeEventModule's presenter method to Dagger's Factory interface. get, provideInstance
 * and the proxy method all route to the module's method, and a null result is refused.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.SmokeEventContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmokeEventModule_ProvideSmokeEventContractPresenterFactory
        implements Factory<SmokeEventContract.Presenter> {
    /**
     * The module that get reads on every call to build a presenter.
     */
    private final SmokeEventModule module;

    public SmokeEventModule_ProvideSmokeEventContractPresenterFactory(SmokeEventModule module) {
        this.module = module;
    }

    @Override
    public SmokeEventContract.Presenter get() {
        return provideInstance(module);
    }

    public static SmokeEventModule_ProvideSmokeEventContractPresenterFactory create(
            SmokeEventModule module) {
        return new SmokeEventModule_ProvideSmokeEventContractPresenterFactory(module);
    }

    /**
     * Lets a caller produce a presenter straight from a module without building a factory object
     * first.
     */
    public static SmokeEventContract.Presenter provideInstance(SmokeEventModule module) {
        return proxyProvideSmokeEventContractPresenter(module);
    }

    public static SmokeEventContract.Presenter proxyProvideSmokeEventContractPresenter(
            SmokeEventModule instance) {
        // Each call asks the module again, and the module builds a new presenter each time, so
        // repeated get calls give separate instances.
        SmokeEventContract.Presenter presenter = instance.provideSmokeEventContractPresenter();
        // Rejects a null presenter with the given message
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
