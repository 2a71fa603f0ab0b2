/*
 * Adapts a DeviceCloudPlansPresenterModule to Dagger's Factory interface for
 * DeviceCloudPlansContract.Presenter; get delegates to provideInstance, then to the proxy method,
 * which asks the module for a presenter and refuses null.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceCloudPlansContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceCloudPlansPresenterModule_ProvideDeviceCloudPlansContractPresenterFactory
    implements Factory<DeviceCloudPlansContract.Presenter> {
  private final DeviceCloudPlansPresenterModule module;

  public DeviceCloudPlansPresenterModule_ProvideDeviceCloudPlansContractPresenterFactory(
      DeviceCloudPlansPresenterModule module) {
    this.module = module;
  }

  /**
   * No caching happens at this level, so every get asks the module again and receives a newly
   * built presenter.
   */
  @Override
  public DeviceCloudPlansContract.Presenter get() {
    return provideInstance(module);
  }

  public static DeviceCloudPlansContract.Presenter provideInstance(
      DeviceCloudPlansPresenterModule module) {
    return proxyProvideDeviceCloudPlansContractPresenter(module);
  }

  public static DeviceCloudPlansContract.Presenter proxyProvideDeviceCloudPlansContractPresenter(
      DeviceCloudPlansPresenterModule instance) {
    // A null presenter from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideDeviceCloudPlansContractPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceCloudPlansPresenterModule_ProvideDeviceCloudPlansContractPresenterFactory
      create(DeviceCloudPlansPresenterModule module) {
    return new DeviceCloudPlansPresenterModule_ProvideDeviceCloudPlansContractPresenterFactory(
        module);
  }
}
