/*
 * Holds one device group as a mutable record: its name and ids, owner, place and coordinates,
 * sound and mode settings, per-group channel map, members, devices and labels. It also carries a
 * pinned flag and a UI selection flag. Accessors store and return the given references unchanged,
 * so a list or map taken from a getter is the same object the group holds, and editing it edits
 * the group.
 */
package com.renbetia.QuanoTra.bean;

import com.quanotra.openapi.bean.JWDevice;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DeviceGroup implements Serializable{
	private String groupName;
	private String groupId;
	private String typeId;
	private String ownerId;
	private String province;
	private String city;
	private String address;

	/**
	 * location and longitude start as empty strings while latitude and the other String fields
	 * start as null, so a fresh group reports "" for these two and null for the rest.
	 */
	private String location = "";
	private String latitude;//维度
	private String longitude = "";//经度
	private String enableSensibility;//声音灵敏度
	private String silentMode;//当前工作模式
	private Map<String, List<Integer>> channels;//设备通道
	private long createDate;//创建时间
	private List<Contact> userList;//群成员
	/**
	 * devcieIds and deviceList are set separately, and nothing here keeps the id list and the
	 * JWDevice list in step.
	 */
	private List<String> devcieIds;//设备id列表
	private List<JWDevice> deviceList;
	private List<String> labelIds;
	/**
	 * isTop returns false until setTop(true) is called.
	 */
	private boolean top;

	/**
	 * Selection state for the UI only; it has no SerializedName annotation and is not part of the group data
	 * sent by the server.
	 */
	private boolean mIsSelected;

	public String getAddress(){
		return address;
	}

	public Map<String, List<Integer>> getChannels(){
		return channels;
	}

	public String getCity(){
		return city;
	}

	public long getCreateDate(){
		return createDate;
	}

	public List<String> getDevcieIds(){
		return devcieIds;
	}

	public List<JWDevice> getDeviceList() {
		return deviceList;
	}

	public String getEnableSensibility(){
		return enableSensibility;
	}

	public String getGroupId(){
		return groupId;
	}

	public String getGroupName(){
		return groupName;
	}

	public List<String> getLabelIds(){
		return labelIds;
	}
	public String getLatitude(){
		return latitude;
	}
	public String getLocation(){
		return location;
	}
	public String getLongitude(){
		return longitude;
	}

	public String getOwnerId(){
		return ownerId;
	}

	public String getProvince(){
		return province;
	}
	public String getSilentMode(){
		return silentMode;
	}
	public String getTypeId(){
		return typeId;
	}

	public List<Contact> getUserList(){
		return userList;
	}
	/**
	 * Reads the UI selection flag, which is false for every newly built group until setSelected
	 * changes it.
	 */
	public boolean isSelected(){
		return mIsSelected;
	}

	public boolean isTop() {
		return top;
	}

	public void setAddress(String address){
		this.address = address;
	}
	public void setChannels(Map<String, List<Integer>> channels){
		this.channels = channels;
	}
	public void setCity(String city){
		this.city = city;
	}
	public void setCreateDate(long createDate){
		this.createDate = createDate;
	}
	public void setDevcieIds(List<String> devcieIds){
		this.devcieIds = devcieIds;
	}

	public void setDeviceList(List<JWDevice> deviceList) {
		this.deviceList = deviceList;
	}

	public void setEnableSensibility(String enableSensibility){
		this.enableSensibility = enableSensibility;
	}
	public void setGroupId(String groupId){
		this.groupId = groupId;
	}
	public void setGroupName(String groupName){
		this.groupName = groupName;
	}
	public void setLabelIds(List<String> labelIds){
		this.labelIds = labelIds;
	}
	public void setLatitude(String latitude){
		this.latitude = latitude;
	}
	public void setLocation(String location){
		this.location = location;
	}
	public void setLongitude(String longitude){
		this.longitude = longitude;
	}
	public void setOwnerId(String ownerId){
		this.ownerId = ownerId;
	}
	public void setProvince(String province){
		this.province = province;
	}
	public void setSelected(boolean selected){
		this.mIsSelected = selected;
	}
	public void setSilentMode(String silentMode){
		this.silentMode = silentMode;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public void setTypeId(String typeId){
		this.typeId = typeId;
	}
	/**
	 * Stores the passed list itself, so later changes the caller makes to that list show up
	 * through getUserList.
	 */
	public void setUserList(List<Contact> users){
		this.userList = users;
	}
}
