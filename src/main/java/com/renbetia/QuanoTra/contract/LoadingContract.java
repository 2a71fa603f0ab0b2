/*
 * Contract for the startup screen: it refreshes the token, checks token validity by return value,
 * and fetches advert URLs for a given width and height, reported with a success flag and message.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.Urls;
import com.renbetia.QuanoTra.presenter.BasePresenter;

import java.util.List;

public interface LoadingContract {
    interface View {
        //刷新token返回
        void refreshTokenResponse();

        //获取广告url
        void getAdUrlResponse(boolean success, List<Urls.AdvertisingUrlBean> urls, String message);

    }

    interface Presenter extends BasePresenter {
        //刷新token
        void refreshToken();
        //获取广告url
        void getUrls(int width, int height);
        boolean checkTokenValid();
    }
}
