/*
 * Wraps a GroupType list; a field-based mapper reads the key groupType, while the accessors use
 * the name groupTypeList.
 */
package com.renbetia.QuanoTra.bean;

import java.util.List;

public class GroupTypeList {

    private List<GroupType> groupType;

    public List<com.renbetia.QuanoTra.bean.GroupType> getGroupTypeList() {
        return groupType;
    }

    public void setGroupTypeList(List<com.renbetia.QuanoTra.bean.GroupType> groupType) {
        this.groupType = groupType;
    }
}
