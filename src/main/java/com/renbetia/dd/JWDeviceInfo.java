package com.renbetia.dd;

/**
 * 设备发现结果，由底层库JWDeviceDiscovery创建并填写
 */
public class JWDeviceInfo {

	/**
	 * Serial number of the found device, as the bytes of a C string.
	 */
	public byte[] serial;
}
