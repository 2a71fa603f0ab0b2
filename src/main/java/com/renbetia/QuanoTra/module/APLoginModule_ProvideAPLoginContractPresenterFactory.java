/*
 * Adapts APLoginModule to Dagger's Factory interface so the graph can ask for an
 * APLoginContract.Presenter; get passes through provideInstance and the proxy method down to the
 * module's own provide method.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.APLoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class APLoginModule_ProvideAPLoginContractPresenterFactory implements
        Factory<APLoginContract.Presenter> {
  private final APLoginModule module;

  public APLoginModule_ProvideAPLoginContractPresenterFactory(APLoginModule module) {
    this.module = module;
  }

  @Override
  public APLoginContract.Presenter get() {
    return provideInstance(module);
  }

  public static APLoginContract.Presenter provideInstance(APLoginModule module) {
    return proxyProvideAPLoginContractPresenter(module);
  }

  public static APLoginContract.Presenter proxyProvideAPLoginContractPresenter(
      APLoginModule instance) {
    // Throws a NullPointerException with this message if the module returns null, so get never
    // hands out a null presenter.
    return Preconditions.checkNotNull(
        instance.provideAPLoginContractPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APLoginModule_ProvideAPLoginContractPresenterFactory create(APLoginModule module) {
    return new APLoginModule_ProvideAPLoginContractPresenterFactory(module);
  }
}
