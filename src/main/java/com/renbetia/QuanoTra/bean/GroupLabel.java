/*
 * Holds one group label with an id, a name and a creation time, plus a selection flag that starts
 * false. Only isSelected carries Expose, so a Gson instance that writes only exposed fields would
 * keep that flag and drop the rest.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.Expose;

public class GroupLabel {

    @Expose
    private boolean isSelected = false;
    private long createTime;
    private String id;
    private String labelName;

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
