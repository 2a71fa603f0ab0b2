// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.City (library not served): a city by name.
package cn.qqtheme.framework.entity;

public class City extends Area {

    public City(String areaName) {
        super(areaName);
    }
}
