// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.Area (library not served): a named area.
package cn.qqtheme.framework.entity;

public abstract class Area {

    private String areaName;

    public Area(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
