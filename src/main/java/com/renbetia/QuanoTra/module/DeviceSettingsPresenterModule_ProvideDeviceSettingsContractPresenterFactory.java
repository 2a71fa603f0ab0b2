/*
 * Lets Dagger obtain a DeviceSettingsContract.Presenter from a DeviceSettingsPresenterModule; get
 * forwards to provideInstance, which forwards to the proxy method, where the module's provide
 * method is called and its result checked for null.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceSettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsPresenterModule_ProvideDeviceSettingsContractPresenterFactory
    implements Factory<DeviceSettingsContract.Presenter> {
  private final DeviceSettingsPresenterModule module;

  public DeviceSettingsPresenterModule_ProvideDeviceSettingsContractPresenterFactory(
      DeviceSettingsPresenterModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so repeated gets produce separate presenters, each from a fresh module
   * call.
   */
  @Override
  public DeviceSettingsContract.Presenter get() {
    return provideInstance(module);
  }

  public static DeviceSettingsContract.Presenter provideInstance(
      DeviceSettingsPresenterModule module) {
    return proxyProvideDeviceSettingsContractPresenter(module);
  }

  public static DeviceSettingsContract.Presenter proxyProvideDeviceSettingsContractPresenter(
      DeviceSettingsPresenterModule instance) {
    // A null from the module is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideDeviceSettingsContractPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceSettingsPresenterModule_ProvideDeviceSettingsContractPresenterFactory create(
      DeviceSettingsPresenterModule module) {
    return new DeviceSettingsPresenterModule_ProvideDeviceSettingsContractPresenterFactory(module);
  }
}
