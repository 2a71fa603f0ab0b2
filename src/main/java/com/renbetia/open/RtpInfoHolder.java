package com.renbetia.open;

/**
 * Out-parameter of JWOpen.filterRtpHeader, filled by the native library. No Java code reads it.
 */
public class RtpInfoHolder {
}
