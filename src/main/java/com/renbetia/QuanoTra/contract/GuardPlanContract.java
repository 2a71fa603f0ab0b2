/*
 * Contract for setting a device's guard plan from an enable flag, start and stop times, period and
 * sensitivity, reported back as success or a failure message.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

public interface GuardPlanContract {

    interface View extends BaseView<Presenter> {
        void setGuardPlanSuccess();

        void setGuardPlanFailed(String message);
    }

    interface Presenter extends BasePresenter {
        void setGuardPlan(String deviceId, int enable,String startTime, String stopTime,
                          String period, int sensibility); //设置设备布防计划
    }
}
