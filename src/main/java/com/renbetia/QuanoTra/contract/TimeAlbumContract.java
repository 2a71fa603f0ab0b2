/*
 * Fetches cloud photo URLs for a query string and downloads a GIF from a URL. getGifFileName
 * returns its name directly, while getCloudPhoto and the permission request answer through the
 * View.
 */
package com.renbetia.QuanoTra.contract;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.Permission;

import com.renbetia.QuanoTra.bean.TimeAlbumUrl;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

import java.util.List;

public interface TimeAlbumContract {
    interface View extends BaseView<Presenter> {
        //true 表示获取url 成功
        void getCloudPhotoResponse(boolean isSuccess, String errorInfo, List<TimeAlbumUrl> timeAlbumUrlList);

        //动态权限返回
        void applicationPermissionResult(Permission validPermissions);


    }

    interface Presenter extends BasePresenter {
        void getCloudPhoto(String queryString);

        /**
         * No View callback is declared for the download's outcome.
         */
        void downGif(String url);

        String getGifFileName(TimeAlbumUrl timeAlbumUrl);

        void applicationPermission(Activity mActivity);
    }

}
