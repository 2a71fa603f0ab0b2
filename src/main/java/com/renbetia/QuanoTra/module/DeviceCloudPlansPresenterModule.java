package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceCloudPlansContract;
import com.renbetia.QuanoTra.presenter.DeviceCloudPlansPresenter;

/**
 * Supplies the device cloud plans presenter from the view given at construction.
 */
public class DeviceCloudPlansPresenterModule {

    private final DeviceCloudPlansContract.View mView;

    public DeviceCloudPlansPresenterModule(DeviceCloudPlansContract.View view) {
        mView = view;
    }

    /**
     * Each call returns a new presenter, all holding the same view.
     */
    DeviceCloudPlansContract.Presenter provideDeviceCloudPlansContractPresenter() {
        return new DeviceCloudPlansPresenter(mView);
    }

}
