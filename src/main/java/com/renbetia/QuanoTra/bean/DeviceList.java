/*
 * Wraps the JWDevice array that Gson reads from the JSON key dev_list; the field is
 * package-private, so code in this package can reach it without the accessors.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import com.quanotra.openapi.bean.JWDevice;

import java.util.List;

public class DeviceList {
	@SerializedName("dev_list")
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
