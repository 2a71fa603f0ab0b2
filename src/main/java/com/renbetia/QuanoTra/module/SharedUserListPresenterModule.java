package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.ShareDeviceContract;
import com.renbetia.QuanoTra.presenter.SharedUsersPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the shared user list presenter, built by SharedUsersPresenter from the view given at construction.
 */
@Module
public class SharedUserListPresenterModule {

    private final ShareDeviceContract.SharedUserListView mView;

    /**
     * Stored as given with no null check, so a null view reaches each SharedUsersPresenter built
     * here, whatever the presenter type is called.
     */
    public SharedUserListPresenterModule(ShareDeviceContract.SharedUserListView view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    ShareDeviceContract.SharedUserListPresenter provideSharedUserListContractPresenter() {
        return new SharedUsersPresenter(mView);
    }

}
