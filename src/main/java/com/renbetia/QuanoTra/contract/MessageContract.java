/*
 * Contract for unread indicators: the view gets separate unread flags for smoke alarms and camera
 * events. The presenter also returns the latest event and message times and a new-message flag
 * directly.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

public interface MessageContract {
    interface View extends BaseView<Presenter> {
        void getSmokeUnReadStateResult(boolean unread);
        void getCameraUnReadStateResult(boolean unread);
    }

    interface Presenter extends BasePresenter {
        // 获取烟感Push 状态
        void getSmokeUnReadState();
        // 获取事件Push 状态
        void getCameraUnReadState();
        // 获取时间戳
        int lastestEventTime();
        int lastestMessageTime();

        boolean haveNewMessage();
    }
}
