package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.LoginContract;
import com.renbetia.QuanoTra.presenter.LoginPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the login presenter from the view given at construction.
 */
@Module
public class LoginPresenterModule {

    private final LoginContract.View mView;

    /**
     * Stored as given with no null check, so a null view reaches each presenter built here.
     */
    public LoginPresenterModule(LoginContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    LoginContract.Presenter provideLoginContractPresenter() {
        return new LoginPresenter(mView);
    }

}
