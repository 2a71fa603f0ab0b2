/*
 * Lets the Dagger graph obtain a CloudStorageContract.Presenter from a
 * CloudStoragePresenterModule; get forwards to provideInstance, which forwards to the proxy
 * method, which calls the module and refuses a null result.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.CloudStorageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudStoragePresenterModule_ProvideCloudStorageContractPresenterFactory
    implements Factory<CloudStorageContract.Presenter> {
  private final CloudStoragePresenterModule module;

  public CloudStoragePresenterModule_ProvideCloudStorageContractPresenterFactory(
      CloudStoragePresenterModule module) {
    this.module = module;
  }

  /**
   * Nothing is memoized, so repeated gets produce distinct presenters, each from a new module
   * call.
   */
  @Override
  public CloudStorageContract.Presenter get() {
    return provideInstance(module);
  }

  public static CloudStorageContract.Presenter provideInstance(CloudStoragePresenterModule module) {
    return proxyProvideCloudStorageContractPresenter(module);
  }

  public static CloudStorageContract.Presenter proxyProvideCloudStorageContractPresenter(
      CloudStoragePresenterModule instance) {
    // A null from the module ends in a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        instance.provideCloudStorageContractPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudStoragePresenterModule_ProvideCloudStorageContractPresenterFactory create(
      CloudStoragePresenterModule module) {
    return new CloudStoragePresenterModule_ProvideCloudStorageContractPresenterFactory(module);
  }
}
