/*
 * Contract for a device's Wi-Fi settings: setting takes the network name, password and security
 * mode as strings, and getting returns the device's list of DeviceWifi entries or a failure
 * message.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.DeviceWifi;
import com.renbetia.QuanoTra.presenter.BasePresenter;

import java.util.List;

public interface DeviceWifiContract {

    interface View {
        void onSetWifiConfigSuccess();
        void onSetWifiConfigFailed(String message);
        void onGetWifiConfigSuccess(List<DeviceWifi> wifis);
        void onGetWifiConfigFailed(String message);
    }

    interface Presenter extends BasePresenter {
        void setWifiConfig(String devCode, String ssid, String password, String securityMode);
        void getWifiConfig(String devCode);
    }
}
