/*
 * Fetches the operation log for a time window in pages: queryOperationLog takes start and stop
 * times plus offset and limit, and the View receives either an OperationLogList or an error
 * message.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.OperationLogList;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

public interface OperationLogContract {
    interface View extends BaseView<OperationLogContract.Presenter> {
        // 查询操作日志列表成功回调
        void onQueryOperationLogSuccess(OperationLogList list);

        // 查询操作日志列表失败回调
        void onQueryOperationLogFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        // 查询操作日志列表
        void queryOperationLog(int startTime, int stopTime, int offset, int limit);
    }
}
