package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceGroupContract;
import com.renbetia.QuanoTra.presenter.DeviceGroupPresenter;

/**
 * Supplies the device group presenter. The view field is not final, but nothing shown reassigns
 * it.
 */
public class DeviceGroupModule {

    private DeviceGroupContract.View mView;

    public DeviceGroupModule(DeviceGroupContract.View view) {
        mView = view;
    }

    /**
     * A new presenter is made per call, wired to the stored view.
     */
    DeviceGroupContract.Presenter provideDeviceGroupContractPresenter() {
        return new DeviceGroupPresenter(mView);
    }

}
