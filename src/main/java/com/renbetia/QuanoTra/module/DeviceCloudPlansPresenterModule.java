/*
 * Binds DeviceCloudPlansContract.Presenter for Dagger; the view passed to the constructor is kept
 * and handed to a new DeviceCloudPlansPresenter every time the provide method runs.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceCloudPlansContract;
import com.renbetia.QuanoTra.presenter.DeviceCloudPlansPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceCloudPlansPresenterModule {

    private final DeviceCloudPlansContract.View mView;

    public DeviceCloudPlansPresenterModule(DeviceCloudPlansContract.View view) {
        mView = view;
    }

    @Provides
    DeviceCloudPlansContract.Presenter provideDeviceCloudPlansContractPresenter() {
        return new DeviceCloudPlansPresenter(mView);
    }

}
