/*
 * Lets Dagger pull an AboutContract.Presenter out of an AboutPresenterModule; get, provideInstance
 * and the proxy method form a chain that ends in the module's provide method plus a null check.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.AboutContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutPresenterModule_ProvideAboutContractPresenterFactory implements
        Factory<AboutContract.Presenter> {
  private final AboutPresenterModule module;

  public AboutPresenterModule_ProvideAboutContractPresenterFactory(AboutPresenterModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so each get reaches the module again and receives a new presenter.
   */
  @Override
  public AboutContract.Presenter get() {
    return provideInstance(module);
  }

  public static AboutContract.Presenter provideInstance(AboutPresenterModule module) {
    return proxyProvideAboutContractPresenter(module);
  }

  public static AboutContract.Presenter proxyProvideAboutContractPresenter(
      AboutPresenterModule instance) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideAboutContractPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AboutPresenterModule_ProvideAboutContractPresenterFactory create(
      AboutPresenterModule module) {
    return new AboutPresenterModule_ProvideAboutContractPresenterFactory(module);
  }
}
