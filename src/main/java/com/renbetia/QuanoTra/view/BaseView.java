package com.renbetia.QuanoTra.view;

/**
 * Marker base of the contracts' views, typed by their presenter. It declares nothing: the
 * activities that implement it have no setPresenter.
 */
public interface BaseView<T> {
}
