package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.CreateQRCodeContract;
import com.renbetia.QuanoTra.presenter.CreateQRCodePresenter;

/**
 * Supplies the QR code creation presenter. The view field is not final, but nothing shown
 * reassigns it.
 */
public class CreateQRCodeModule {

    private CreateQRCodeContract.View mView;

    public CreateQRCodeModule(CreateQRCodeContract.View view) {
        mView = view;
    }

    /**
     * Creates a new presenter on each call, bound to the stored view.
     */
    CreateQRCodeContract.Presenter provideCreateQRCodeContractPresenter() {
        return new CreateQRCodePresenter(mView);
    }

}
