/*
 * Binds CreateQRCodeContract.Presenter for Dagger; each provide call wraps the view held since
 * construction in a new CreateQRCodePresenter.
 */
package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.CreateQRCodeContract;
import com.renbetia.QuanoTra.presenter.CreateQRCodePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class CreateQRCodeModule {

    private CreateQRCodeContract.View mView;

    public CreateQRCodeModule(CreateQRCodeContract.View view) {
        mView = view;
    }

    @Provides
    CreateQRCodeContract.Presenter provideCreateQRCodeContractPresenter() {
        return new CreateQRCodePresenter(mView);
    }

}
