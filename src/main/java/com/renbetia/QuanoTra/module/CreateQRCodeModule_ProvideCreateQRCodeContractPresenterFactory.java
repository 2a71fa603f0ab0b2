/*
 * Wraps a CreateQRCodeModule as a Dagger Factory of CreateQRCodeContract.Presenter; get runs
 * through provideInstance and the proxy method to the module's provide method, with a null check
 * on the presenter it returns.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.CreateQRCodeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateQRCodeModule_ProvideCreateQRCodeContractPresenterFactory implements
        Factory<CreateQRCodeContract.Presenter> {
  private final CreateQRCodeModule module;

  public CreateQRCodeModule_ProvideCreateQRCodeContractPresenterFactory(CreateQRCodeModule module) {
    this.module = module;
  }

  @Override
  public CreateQRCodeContract.Presenter get() {
    return provideInstance(module);
  }

  /**
   * Static entry point that needs only a module instance, not a factory object.
   */
  public static CreateQRCodeContract.Presenter provideInstance(CreateQRCodeModule module) {
    return proxyProvideCreateQRCodeContractPresenter(module);
  }

  public static CreateQRCodeContract.Presenter proxyProvideCreateQRCodeContractPresenter(
      CreateQRCodeModule instance) {
    // If the module returns null, this raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideCreateQRCodeContractPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CreateQRCodeModule_ProvideCreateQRCodeContractPresenterFactory create(
      CreateQRCodeModule module) {
    return new CreateQRCodeModule_ProvideCreateQRCodeContractPresenterFactory(module);
  }
}
