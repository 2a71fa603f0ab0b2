/*
 * Exposes the Context given to its package-private constructor as a Dagger binding, returning that
 * same instance on every call.
 */
package com.renbetia.QuanoTra.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public final class ApplicationModule {

    private final Context mContext;

    ApplicationModule(Context context) {
        mContext = context;
    }

    @Provides
    Context provideContext() {
        return mContext;
    }

}
