package com.renbetia.dd;

/**
 * 设备发现回调接口
 */
public interface DeviceFindCallBack {

	/**
	 * 设备发现回调接口
	 * @param deviceInfo 设备发现结果
	 */
	void onDeviceFindCallBack(JWDeviceInfo deviceInfo);
}
