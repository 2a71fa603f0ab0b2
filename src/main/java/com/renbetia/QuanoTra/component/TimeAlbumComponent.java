package com.renbetia.QuanoTra.component;

import com.renbetia.QuanoTra.contract.TimeAlbumContract;

/**
 * Injection surface that hands out the time album presenter to whoever builds the screen.
 */
public interface TimeAlbumComponent {
    TimeAlbumContract.Presenter presenter();
}
