/*
 * Holds the fields of one device group: its identifiers (group, owner, type and label ids), its
 * name, its place and coordinates, the devices and the per-key channel lists it contains, the
 * users attached to it, and flags for selection and pinning. Every member is a plain getter or
 * setter over one field, so no method depends on another and calls may come in any order. Lists
 * and the channel map are stored and returned by reference, so a caller that edits a returned list
 * edits the group's own list.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GroupItem implements Serializable {

    /**
     * Full device entries, kept apart from devcieIds, which holds only identifiers; nothing in
     * this class keeps the two lists in step.
     */
    private List<DeviceItem2> mDeviceItem2List;
    private List<String> devcieIds;
    /**
     * Channel numbers grouped under a string key, in the same shape as GroupUpdate.channels, so
     * the map can be handed between the two classes directly; values are Integer objects and must
     * be unboxed with care.
     */
    private Map<String, List<Integer>> channels;
    private String ownerId;
    private String groupId;
    private String typeId;
    private List<String> labelIds;
    private String groupName;
    /**
     * Kept as text rather than a boolean, and no allowed values are checked here.
     */
    private String silentMode;// 设备免打扰模式
    private String enableSensibility;// 是否开启灵敏度
    private String province;
    private String city;
    /**
     * location and longitude start as empty strings while latitude and address start as null, so
     * an untouched item gives different defaults for its coordinates.
     */
    private String location = "";
    private String longitude = "";
    private String latitude;
    private String address;
    private long createDate;
    /**
     * Carries the Expose annotation, unlike the other fields; it is kept with the other state.
     */
    @Expose
    private boolean mIsSelected;// 是否被选中
    /**
     * Pinned flag, false until setTop is called.
     */
    private boolean top;// 是否置顶
    private List<Contact> userList;

    public String getAddress() {
        return address;
    }


    public Map<String, List<Integer>> getChannels() {
        return channels;
    }


    public String getCity() {
        return city;
    }


    public long getCreateDate() {
        return createDate;
    }


    public List<String> getDevcieIds() {
        return devcieIds;
    }


    public List<DeviceItem2> getDeviceItem2List() {
        return mDeviceItem2List;
    }


    public String getEnableSensibility() {
        return enableSensibility;
    }


    public String getGroupId() {
        return groupId;
    }


    public String getGroupName() {
        return groupName;
    }


    public List<String> getLabelIds() {
        return labelIds;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }


    public String getOwnerId() {
        return ownerId;
    }


    public String getProvince() {
        return province;
    }


    public String getSilentMode() {
        return silentMode;
    }


    public String getTypeId() {
        return typeId;
    }

    public List<Contact> getUserList() {
        return userList;
    }

    /**
     * Reads mIsSelected; the accessor names drop the m prefix, so bean-style tools see a property
     * called selected.
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    public boolean isTop() {
        return top;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChannels(Map<String, List<Integer>> channels) {
        this.channels = channels;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Replaces the list reference itself without copying, so later edits by the caller show
     * through getDevcieIds.
     */
    public void setDevcieIds(List<String> devcieIds) {
        this.devcieIds = devcieIds;
    }

    public void setDeviceItem2List(List<DeviceItem2> mDeviceItem2List) {
        this.mDeviceItem2List = mDeviceItem2List;
    }

    public void setEnableSensibility(String enableSensibility) {
        this.enableSensibility = enableSensibility;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLabelIds(List<String> labelIds) {
        this.labelIds = labelIds;
    }


    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void setSilentMode(String silentMode) {
        this.silentMode = silentMode;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUserList(List<Contact> userList) {
        this.userList = userList;
    }
}
