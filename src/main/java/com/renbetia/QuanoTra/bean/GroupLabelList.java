/*
 * Wraps a GroupLabel list that is stored in the field groupLabel but exposed through accessors
 * named groupLabelList.
 */
package com.renbetia.QuanoTra.bean;

import java.util.List;

public class GroupLabelList {

    private List<GroupLabel> groupLabel;

    public List<GroupLabel> getGroupLabelList() {
        return groupLabel;
    }

    public void setGroupLabelList(List<GroupLabel> groupLabel) {
        this.groupLabel = groupLabel;
    }
}
