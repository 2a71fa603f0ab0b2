/*
 * Contract for a setup screen that builds a QR code from a network name and password at a given
 * size, then waits for the device to come online. startCountdown takes the starting count and the
 * device code, and stopCountdown ends it. Ticks reach the view through countdown(secs), and online
 * checks reach it through checkOnlineResponse.
 */
package com.renbetia.QuanoTra.contract;

import android.graphics.Bitmap;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

public interface CreateQRCodeContract {
    interface View extends BaseView {
        //生成二维码结果返回
        void createQRcodeResponse(Bitmap bitmap, String content);
        //查询上线结果返回
        void checkOnlineResponse(boolean online);
        //倒计时
        void countdown(int secs);
        //设备他码返回
        void getQRcodeResponse(boolean ok, String message);
    }

    interface Presenter extends BasePresenter {
        //生成二维码
        void getQRcode(String ssid,String password,int size);
        //检查设备是否上线
        void checkOnline(String deviceCode);
        //开始倒计时
        void startCountdown(int startCount, String deviceCode);
        //停止倒计时
        void stopCountdown();

    }
}
