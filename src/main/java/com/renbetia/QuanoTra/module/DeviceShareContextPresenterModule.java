/*
 * Binds DeviceShareContextContract.Presenter for Dagger through
 * provideShareContextContractPresenter, which builds a new DeviceShareContextPresenter around the
 * view stored at construction on every call.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceShareContextContract;
import com.renbetia.QuanoTra.presenter.DeviceShareContextPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceShareContextPresenterModule {

    private final DeviceShareContextContract.View mView;

    public DeviceShareContextPresenterModule(DeviceShareContextContract.View view) {
        mView = view;
    }

    @Provides
    DeviceShareContextContract.Presenter provideShareContextContractPresenter() {
        return new DeviceShareContextPresenter(mView);
    }

}
