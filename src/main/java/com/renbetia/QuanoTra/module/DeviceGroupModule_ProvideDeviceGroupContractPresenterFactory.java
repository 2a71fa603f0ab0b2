/*
 * Wraps a DeviceGroupModule as a Dagger Factory of DeviceGroupContract.Presenter; get passes
 * through provideInstance and the proxy method to the module's provide method and checks its
 * result for null.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceGroupContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceGroupModule_ProvideDeviceGroupContractPresenterFactory implements
        Factory<DeviceGroupContract.Presenter> {
  private final DeviceGroupModule module;

  public DeviceGroupModule_ProvideDeviceGroupContractPresenterFactory(DeviceGroupModule module) {
    this.module = module;
  }

  /**
   * Each call goes back to the module, so no presenter is shared between gets.
   */
  @Override
  public DeviceGroupContract.Presenter get() {
    return provideInstance(module);
  }

  public static DeviceGroupContract.Presenter provideInstance(DeviceGroupModule module) {
    return proxyProvideDeviceGroupContractPresenter(module);
  }

  public static DeviceGroupContract.Presenter proxyProvideDeviceGroupContractPresenter(
      DeviceGroupModule instance) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        instance.provideDeviceGroupContractPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceGroupModule_ProvideDeviceGroupContractPresenterFactory create(
      DeviceGroupModule module) {
    return new DeviceGroupModule_ProvideDeviceGroupContractPresenterFactory(module);
  }
}
