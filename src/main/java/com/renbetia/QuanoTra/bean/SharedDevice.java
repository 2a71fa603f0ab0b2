/*
 * Describes a shared device: an id, a name, an image address, an int device type, an online flag,
 * an owner name, and the users it is shared with. The only constructor takes all seven values, so
 * the class cannot be built empty, and the setters change single fields afterwards.
 */
package com.renbetia.QuanoTra.bean;

import java.util.List;

/**
 * @描述 共享设备信息
 **/

public class SharedDevice {

    private String mId;
    private String mName;//设备名字
    private String mImageUrl;//设备图片URL
    private int mDeviceType;//设备类型
    private boolean mIsOnline;//是否在线
    private String mOwnerName;
    /**
     * Stored as given, without copying the list reference, so edits the caller makes after
     * construction show through getSharedUserList.
     */
    private List<SharedUserInfo> mSharedUserList;

    /**
     * name, imageUrl and ownerName are all Strings, so passing them in the wrong order still
     * compiles.
     */
    public SharedDevice(String id, String name, String imageUrl, int deviceType, boolean isOnline, String ownerName, List<SharedUserInfo> sharedUserList) {
        mId = id;
        mName = name;
        mImageUrl = imageUrl;
        mDeviceType = deviceType;
        mIsOnline = isOnline;
        mOwnerName = ownerName;
        mSharedUserList = sharedUserList;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public String getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getName() {
        return mName;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public List<SharedUserInfo> getSharedUserList() {
        return mSharedUserList;
    }

    public boolean isOnline() {
        return mIsOnline;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOnline(boolean online) {
        mIsOnline = online;
    }

    public void setOwnerName(String ownerName) {
        mOwnerName = ownerName;
    }

    public void setSharedUserList(List<SharedUserInfo> sharedUserList) {
        mSharedUserList = sharedUserList;
    }
}
