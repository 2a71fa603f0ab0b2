/*
 * Dagger component that builds a TimeAlbumContract.Presenter from the bindings declared in
 * TimeAlbumModule.
 */
package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.TimeAlbumContract;
import com.renbetia.QuanoTra.module.TimeAlbumModule;

import dagger.Component;

@Component(modules = TimeAlbumModule.class)
public interface TimeAlbumComponent {
    TimeAlbumContract.Presenter presenter();
}
