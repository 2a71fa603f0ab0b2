/*
 * Contract for the main screen. The presenter requests permissions, checks for a new version,
 * loads the user's app config, signs into the Youzan SDK and sets the app language. The view
 * receives the permission result, an update prompt, the model feature config or its failure, and
 * the Youzan token.
 */
package com.renbetia.QuanoTra.contract;

import android.app.Activity;

import com.renbetia.QuanoTra.bean.AppConfig;
import com.renbetia.QuanoTra.bean.Version;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;
import com.youzan.androidsdk.YouzanToken;

public interface MainContract {
    interface View extends BaseView<Presenter> {
        // 申请权限的结果
        void applicationPermissionResult(boolean granted);

        /**
         * 提示更新
         */
        void onUpdateTip(Version version);

        /**
         * 获取用户身份成功
         */
        void getAppConfigSuccess(AppConfig.ExtParams.ModelFeature modelFeature);
        /**
         *     获取有赞身份校验信息成功
         */
        void getYouZanAuthSuccess(YouzanToken token);

        /**
         * 获取用户身份失败
         */
        void getAppConfigFaild(String message);
    }

    interface Presenter extends BasePresenter {
        // 申请权限
        void applicationPermission(Activity activity);
        // 更新
        void checkVersion();

        void checkVersion2();

        /**
         * 获取用户身份配置
         */
        void getAppConfig();

        /**
         * Its result reaches the view as a YouzanToken through getYouZanAuthSuccess.
         */
        void youzanLogin();

        void setAppLanguage();

    }
}
