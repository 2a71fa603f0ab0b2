/*
 * Contract for sending feedback text, where feedback(content) ends in either onFeedbackSuccess or
 * onFeedbackFailed with a message.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

public interface AdviseContract {
    interface View extends BaseView<Presenter> {
        //反馈失败
        void onFeedbackFailed(String message);
        //反馈成功
        void onFeedbackSuccess();
    }

    interface Presenter extends BasePresenter {
        //反馈
        void feedback(String content);
    }
}
