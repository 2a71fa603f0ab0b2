package com.renbetia.QuanoTra.common;

/**
 * Filters of MyApplication.getTypeDeviceList: IPC keeps the one-channel devices, NVR those with
 * more channels, ALL keeps every device.
 */
public enum FilterDeviceListEnum {
    ALL,
    IPC,
    NVR
}
