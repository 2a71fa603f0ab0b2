package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.DeviceContract;
import com.renbetia.QuanoTra.presenter.DevicePresenter;

/**
 * Despite its name, this module takes a DeviceContract view and supplies a DevicePresenter.
 */
public class CloudPresenterModule {

    private final DeviceContract.View mView;

    public CloudPresenterModule(DeviceContract.View view) {
        mView = view;
    }

    /**
     * Returns a new DevicePresenter per call, wired to the stored view.
     */
    DeviceContract.Presenter provideCloudContractPresenter() {
        return new DevicePresenter(mView);
    }

}
