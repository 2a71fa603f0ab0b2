/*
 * Wraps a CapturePresenterModule as a Dagger Factory of CaptureContract.Presenter; get,
 * provideInstance and the proxy method form a chain ending in the module's provide method and a
 * null check on its result.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.CaptureContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CapturePresenterModule_ProvideCaptureContractPresenterFactory implements
        Factory<CaptureContract.Presenter> {
  private final CapturePresenterModule module;

  public CapturePresenterModule_ProvideCaptureContractPresenterFactory(CapturePresenterModule module) {
    this.module = module;
  }

  /**
   * Each get reaches the module afresh, so callers receive a new presenter every time.
   */
  @Override
  public CaptureContract.Presenter get() {
    return provideInstance(module);
  }

  public static CaptureContract.Presenter provideInstance(CapturePresenterModule module) {
    return proxyProvideCaptureContractPresenter(module);
  }

  public static CaptureContract.Presenter proxyProvideCaptureContractPresenter(
      CapturePresenterModule instance) {
    // A null presenter from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideCaptureContractPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CapturePresenterModule_ProvideCaptureContractPresenterFactory create(
      CapturePresenterModule module) {
    return new CapturePresenterModule_ProvideCaptureContractPresenterFactory(module);
  }
}
