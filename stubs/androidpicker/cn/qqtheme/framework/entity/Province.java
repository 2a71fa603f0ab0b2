// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.Province (library not served): a province by name.
package cn.qqtheme.framework.entity;

public class Province extends Area {

    public Province(String areaName) {
        super(areaName);
    }
}
