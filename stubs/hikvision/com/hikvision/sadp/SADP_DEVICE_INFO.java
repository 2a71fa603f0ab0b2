// Stand-in for the Hikvision SADP SDK (not served): a device found on the network.
package com.hikvision.sadp;

public class SADP_DEVICE_INFO {

    public byte[] szSerialNO;
    public byte[] szIPv4Address;
    public byte byActivated;
}
