/*
 * Contract for loading scene types and scene labels: each of the presenter's two parameterless
 * queries reports to one view callback carrying a success flag alongside the fetched list.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.GroupLabelList;
import com.renbetia.QuanoTra.bean.GroupTypeList;
import com.renbetia.QuanoTra.presenter.BasePresenter;

public interface AddSceneContract {
    interface View {
        //查询场景类型列表的结果
        void getGroupTypeListResult(boolean success, GroupTypeList groupTypeList);
        // 查询设置场景标签列表的结果
        void getGroupLabelResult(boolean success, GroupLabelList labelList);
    }

    interface Presenter extends BasePresenter {
        //查询场景类型列表
        void getGroupTypeList();

        //查询场景标签
        void getGroupLabelList();
    }
}
