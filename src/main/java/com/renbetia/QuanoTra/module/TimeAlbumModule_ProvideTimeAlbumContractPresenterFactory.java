/*
 * Presents TimeAlbumModule's presenter method as a Dagger Factory. get and provideInstance both
 * delegate to the proxy method, which calls the module and fails on a null result.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.TimeAlbumContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeAlbumModule_ProvideTimeAlbumContractPresenterFactory
        implements Factory<TimeAlbumContract.Presenter> {
    /**
     * The module that each get call reads to make a presenter.
     */
    private final TimeAlbumModule module;

    public TimeAlbumModule_ProvideTimeAlbumContractPresenterFactory(TimeAlbumModule module) {
        this.module = module;
    }

    @Override
    public TimeAlbumContract.Presenter get() {
        return provideInstance(module);
    }

    /**
     * Static creation helper equivalent to calling the constructor with the same module.
     */
    public static TimeAlbumModule_ProvideTimeAlbumContractPresenterFactory create(
            TimeAlbumModule module) {
        return new TimeAlbumModule_ProvideTimeAlbumContractPresenterFactory(module);
    }

    public static TimeAlbumContract.Presenter provideInstance(TimeAlbumModule module) {
        return proxyProvideTimeAlbumContractPresenter(module);
    }

    public static TimeAlbumContract.Presenter proxyProvideTimeAlbumContractPresenter(
            TimeAlbumModule instance) {
        // Asks the module anew on each call. The module builds a fresh presenter each time, so no
        // instance is shared between get calls.
        TimeAlbumContract.Presenter presenter = instance.provideTimeAlbumContractPresenter();
        // Rejects a null presenter with the given message
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
