/*
 * Turns an AdvisePresenterModule into a Dagger Factory of AdviseContract.Presenter; every get
 * walks provideInstance, then the proxy method, then the module's provide method, checking the
 * result for null.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.AdviseContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvisePresenterModule_ProvideAdviseContractPresenterFactory implements
        Factory<AdviseContract.Presenter> {
  private final AdvisePresenterModule module;

  public AdvisePresenterModule_ProvideAdviseContractPresenterFactory(AdvisePresenterModule module) {
    this.module = module;
  }

  /**
   * No instance is kept between calls, so two gets yield two separate presenters.
   */
  @Override
  public AdviseContract.Presenter get() {
    return provideInstance(module);
  }

  public static AdviseContract.Presenter provideInstance(AdvisePresenterModule module) {
    return proxyProvideAdviseContractPresenter(module);
  }

  public static AdviseContract.Presenter proxyProvideAdviseContractPresenter(
      AdvisePresenterModule instance) {
    // If the module returns null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideAdviseContractPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AdvisePresenterModule_ProvideAdviseContractPresenterFactory create(
      AdvisePresenterModule module) {
    return new AdvisePresenterModule_ProvideAdviseContractPresenterFactory(module);
  }
}
