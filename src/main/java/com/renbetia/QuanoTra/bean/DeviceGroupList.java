/*
 * Holds the group array that Gson reads from the JSON key deviceGroup, plus a groupLimit matched
 * by its own field name; getDeviceGroups returns null when that key is absent.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeviceGroupList implements Serializable{

	@SerializedName("deviceGroup")
	private List<DeviceGroup> mDeviceGroups;
	/**
	 * No annotation, so the JSON key must be groupLimit; a missing key leaves 0.
	 */
	private int groupLimit;

	public List<DeviceGroup> getDeviceGroups(){
		return this.mDeviceGroups;
	}

	public int getGroupLimit(){
		return groupLimit;
	}

	public void setDeviceGroups(List<DeviceGroup> deviceGroups){
		this.mDeviceGroups = deviceGroups;
	}

	public void setGroupLimit(int groupLimit){
		this.groupLimit = groupLimit;
	}

	@Override
	public String toString() {
		return "DeviceGroupList{" +
				"mDeviceGroups=" + mDeviceGroups +
				", groupLimit=" + groupLimit +
				'}';
	}
}
