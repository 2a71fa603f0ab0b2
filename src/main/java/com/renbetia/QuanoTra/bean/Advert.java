package com.renbetia.QuanoTra.bean;

/**
 * Advert held in PubData; no caller reads a field of it.
 */
public class Advert {
}
