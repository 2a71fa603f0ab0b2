/*
 * Binds DeviceGroupContract.Presenter for Dagger; each provide call creates a DeviceGroupPresenter
 * around the view stored when the module was constructed.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.presenter.DeviceGroupPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceGroupModule {

    private DeviceGroupContract.View mView;

    public DeviceGroupModule(DeviceGroupContract.View view) {
        mView = view;
    }

    @Provides
    DeviceGroupContract.Presenter provideDeviceGroupContractPresenter() {
        return new DeviceGroupPresenter(mView);
    }

}
