// Stand-in for the Hikvision SADP SDK (not served): told of each device found on the network.
package com.hikvision.sadp;

public interface DeviceFindCallBack {

    void fDeviceFindCallBack(SADP_DEVICE_INFO deviceInfo);
}
