/*
 * Contract for the alarm event list. The presenter loads events for a device within a time range
 * and page, marks one or many as read, deletes a set of them and redraws list items. The view
 * receives success or failure for loading, deleting and reading, plus a catch-all error.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.bean.AlarmNotify;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.adapter.EventItem;

import java.util.List;
import java.util.Set;

public interface EventContract {
    interface View {
        /**
         * 加载列表成功
         */
        void loadEventsSuccess(AlarmList data);

        /**
         * 加载列表失败
         */
        void loadEventsFaild(String message);

        /**
         * 删除事件列表成功
         */
        void removeEventItemsSuccess();

        /**
         * 删除事件失败
         */
        void removeEventItemsFaild(String message);

        /**
         *阅读事件成功
         */
        void readEventItemsSuccess();

        /**
         * 标记事件失败
         */
        void readEventItemsFaild(String message);

        /**
         * 其他异常
         */
        void haveOtherException(String message);
    }


    interface Presenter extends BasePresenter {
        /**
         * 阅读事件列表
         */
        void readEventItems(Set<AlarmNotify> ids);

        /**
         * 加载事件列表
         */
        void loadEventList(String deviceId, int startTime, int endTime, int offset, int limit);

        /**
         * 删除事件列表
         */
        void removeEventItems(Set<AlarmNotify> eventItems);

        /**
         * 刷新视图
         */
        void refreshListView(List<EventItem> data);

        /**
         * 阅读事件
         */
        void readEventItem(AlarmNotify id);
    }
}
