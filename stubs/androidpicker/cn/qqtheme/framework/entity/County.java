// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.County (library not served): a county by name.
package cn.qqtheme.framework.entity;

public class County extends Area {

    public County(String areaName) {
        super(areaName);
    }
}
