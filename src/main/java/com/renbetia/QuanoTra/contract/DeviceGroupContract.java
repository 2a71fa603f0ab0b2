/*
 * Contract for device groups. The presenter lists, adds, deletes, renames, pins and tunes groups
 * and switches the active group. The view gets one response per operation, mostly as a success
 * flag with a message. Switching a group hands back the devices to show, and sortDeviceList
 * returns its result directly instead of through the view.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.bean.DeviceGroupList;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.bean.GroupUpdate;
import com.renbetia.QuanoTra.presenter.BasePresenter;

import java.util.LinkedList;
import java.util.List;

public interface DeviceGroupContract {
    interface View{
        /**
         * Delivers the whole DeviceGroupList, whereas getListGroupResponse delivers a list of
         * GroupItem with a group type.
         */
        void queryDeviceGroupResponse(boolean success, String message, DeviceGroupList deviceGroupList);  //查询设备组列表
        void addDeviceGroupResponse(boolean success, String message, DeviceGroup deviceGroup);  //添加设备组
        void deleteDeviceGroupResponse(boolean success, String message);  //删除设备组
        void updateGroupResponse(boolean success, String message);  //更新设备组
        void updateGroupTopResponse(boolean success, String message);  //设置设备组置顶
        void updateGroupSensibilityResponse(boolean success, String message); //设置灵敏度
        /**
         * The second argument is a name, not the message string the other responses carry.
         */
        void updateGroupNameResponse(boolean success, String nickName);  //修改组名称
        void switchGroupResponse(List<DeviceItem2> datas);  //切换设备组
        void getListGroupResponse(boolean success, String message, List<GroupItem> deviceGroups, int groupType);  //查询设备组列表

    }

    interface Presenter extends BasePresenter{
        void queryDeviceGroup();    //查询设备组列表
        void getListGroup();
        void addDeviceGroup(DeviceGroup deviceGroup);    //添加设备组
        void deleteDeviceGroup(String groupId);  //删除设备组
        void updateGroup(String groupId, GroupUpdate groupUpdate, int type);  //更新组
        void updateGroupName(String groupId, String groupName);  //更新组名称
        void updateGroupSensibility(String groupId, String groupSense);  //修改组灵敏度
        void updateGroupTop(String groupId, boolean top);  //设置组置顶
        void  switchGroup(int groupType); //切换设备组
        /**
         * Returns the devices ordered by sortList as a LinkedList, so the caller uses the return
         * value rather than a view callback.
         */
        LinkedList<DeviceItem2> sortDeviceList(List<DeviceItem2> data, LinkedList<String> sortList);

    }
}
