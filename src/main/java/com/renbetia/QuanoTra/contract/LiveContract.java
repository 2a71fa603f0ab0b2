/*
 * Contract for live channels: the presenter lists channels and resolves a play URL. The view gets
 * the list or a failure message, the URL result with its LiveItem, or a request to log in again.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.LiveChannel;
import com.renbetia.QuanoTra.bean.LiveItem;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

import java.util.List;

public interface LiveContract {
    interface View extends BaseView<Presenter> {
        /**
         * 获取直播列表成功
         */
        void onGetLiveListSuccess(List<LiveChannel> data);

        /**
         * 获取直播列表失败
         */
        void onGetLiveListFailed(String message);

        /**
         * 获取live地址结果
         */
        void getLiveUrlResponse(boolean success, String url, LiveItem liveItem);
        void needRelogin();
    }

    interface Presenter extends BasePresenter {
        void getLiveList();  //获取live列表
        /**
         * Takes an access token and a product id as strings; the answer comes back through
         * getLiveUrlResponse.
         */
        void getLiveUrl(String strAccessToken, String strProdectId);  //获取live播放地址

    }
}
