package com.renbetia.QuanoTra.bean;

import c.b.a.a.c_2;

import java.util.List;

public class SharedDeviceFromList {
    /**
     * The key "others_shared" is the name in the payload; renaming the Java field does not change
     * what is read, changing this string does.
     */
    @c_2(value = "others_shared")
    private List<SharedDeviceFrom> sharedDeviceFromList;

    public List<SharedDeviceFrom> getSharedDeviceFromList() {
        return sharedDeviceFromList;
    }

    public void setSharedDeviceFromList(List<SharedDeviceFrom> sharedDeviceFromList) {
        this.sharedDeviceFromList = sharedDeviceFromList;
    }

    @Override
    public String toString() {
        return "SharedDeviceFromList{" +
                "sharedDeviceFromList=" + sharedDeviceFromList +
                '}';
    }
}
