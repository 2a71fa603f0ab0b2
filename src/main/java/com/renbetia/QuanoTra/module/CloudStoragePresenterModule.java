/*
 * Binds CloudStorageContract.Presenter for Dagger; every call to the provide method creates a new
 * CloudStoragePresenter using the view captured when the module was built.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.CloudStorageContract;
import com.renbetia.QuanoTra.presenter.CloudStoragePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class CloudStoragePresenterModule {

    private final CloudStorageContract.View mView;

    public CloudStoragePresenterModule(CloudStorageContract.View view) {
        mView = view;
    }

    @Provides
    CloudStorageContract.Presenter provideCloudStorageContractPresenter() {
        return new CloudStoragePresenter(mView);
    }

}
