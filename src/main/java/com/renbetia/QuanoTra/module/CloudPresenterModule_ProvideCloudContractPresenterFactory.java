/*
 * Adapts CloudPresenterModule to Dagger's Factory interface for DeviceContract.Presenter; get goes
 * through provideInstance and the proxy method to provideCloudContractPresenter and checks the
 * result for null.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudPresenterModule_ProvideCloudContractPresenterFactory implements
        Factory<DeviceContract.Presenter> {
  private final CloudPresenterModule module;

  public CloudPresenterModule_ProvideCloudContractPresenterFactory(CloudPresenterModule module) {
    this.module = module;
  }

  @Override
  public DeviceContract.Presenter get() {
    return provideInstance(module);
  }

  /**
   * Static, so a presenter can be obtained directly from a module without building a factory.
   */
  public static DeviceContract.Presenter provideInstance(CloudPresenterModule module) {
    return proxyProvideCloudContractPresenter(module);
  }

  public static DeviceContract.Presenter proxyProvideCloudContractPresenter(
      CloudPresenterModule instance) {
    // Throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(
        instance.provideCloudContractPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudPresenterModule_ProvideCloudContractPresenterFactory create(
      CloudPresenterModule module) {
    return new CloudPresenterModule_ProvideCloudContractPresenterFactory(module);
  }
}
