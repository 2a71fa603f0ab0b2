/*
 * Lists local screenshot and recording files and deletes them. The three query methods map by name
 * onto the three View callbacks. queryLocalDir takes three root paths, but its callback returns
 * only two lists.
 */
package com.renbetia.QuanoTra.contract;

import android.app.Activity;

import com.renbetia.QuanoTra.bean.FileItem;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

import java.util.List;
import java.util.Set;

public interface MyFileContract {


    interface View extends BaseView<MyFileContract.Presenter> {

        //查询图片和录像回调
        void onQueryLocalDir(List<FileItem> screenshotFileList, List<FileItem> recordFileList);
        //查询图片回调
        void onQueryScreenshotDir(List<FileItem> screenshotFileList);
        //查询录像回调
        void onQueryLocalRecordDir(List<FileItem> recordFileList);

        //删除文件回调
        void removeFileItemComplete();
        /**
         * Progress is reported as completeCount of totalCount, for example 3 and 10 after three of
         * ten files; removeFileItemComplete is the separate end signal.
         */
        void removeFileItemProgress(int completeCount, int totalCount);
        //动态权限
        void applicationPermissionResult(boolean isPermission);

    }

    interface Presenter extends BasePresenter {
        //查询图片和录像
        void queryLocalDir(String screenshotsRootPath, String localRecordRootPath, String dropboxRecordRootPath);
        //查询图片
        void queryScreenshotDir(String screenshotsRootPath);
        //查询录像
        void queryLocalRecordDir(String localRecordRootPath);

        //删除文件
        void removeFileItems(Set<String> fileItems, boolean removeAll);

        /**
         * No request code is passed, and the result comes back as a plain boolean.
         */
        void applicationPermission(Activity mActivity);
    }
}
