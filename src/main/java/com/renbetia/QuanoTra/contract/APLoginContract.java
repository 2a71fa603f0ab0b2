/*
 * Pairs a view and a presenter for logging into a device over a session, listing its recordings
 * and logging out. Each presenter request gets its answer through the matching view callback.
 * Login and record queries have separate success and failure methods, while logout reports a
 * finish flag together with an error message.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.APLoginSuccessResponse;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import java.util.List;

public interface APLoginContract {
    interface View {
        //登录json回调
        public void loginDeviceSuccess(APLoginSuccessResponse response);
        public void loginDeviceError(String msg);
        //查询录像列表回调
        public void onAPQueryRecordSuccess(android.view.View view, int playbackType, List<JWDeviceRecordFile> list);
        public void onAPQueryRecordFailed(android.view.View view, int playbackType, String message);
        //登出JW回调
        public void onAPLogoutResponse(boolean finish, String errMsg);
    }

    interface Presenter extends BasePresenter {
        /**
         * Called before the other presenter methods so they know which session to act on.
         */
        public void create(long session);
        //登录JW
        public void requestLoginDevice(String userName, String password);
        //登出JW
        public void apLogout();
        //查询录像
        public void apQueryRecord(android.view.View view,String startTime, String  endTime);
        //查询录像数量
        public void apQueryRecordCount(android.view.View view, int startIndex, int endIndex);
    }
}
