/*
 * Wraps SmokeSettingModule as a Dagger Factory for the setting contract's presenter. get delegates
 * to provideInstance, which calls the proxy method. The proxy method calls the module and throws
 * if the module returns null.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.SmokeSettingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmokeSettingModule_ProvideSmokeSettingContractPresenterFactory
        implements Factory<SmokeSettingContract.Presenter> {
    /**
     * The module each get call reads to produce a presenter, fixed for the factory's lifetime.
     */
    private final SmokeSettingModule module;

    public SmokeSettingModule_ProvideSmokeSettingContractPresenterFactory(
            SmokeSettingModule module) {
        this.module = module;
    }

    @Override
    public SmokeSettingContract.Presenter get() {
        return provideInstance(module);
    }

    public static SmokeSettingModule_ProvideSmokeSettingContractPresenterFactory create(
            SmokeSettingModule module) {
        return new SmokeSettingModule_ProvideSmokeSettingContractPresenterFactory(module);
    }

    /**
     * Static path to the same result as get, usable with only a module in hand.
     */
    public static SmokeSettingContract.Presenter provideInstance(SmokeSettingModule module) {
        return proxyProvideSmokeSettingContractPresenter(module);
    }

    public static SmokeSettingContract.Presenter proxyProvideSmokeSettingContractPresenter(
            SmokeSettingModule instance) {
        // Because the module builds a new presenter per call, every get yields a separate instance
        // around the same view.
        SmokeSettingContract.Presenter presenter = instance.provideSmokeSettingContractPresenter();
        // Rejects a null presenter with the given message
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
