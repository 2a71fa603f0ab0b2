/*
 * Binds DeviceContract.Presenter for Dagger, so the provide method builds a new DevicePresenter
 * around the stored DeviceContract.View on each call.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceContract;
import com.renbetia.QuanoTra.presenter.DevicePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class CloudPresenterModule {

    private final DeviceContract.View mView;

    public CloudPresenterModule(DeviceContract.View view) {
        mView = view;
    }

    @Provides
    DeviceContract.Presenter provideCloudContractPresenter() {
        return new DevicePresenter(mView);
    }

}
