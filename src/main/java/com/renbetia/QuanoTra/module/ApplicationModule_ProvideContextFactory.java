/*
 * Adapts ApplicationModule to Dagger's Factory interface; get calls provideInstance, which calls
 * proxyProvideContext, which returns the module's stored Context after a null check.
 */
package com.renbetia.QuanoTra.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ApplicationModule module) {
    return proxyProvideContext(module);
  }

  public static Context proxyProvideContext(ApplicationModule instance) {
    // A null Context stored in the module surfaces here as a NullPointerException on get, not when
    // the module is built.
    return Preconditions.checkNotNull(
        instance.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }
}
