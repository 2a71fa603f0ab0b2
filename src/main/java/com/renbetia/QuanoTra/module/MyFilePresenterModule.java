package com.renbetia.QuanoTra.module;

import com.renbetia.QuanoTra.contract.MyFileContract;
import com.renbetia.QuanoTra.presenter.MyFilePresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the my files presenter from the view given at construction.
 */
@Module
public class MyFilePresenterModule {

    private final MyFileContract.View mView;

    /**
     * Stored as given with no null check, so a null view reaches each presenter built here.
     */
    public MyFilePresenterModule(MyFileContract.View view) {
        mView = view;
    }

    /**
     * Each call builds a new presenter bound to the stored view.
     */
    @Provides
    MyFileContract.Presenter provideMyFileContractPresenter() {
        return new MyFilePresenter(mView);
    }

}
