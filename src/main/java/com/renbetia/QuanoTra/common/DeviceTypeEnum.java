package com.renbetia.QuanoTra.common;

/**
 * Device types, compared with the type string of a device (DeviceItem2.getType()) and with the
 * type field of a scanned device QR code.
 */
public enum DeviceTypeEnum {
    /**
     * Compare through getType, not the constant name; the value is the type string a device
     * carries.
     */
    SMOKE("2");

    private final String mType;

    DeviceTypeEnum(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
