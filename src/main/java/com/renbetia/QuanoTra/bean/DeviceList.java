package com.renbetia.QuanoTra.bean;

import c.b.a.a.c_2;

import com.quanotra.openapi.bean.JWDevice;

import java.util.List;

/**
 * Response wrapper holding the device list from the "dev_list" key; not Serializable, unlike the
 * other beans.
 */
public class DeviceList {
	@c_2("dev_list")
	List<JWDevice> deviceList;

	public List<JWDevice> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<JWDevice> deviceList) {
		this.deviceList = deviceList;
	}

	@Override
	public String toString() {
		return "DeviceList{" +
				"deviceList=" + deviceList +
				'}';
	}
}
