/*
 * Queries a device's smoke alarms over a time range in pages, lifts an alarm and fetches its
 * detail, using a recordId for the latter two.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.bean.SmokeEventDetail;
import com.renbetia.QuanoTra.presenter.BasePresenter;

public interface SmokeEventContract {
    /**
     * Each response reports success as a boolean with a payload and message, rather than separate
     * success and failure methods.
     */
    interface View {
        // 查看历史告警事件返回
        void querySmokeAlarmsResponse(boolean isSuccess, AlarmList alarmList, String respMessage);

        // 解除告警返回
        void liftAlarmResponse(boolean isSuccess, String respMessage);

        // 查看告警详情返回
        void getAlarmDetailResponse(boolean isSuccess, SmokeEventDetail smokeEventDetail, String respMessage);
    }

    /**
     * offset and limit page through the alarms between beginTime and endTime.
     */
    interface Presenter extends BasePresenter {
        // 查看历史告警事件
        void querySmokeAlarms(String deviceId, int beginTime, int endTime, int offset, int limit);

        // 解除告警
        void liftAlarm(String recordId);

        // 查看告警详情
        void getAlarmDetail(String recordId);
    }
}
