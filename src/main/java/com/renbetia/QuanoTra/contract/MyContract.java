/*
 * Declares the account screen's actions (logout, nickname change, avatar upload, WeChat unbind)
 * and the view callbacks for the nickname change and the unbind; logout and avatar upload have no
 * callback here.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

public interface MyContract {

    interface View extends BaseView<Presenter> {
        //修改昵称回调
        void onUpdateUserName(String userName);

        void wechatUnbindResponse(boolean success, String desc);
    }

    interface Presenter extends BasePresenter {
        //登出
        void logout();

        //修改昵称
        void updateUserName(String nickname);

        //上传头像
        void updateUserHeader();

        //微信解除绑定
        void wechatUnbind();
    }

}
