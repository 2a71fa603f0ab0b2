package com.renbetia.QuanoTra.presenter;

/**
 * Common base of every contract's presenter: views start it on resume and stop it on pause.
 */
public interface BasePresenter {
    void subscribe();

    /**
     * Implementations cancel their pending requests here; a later subscribe and new requests must
     * still work.
     */
    void unsubscribe();
}
