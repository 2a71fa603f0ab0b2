/*
 * Updates a device group's attributes and requests a runtime permission; both results return to a
 * View that, unlike most contracts here, does not extend BaseView.
 */
package com.renbetia.QuanoTra.contract;

import android.app.Activity;

import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.presenter.BasePresenter;

public interface SelectContactContract {

    interface View {

        //动态权限返回 true 表示有权限
        void applicationPermissionResult(boolean isPermission);

        //修改设备组属性回调，true 表示修改成功
        void updateGroupAttributesResult(boolean isSuccess, String errorMsg);
    }

    interface Presenter extends BasePresenter {

        //修改设备组属性
        void updateGroupAttributes(DeviceGroup deviceGroup);

        void applicationPermission(Activity mActivity);

    }

}
