/*
 * Wraps an AddSceneModule as a Dagger Factory for AddSceneContract.Presenter; get delegates
 * through provideInstance to the proxy method, which calls the module and rejects a null result.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.AddSceneContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddSceneModule_ProvideAddSceneContractPresenterFactory implements
        Factory<AddSceneContract.Presenter> {
  private final AddSceneModule module;

  public AddSceneModule_ProvideAddSceneContractPresenterFactory(AddSceneModule module) {
    this.module = module;
  }

  @Override
  public AddSceneContract.Presenter get() {
    return provideInstance(module);
  }

  /**
   * Static, so a presenter can be obtained from a module instance without creating a factory.
   */
  public static AddSceneContract.Presenter provideInstance(AddSceneModule module) {
    return proxyProvideAddSceneContractPresenter(module);
  }

  public static AddSceneContract.Presenter proxyProvideAddSceneContractPresenter(
      AddSceneModule instance) {
    // Fails with a NullPointerException and this message instead of returning null.
    return Preconditions.checkNotNull(
        instance.provideAddSceneContractPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AddSceneModule_ProvideAddSceneContractPresenterFactory create(
      AddSceneModule module) {
    return new AddSceneModule_ProvideAddSceneContractPresenterFactory(module);
  }
}
