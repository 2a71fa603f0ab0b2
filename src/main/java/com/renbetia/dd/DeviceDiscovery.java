/*
 * Static entry points into the native JWDeviceDiscovery library; start takes the callback that
 * receives found devices.
 */
package com.renbetia.dd;

/**
 * 设备发现类
 */
public class DeviceDiscovery {

	static {
		System.loadLibrary("JWDeviceDiscovery");
	}

	public static native boolean start(DeviceFindCallBack callback);

	public static native void setAutoRequestInterval(int interval);

	public static native void stop();
	
	public static native void clearup();
	
}
